/*
 * Runs one deal-by-deal match of a four-seat trick-taking card game with bidding, drawn with
 * libGDX scene2d, where seat 3 is the user and seats 0 to 2 are bots. show() builds the top bar
 * and seats, picks a random dealer and calls dealCards, which animates 52 cards out one at a time
 * and then walks bidOrder through nextBid (computeBid for bots, showBidding for the user). Play
 * then loops startTurn into playCard, and currentPlayer steps down one seat per card; the fourth
 * landed card leads to resolveTrick and showWinner, and after 13 tricks showScoreboard scores the
 * deal into GameScreen.scores and offers the next one. Almost every step moves forward inside
 * scene2d action callbacks (delays, sequences, run), so the order of the animations is the order
 * of the game. State is shared through static fields on GameScreen (currentPlayer, dealer,
 * handCount, soundMuted, scores) and through this class's static players and selectableCards.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;



public class GameScreen2 extends ScreenAdapter implements InputProcessor {
    /**
     * Holds the table, hand and root groups and every overlay panel; resize() centers its camera
     * on the 800 by 480 layout that all coordinates in this class use.
     */
    public Stage stage;
    /**
     * Texture source passed to ActorFactory and Card; playCard also asks it whether a card's face
     * texture is loaded before turning a bot's card face up.
     */
    public AssetManager assets;
    /**
     * Static so other classes can reach the seats. show() replaces it with a fresh array each time it
     * runs.
     */
    public static BidSlot[] players;
    /**
     * Cards the current player may play. startTurn reads it right after calling
     * CardPicker.pickBestCard, for the user and for bots, and the hand listener uses it to find
     * which cards were lowered.
     */
    public static ArrayList<Card> selectableCards;
    /**
     * Added to GameScreen.uiStage rather than stage, so render() draws it before, and therefore
     * under, every table actor.
     */
    private Group backgroundGroup;
    /**
     * Holds only the cards of the current trick, in the order they landed, so child 0 is the lead
     * card; showWinner sweeps and clears it after each trick.
     */
    Group tableGroup;
    /**
     * Parent of all dealt cards of all four seats; its one tap listener is added once, guarded by
     * listenerAdded.
     */
    Group handGroup;
    /**
     * Holds the top bar, seat labels, status labels and the deck image; its actions also carry the
     * deal loop and the delayed bot bids, so clearing them stops both.
     */
    Group rootGroup;
    /**
     * Set exactly while the quit panel is open; showQuitMenu returns early when it is not null.
     */
    Group quitGroup;
    /**
     * Set while the bid panel is open; showBidding does nothing while it is not null, and the
     * panel sets it back to null as it leaves.
     */
    private Group biddingGroup;
    /**
     * Set while the scoreboard is open; showScoreboard returns early when it is not null.
     */
    Group scoreGroup;
    /**
     * Created in show() on the background group; showQuitMenu clears its actions.
     */
    private Image background;
    /**
     * Large label that startTurn empties each turn and playCard empties when a trick is complete.
     */
    private Label statusLabel;
    /**
     * Shows "Round n" with n one more than GameScreen.handCount; show() and each deal refresh it.
     */
    private Label roundLabel;
    /**
     * Blinks beside the seat whose turn it is; startTurn moves and relabels it, and playCard hides
     * it once four cards are down.
     */
    private Label turnLabel;
    /**
     * Shows "Bidding" beside the seat that is choosing a bid; startTurn empties it when play
     * begins.
     */
    private Label bidLabel;
    /**
     * Fixed seat names, "You" for seat 3 and "Bot" plus seat number plus one for the others.
     */
    private Label[] seatLabels;

    /**
     * Card-back image that stands for the undealt pack; show() creates then detaches it, and
     * dealCards attaches it for each deal and removes it after the last card lands.
     */
    private Image deckImage;

    /**
     * Cards made for the current deal but not yet given to a seat; the deal loop always takes
     * index 0 until the list is empty, and resetRound empties it.
     */
    private ArrayList<Card> deck = new ArrayList<>();
    /**
     * Scratch point written by setAnchorPos; dealCards slides the deck image there.
     */
    private Vector2 anchorPos = new Vector2();

    /**
     * Seat that receives the next dealt card; -1 means none yet, so the first increment gives seat
     * 0, and after seat 3 it goes back to -1 before the increment.
     */
    byte dealSeat = -1;
    /**
     * Target scale of the card being dealt: 1 for the user's seat, 0.75 for bot seats.
     */
    float cardScale = 1;
    /**
     * Scratch point written by setBidPos and read as a seat's hand origin.
     */
    private Vector2 bidPos = new Vector2();
    /**
     * Scratch point written by setPlayPos; playCard then shifts it by a per-seat offset before
     * moving the card there.
     */
    private Vector2 playPos = new Vector2();
    /**
     * Scratch point written by setTurnPos; startTurn places the turn label on it.
     */
    Vector2 turnPos = new Vector2();
    /**
     * Card size used by setAnchorPos and setPlayPos; show() sets it to 76 by 104 before the first
     * deal, so either method called earlier computes from zero size.
     */
    private Vector2 cardSize = new Vector2();

    /**
     * Cards that have landed on the table in the current trick. It reaches 4 only inside
     * playCard's callback, which sets it back to 0 and resolves the trick; playCard also tests it
     * for 0 to play the lead sound.
     */
    private int cardsOnBoard;
    /**
     * Tricks finished in the current deal; showWinner opens the end-of-deal scoreboard when it
     * reaches 13, and resetRound sets it to 0.
     */
    public int roundCount;
    /**
     * Cards dealt so far in the current deal; dealCards resets it and it is only written to the
     * log.
     */
    int dealCount;
   /**
    * Makes addHandListener run once: handGroup lives across turns and deals, so a second listener
    * would handle the same tap again and call playCard a second time.
    */
   public boolean listenerAdded;
   /**
    * While true, taps on the top bar are ignored. It is set during a deal, the bid panel and the
    * scoreboard; the quit menu locks the top bar itself, so the back key can leave from it.
    */
   boolean busy;
   /**
    * Set by pause() and cleared by resume(); while true, render() skips act() so no action
    * advances.
    */
   boolean frozen;
    /**
     * Running total used only inside computeBid.
     */
    int bidStrength;
    /**
     * Where showWinner slides the finished trick; set per winning seat.
     */
    float targetX;
    float targetY;
    /**
     * Scoreboard column order: seats counting up from dealer. For example, 2 gives 2, 3, 0,
     * 1.
     */
    int[] seatOrder;
    /**
     * Bidding order: seats counting down from dealer, the same direction as play. For
     * example, 1 gives 1, 0, 3, 2.
     */
    int[] bidOrder;
    /**
     * Position in bidOrder of the next seat to bid; nextBid acts only while it is below 4 and
     * advances it once per seat.
     */
    int bidIndex;
    /**
     * A leading bot's pick rule, drawn from 0 to 2: 0 plays a first card, 1 a last card, 2 a
     * random card from the hand.
     */
    int botChoice;



    /**
     * Set by the constructor, so it refers to the most recently built screen.
     */
    public static GameScreen2 instance;
    /**
     * Sweeps the finished trick toward the winning seat, then clears the table. It then starts the
     * next trick, or the scoreboard after 13 tricks. currentPlayer must already hold the winner.
     */
    public void showWinner(int player) {


        // Each branch sets where the whole table group slides for that seat. tableGroup is 480
        // high, so 240 minus half its height is 0: seat 0 gives (-560, 0), seat 2 gives (800, 0)
        // and seat 3 gives (0, -480). Any other value keeps the previous target.
        if (player == 0) {
            targetX = -560;
            targetY = 240-tableGroup.getHeight()*0.5f;
        } else if (player == 1) {
            targetX = -800*0.15f;
            targetY = (480-240)*0.5f;
        } else if (player == 2) {
            targetX = 800;
            targetY = 240-tableGroup.getHeight()*0.5f;
        } else if (player == 3) {
            targetX = 0;
            targetY = -480;
        }

        System.out.println("winning hand address "+player);

        // Sounds play only while soundMuted is false. The sound button in show() flips that flag.
        if (!GameScreen.soundMuted) GameScreen.handSound.play();


        // Move and shrink run together, and scaling works about the group's center because the
        // constructor set the origin there; the run step fires only after both have finished.
        tableGroup.addAction(Actions.sequence(
            Actions.parallel(
                Actions.moveTo(targetX, targetY, 0.6f, Interpolation.pow2Out),
                Actions.scaleTo(0, 0, 0.4f, Interpolation.pow2Out)),
            Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Clearing the cards and restoring position and scale lets the same group take
                    // the next trick at full size in place.
                    tableGroup.clear();
                    tableGroup.setPosition(0, 0);
                    tableGroup.setScale(1);

                    // Rebuilds every seat's suit lists now that one card per seat has left, so a
                    // leading bot picks from current lists.
                    for (int i = 0; i < 4; i++) {
                        HandLayout.groupBySuit(players[i]);
                    }

                    // Without this, resolveTrick could read the previous trick's top card on the
                    // next trick.
                    CardPicker.topCard = null;

                    // The trick winner becomes the dealer and first bidder of the next deal.
                    GameScreen.dealer = player;
                    // Kept at 0 for the next trick, so playCard plays the lead sound for its first
                    // card.
                    cardsOnBoard = 0;

                    roundCount++;

                    if (roundCount >= 13) {
                        System.out.println(" game has been finished "+roundCount);
                        showScoreboard(true);
                    } else {
                        // Passing false keeps currentPlayer, so the winner leads the next trick.
                        startTurn(false);
                    }


                }
            })));


    }

    /**
     * Slides in the twelve-button bid panel for seat 3 and ignores the call while a panel is
     * already open. bidsLast true means seat 3 bids last, so play starts after the pick;
     * otherwise the remaining bidders follow.
     */
    public void showBidding(boolean bidsLast) {


        if (biddingGroup == null) {

            // Keeps the top bar and the back key inactive until a bid is chosen; whoever starts
            // play clears it.
            busy = true;

            biddingGroup = new Group();
            stage.addActor(biddingGroup);
            // The panel starts one screen width to the left and takes no touches; it turns
            // touchable only after the slide-in, so no bid can be picked while it moves.
            biddingGroup.setPosition(-800, 0);
            biddingGroup.setTouchable(Touchable.disabled);

            // The full-size trans image is kept hidden during the slide-in, shown once the panel
            // is in place and hidden again as it leaves.
            Image trans = ActorFactory.addNamedImage(biddingGroup, GameScreen.assetFolder + "trans.png", -160, -96, 3200, 1920, 1, false, Touchable.disabled, null, assets);
            ActorFactory.addNamedImage(biddingGroup, GameScreen.assetFolder + "newd.png", 144, 120, 512, 192, 1, true, Touchable.disabled, null, assets);
            ActorFactory.addLabel(biddingGroup, "Make  Your  Bid ", GameScreen.mediumFont, Color.WHITE, 376, 288, 40, true, Touchable.disabled, false, 2);

            // Button n is placed at x = 196 + 72 * i on row j, with rows at y 208.8 and 140. For
            // example, bid 8 is i = 1, j = 1, so its button sits at (268, 140).
            int startX = 196;
            float startY = 208.8f;
            int btnSize = 48;
            int btnSpan = 72;

            // twelve bid buttons, numbered 1..12 in two rows
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < 6; i++) {
                    // Each button's name is its bid as text; touchUp parses that name, and only
                    // named actors count as hits, so images and labels created with a null name
                    // are ignored.
                    Image btn = ActorFactory.addNamedImage(biddingGroup, GameScreen.assetFolder + "btn.png", startX + i * btnSpan, startY - j * 68.8f, btnSize, btnSize, 1, true, Touchable.enabled, "" + (i + j * 6 + 1), assets);
                    Container cnt = ActorFactory.addLabelContainer(biddingGroup, "" + (i + j * 6 + 1), GameScreen.smallFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.065f, btn.getY() + btn.getHeight() * 0.36f, 40, true, Touchable.disabled, false, 2);
                    // Storing the label container on the button lets the press animation scale the
                    // label along with it.
                    btn.setUserObject(cnt);
                }
            }


            // The tick starts beside the first button row and moves to whichever button is tapped.
            Image tick = ActorFactory.addNamedImage(biddingGroup, GameScreen.assetFolder + "tick.png", 240.00002f, 208 + 65.6f, 24, 21.6f, 1, true, Touchable.disabled, null, assets);

            biddingGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.65f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        trans.setVisible(true);
                        biddingGroup.setTouchable(Touchable.enabled);

                        biddingGroup.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                // Returning true claims the touch, which scene2d needs before it
                                // sends touchUp to this listener.
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                // Only the first finger counts, so a second finger cannot pick a
                                // second bid.
                                if (pointer == 0) {

                                    Actor hitActor = biddingGroup.hit(x, y, true);

                                    if (hitActor != null && hitActor.getName() != null) {

                                        if (!GameScreen.soundMuted) GameScreen.throwSound.play();

                                        // Touch is shut off at once so another tap cannot record a
                                        // second bid during the press and slide-out.
                                        biddingGroup.setTouchable(Touchable.disabled);
                                        tick.setPosition(hitActor.getX() + hitActor.getWidth() * 0.25f, hitActor.getY());
                                        Container c = (Container) hitActor.getUserObject();

                                        if (c != null)
                                            c.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                                        hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println(" bidding group is ready for touch ");


                                                trans.setVisible(false);
                                                biddingGroup.addAction(Actions.sequence(Actions.moveTo(800, 0, 0.65f, Interpolation.pow2Out),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The group is set to null before the bid is stored,
                                                            // so showBidding may open a fresh panel on the next
                                                            // deal.
                                                            if (biddingGroup != null) {
                                                                biddingGroup.clear();
                                                                biddingGroup.remove();
                                                                biddingGroup = null;
                                                            }

                                                            // The bid comes from the tapped button's name; for
                                                            // example the button named "7" sets bid 7.
                                                            players[3].bid = Integer.parseInt(hitActor.getName());
                                                            players[3].createLabels(handGroup, "" + players[3].achieve, Color.WHITE, GameScreen.textFont, assets);


                                                            // When the user bids last, play starts and the top
                                                            // bar is released here; otherwise nextBid continues
                                                            // with the following seat, because bidIndex already
                                                            // moved past the user when this panel opened.
                                                            if (bidsLast) {
                                                                rootGroup.setTouchable(Touchable.enabled);
                                                                startTurn(false);
                                                                busy = false;
                                                            } else {
                                                                nextBid();
                                                            }

                                                        }
                                                    })));

                                            }
                                        })));


                                    }
                                }


                            }
                        });
                    }
                })));


        }

    }

    /**
     * Handles one seat from bidOrder per call. The user's seat opens the bid panel, which calls
     * back here when done; a bot bids at once and the next call is scheduled 1.5 s later. Calls
     * with bidIndex at 4 or more do nothing, which ends the chain. For example, dealer 1 gives
     * bidOrder 1, 0, 3, 2: seats 1 and 0 bid as bots, index 2 opens the panel with bidsLast false,
     * and the panel's callback lets seat 2 bid and start play.
     */
    public void nextBid() {
        if (bidIndex < 4) {
            if (bidOrder[bidIndex] == 3) {
                if (bidLabel != null) {
                    bidLabel.setText("Bidding");
                    bidLabel.setPosition(28, 72);
                }
                // bidIndex 3 means the user is the fourth of four bidders, so play starts straight
                // after the pick.
                showBidding(bidIndex == 3);

            } else {
                computeBid(players[bidOrder[bidIndex]]);
                players[bidOrder[bidIndex]].createLabels(handGroup, "" + players[bidOrder[bidIndex]].achieve, Color.WHITE, GameScreen.textFont, assets);

                // A bot that bids fourth starts play at once; the delayed call below still runs
                // but finds bidIndex at 4 and returns.
                if (bidIndex >= 3) {
                    rootGroup.setTouchable(Touchable.enabled);
                    startTurn(false);
                    busy = false;
                }

                // The delay runs on rootGroup, so resetRound's clearActions cancels a bot bid that
                // is still pending.
                rootGroup.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        nextBid();
                    }
                })));

            }

            // The increment comes after the delay and the panel are set up, but both run later, so
            // they see the next index.
            bidIndex++;
        }
    }

    /**
     * Adds the single listener for the user's card taps; it acts on touchDown rather than touchUp.
     * hit with touchable true skips disabled actors, so only the cards startTurn enabled can be
     * returned.
     */
    public void addHandListener() {
        handGroup.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (pointer == 0) {
                    Actor hitActor = handGroup.hit(x, y, true);

                    if (hitActor != null) {
                        if (hitActor instanceof Card) {


                            // Disabling the group at once keeps a second tap from playing another
                            // card during the 0.2 s press.
                            handGroup.setTouchable(Touchable.disabled);

                            Card c = (Card) hitActor;
                            hitActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println(" touch down for user turn  on " + c);

                                        // lift the cards that were lowered as not playable
                                        for (int i = 0; i < players[GameScreen.currentPlayer].items.size(); i++) {
                                            if (!selectableCards.contains(players[GameScreen.currentPlayer].items.get(i)))
                                                players[GameScreen.currentPlayer].items.get(i).addAction(
                                                    Actions.sequence(Actions.moveBy(0, GameScreen.cardHeight * 0.21f, 0.1f)));
                                        }

                                        // currentPlayer is still 3 here, so playCard takes the
                                        // card from the user's hand.
                                        playCard(c);
                                    }
                                })));

                        }
                    }


                }
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
    }



    /**
     * Starts the turn of currentPlayer. goToNext first steps to the previous seat index, wrapping
     * from 0 to 3. A bot plays at once; for the user it marks the playable cards and waits for a
     * tap.
     */
    public void startTurn(boolean goToNext) {

        // Bid and status text from bidding or the last trick are cleared before the new turn is
        // shown.
        bidLabel.setText("");
        statusLabel.setText("");
        if(goToNext) {
            GameScreen.currentPlayer--;
        }


        // Wraps the seat; for example currentPlayer 0 with goToNext true becomes -1, then 3.
        if (GameScreen.currentPlayer < 0) GameScreen.currentPlayer = 3;

        System.out.println(cardsOnBoard+" <- throwcardcounter  ------ inside turn current turn " + GameScreen.currentPlayer);


        turnLabel.setVisible(true);
        turnLabel.clearActions();
        // clearActions can stop the blink mid-fade, so alpha is first restored to full before the
        // new blink starts.
        turnLabel.addAction(Actions.fadeIn(0));

       setTurnPos(GameScreen.currentPlayer);
        turnLabel.setPosition(turnPos.x, turnPos.y);
        turnLabel.setText(isUserSeat(GameScreen.currentPlayer)? "Your turn" : "Bot " + (GameScreen.currentPlayer + 1) + " Turn");
        turnLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f))));

        // All hands are first disabled; the user branch then enables only the cards that may be
        // played.
        handGroup.setTouchable(Touchable.disabled);

        for (int i = 0; i < 4; i++) {
            HandLayout.setHandTouchable(players[i], Touchable.disabled);
        }

        if (GameScreen.currentPlayer == 3) {

            System.out.println(players[GameScreen.currentPlayer].items.size()+"    inside user turn "+GameScreen.currentPlayer+"    total cards   "+players[GameScreen.currentPlayer]);
            handGroup.setTouchable(Touchable.enabled);
            selectableCards.clear();

            // With one card left the user has no choice, so it is played without waiting for a tap
            // and the hand stays disabled.
            if ( players[GameScreen.currentPlayer].items.size() == 1)
            {
                System.out.println(" only single card remains");
                handGroup.setTouchable(Touchable.disabled);
                for (int i = 0; i < players[GameScreen.currentPlayer].items.size(); i++) {
                    selectableCards.add( players[3].items.get(i));

                }
                playCard(selectableCards.get(0));

            }
            else if (tableGroup.getChildren().size == 0) {
                for (int i = 0; i < players[GameScreen.currentPlayer].items.size(); i++) {
                    selectableCards.add(players[GameScreen.currentPlayer].items.get(i));


                    selectableCards.get(i).setTouchable(Touchable.enabled);
                }

                System.out.println(" user eligible cards when onboard nothing " + selectableCards);
            }
            else {

                // Following a lead, CardPicker picks the allowed cards from what is on the table.
                CardPicker.pickBestCard(players[GameScreen.currentPlayer],tableGroup);
                System.out.println(handGroup.isTouchable()+" picking best card for user  " + selectableCards);


                for (int i = 0; i < selectableCards.size(); i++) {
                    selectableCards.get(i).setTouchable(Touchable.enabled);
                    System.out.println(selectableCards.get(i).isTouchable()+" enabling touch of " + selectableCards.get(i));
                }

                // lower the cards that may not be played
                for (int i = 0; i < players[3].items.size(); i++) {
                    if (!selectableCards.contains(players[GameScreen.currentPlayer].items.get(i)))
                        players[GameScreen.currentPlayer].items.get(i).addAction(
                            Actions.sequence(Actions.moveBy(0, -GameScreen.cardHeight * 0.21f, 0.1f)));

                }

            }

            // handGroup keeps its listener across turns, so it is added only on the first user
            // turn.
            if (!listenerAdded) {
                listenerAdded = true;
                addHandListener();
            }


        } else {

            // A bot with an empty hand plays nothing, and no further turn is started from here.
            if (players[GameScreen.currentPlayer].items.size() > 0) {
                System.out.println(players[GameScreen.currentPlayer].items.size()+"    working for bot "+GameScreen.currentPlayer+"    total cards   "+players[GameScreen.currentPlayer]);
                // An empty table means this bot leads the trick.
                if (tableGroup.getChildren().size == 0 && players[GameScreen.currentPlayer].items.size() > 0) {
                    // Resets the trick counter at the start of a trick led by a bot.
                    cardsOnBoard = 0;
                    System.out.println(" group size is zero ");

                    // nextInt(3) returns 0, 1 or 2; case 2 picks a random card below.
                    botChoice = GameScreen.random.nextInt(3);

                    Card nextCard = null;

                    if (botChoice == 0) {
                        // lowest card of the first non-empty suit
                        nextCard = players[GameScreen.currentPlayer].selectedItems.size() > 0 ? players[GameScreen.currentPlayer].selectedItems.get(0) :
                            (players[GameScreen.currentPlayer].bidItems.size() > 0 ? players[GameScreen.currentPlayer].bidItems.get(0) :
                                (players[GameScreen.currentPlayer].extraItems.size() > 0 ? players[GameScreen.currentPlayer].extraItems.get(0) : players[GameScreen.currentPlayer].achieveItems.get(0)));

                    } else if (botChoice == 1) {
                        // highest card of the first non-empty suit
                        nextCard = players[GameScreen.currentPlayer].selectedItems.size() > 0 ? players[GameScreen.currentPlayer].selectedItems.get(players[GameScreen.currentPlayer].selectedItems.size() - 1) :
                            (players[GameScreen.currentPlayer].bidItems.size() > 0 ? players[GameScreen.currentPlayer].bidItems.get(players[GameScreen.currentPlayer].bidItems.size() - 1) :
                                (players[GameScreen.currentPlayer].extraItems.size() > 0 ? players[GameScreen.currentPlayer].extraItems.get(players[GameScreen.currentPlayer].extraItems.size() - 1) : players[GameScreen.currentPlayer].achieveItems.get(players[GameScreen.currentPlayer].achieveItems.size() - 1)));
                    } else {
                        // random card from the hand
                        int randomIndex = GameScreen.random.nextInt(players[GameScreen.currentPlayer].items.size());
                        nextCard = players[GameScreen.currentPlayer].items.get(randomIndex);

                    }

                    playCard(nextCard);


                } else {
                    if (players[GameScreen.currentPlayer].items.size() > 0) {

                        CardPicker.pickBestCard(players[GameScreen.currentPlayer],tableGroup);

                        System.out.println(" bot eligible cards " + selectableCards);

                        // The last card of the allowed list is played.
                        if (selectableCards.size() > 0) {
                            playCard(selectableCards.get(selectableCards.size() - 1));
                        } else {
                            if (players[GameScreen.currentPlayer].items.size()>0){
                            // no eligible card, throw the last one of the hand
                            playCard(players[GameScreen.currentPlayer].items.get(players[GameScreen.currentPlayer].items.size() - 1));
                        }
                        }
                    }
                }

            }
        }

    }    public void resetRound() {

        // Returns the table to a pre-deal state. Clearing the actions on the three groups stops a
        // running deal loop, pending bot bids and the delayed hand layout; stage-level actions
        // such as fades are left running. Each seat's cards are detached, its bid and tricks go to
        // 0, and the table, selectable list and deck are emptied.
        roundCount = 0;
        cardsOnBoard = 0;
        rootGroup.clearActions();
        handGroup.clearActions();
        tableGroup.clearActions();
        for (int j = 0; j < players.length; j++) {
            if (players[j] != null) {
                // dealtCount counts the cards dealt to a seat and drives the fan angle, so it
                // must restart at 0.
                players[j].dealtCount = 0;
                players[j].bid = 0;
                players[j].achieve = 0;
                for (int i = 0; i < players[j].items.size(); i++) {
                    // The cards are taken off their parent actors before players[j].reset(), so
                    // none stays drawn after the seat is reset.
                    players[j].items.get(i).remove();
                }
                players[j].reset();
            }
        }

        if (turnLabel != null) {
            turnLabel.setText("");
            turnLabel.clearActions();
        }

        tableGroup.clear();
        selectableCards.clear();
        deck.clear();



    }
    /**
     * Linear scan of the list, returning on the first card of that rank; an empty list gives
     * false. computeBid calls it for each suit list.
     */
    public boolean hasRank(int rank, ArrayList<Card> source) {
        for (int a = 0; a < source.size(); a++) {
            if (source.get(a).rank == rank) {
                return true;
            }
        }
        return false;
    }

    /**
     * Point the deck slides to before dealing, just off the dealer's edge of the table. For
     * example, seat 3 gives (400 - 38, 48 - 52) = (362, -4) with the 76 by 104 card size. Any
     * other seat value leaves the point unchanged.
     */
    public void setAnchorPos(int seat) {
        if (seat == 0) {
            anchorPos.set(0 - cardSize.x, 240 + cardSize.y / 2);
        } else if (seat == 1) {
            anchorPos.set(400 - cardSize.x / 2, 288 + cardSize.y);
        } else if (seat == 2) {
            anchorPos.set(792 + cardSize.x / 2, 240 + cardSize.y / 2);
        } else if (seat == 3) {
            anchorPos.set(400 - cardSize.x / 2, 48 - cardSize.y * 0.5f);
        }
    }

    /**
     * Sets a bot's bid from its four suit lists. Per list, rank 13 adds 1; 13 together with 12
     * adds 2 more, while 12 without 13 adds 1; 11 with 10 or 9 adds 1, or else 10 with 9 or 8 adds
     * 1. For example, a list holding 13, 12, 11 and 10 scores 1 + 2 + 1 = 4, and a list holding
     * only 12 and 10 scores 1.
     */
    public void computeBid(BidSlot p) {
        if (bidLabel != null) {
            bidLabel.setText("Bidding");
            // Only bot seats 0, 1 and 2 have a label spot here, because nextBid sends seat 3 to
            // the bid panel instead.
            if (p.position == 0) {
                bidLabel.setPosition(80, 216);
            } else if (p.position == 2) {
                bidLabel.setPosition(656, 216);
            } else if (p.position == 1) {
                bidLabel.setPosition(423.99997f, 288);
            }
        }
        bidStrength = 0;

        ArrayList<Card> source = null;
        System.out.println(" checking for parentAll " + p.position);
        // estimate the bid from the high cards of each suit
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                source = p.achieveItems;
            } else if (i == 1) {
                source = p.bidItems;
            } else if (i == 2) {
                source = p.selectedItems;
            } else {
                source = p.extraItems;
            }

            if (hasRank(13, source)) {
                bidStrength++;

            }

            if (hasRank(13, source) && hasRank(12, source)) {
                bidStrength += 2;
            } else if (hasRank(12, source)) {
                bidStrength++;
            }

            if (hasRank(11, source) && (hasRank(10, source) || hasRank(9, source))) {
                bidStrength++;
            } else if (hasRank(10, source) && (hasRank(9, source) || hasRank(8, source))) {
                bidStrength++;

            }


        }

        // The bid never drops below 1; a hand with none of the ranks tested still bids 1.
        if (bidStrength == 0) bidStrength++;
        p.bid = bidStrength;
    }

    /**
     * Hand origins of the seats: show() passes them to each BidSlot as startX and startY, and the
     * deal moves each card relative to that origin. For example, seat 1 gives (280, 259.2).
     */
    public void setBidPos(byte seat) {

        if (seat == 0) {
            bidPos.x = 0;
            bidPos.y = 280 - 160;
        } else if (seat == 1) {
            bidPos.x = 80 + 200;
            bidPos.y = 172 + 87.2f;
        } else if (seat == 2) {
            bidPos.x = 528 + 176;
            bidPos.y = 88 + 56;
        } else if (seat == 3) {
            bidPos.x = 360;
            bidPos.y = 0;
        }

    }


    /**
     * Landing spot of a seat's played card before playCard's per-seat offset. For example, seat 3
     * gives (404 - 38, 100.8) = (366, 100.8).
     */
    public void setPlayPos(int seat) {

        if (seat == 0) {
            playPos.set(400 - cardSize.x * 0.25f, 184.79999f - cardSize.y * 0.3f);
        } else if (seat == 1) {
            playPos.set(400 - cardSize.x / 2, 184.79999f);
        } else if (seat == 2) {
            playPos.set(400 + cardSize.x * 1.2f, 184.79999f - cardSize.y * 0.3f);
        } else if (seat == 3) {
            playPos.set(404 - cardSize.x / 2, 100.799995f);
        }

    }

    /**
     * Spot beside each seat where the blinking turn label is shown; any other seat value keeps the
     * last spot.
     */
    public void setTurnPos(int seat) {
        if (seat == 0) {
           turnPos.set(96, 240);
        } else if (seat == 1) {
            turnPos.set(432.00003f, 295.2f);
        } else if (seat == 2) {
            turnPos.set(688, 225.6f);
        } else if (seat == 3) {
            turnPos.set(120.00001f, 60);
        }

    }

    /**
     * Clears the freeze so render() advances the stages again.
     */
    @Override
    public void resume() {
        frozen = false;
    }


    /**
     * Opens the quit panel over the table. Only one can be open, and it takes touch away from both
     * the hand and the top bar. Its three buttons are named by the lowercased label: home, reset,
     * back.
     */
    public void showQuitMenu() {

        if (quitGroup != null) return;

        if (background != null) {
            background.clearActions();
        }


        // The banner is turned on while the quit panel is up; show() turns it off.
        if (GameScreen.instance.storeLinks != null) GameScreen.instance.storeLinks.setBannerVisible(true,false);


        quitGroup = new Group();
        stage.addActor(quitGroup);
        handGroup.setTouchable(Touchable.disabled);
        rootGroup.setTouchable(Touchable.disabled);

        ActorFactory.addNamedImage(quitGroup, GameScreen.assetFolder + "transparent.png", -1600, -960, 3200, 1920, 1, true, Touchable.disabled, "null", assets);
        ActorFactory.addNamedImage(quitGroup, GameScreen.assetFolder + "newd.png", 200, 192, 400, 160, 1, true, Touchable.disabled, null, assets);
        ActorFactory.addLabel(quitGroup, "Quit this game ?", GameScreen.mediumFont, Color.WHITE, 360, 288, 80, true, Touchable.disabled, false, 1);

        String[] names = {"Home" , "Reset" , "Back"};



        // Buttons sit 120 apart: home at x 240, reset at 360, back at 480.
        for (byte i = 0; i < 3; i++) {
            Image btn;
            btn = ActorFactory.addNamedImage(quitGroup, GameScreen.assetFolder + "btn.png", 240.00002f + i * 120.00001f, 216, 160 / 2, 96 / 2, 1, true, Touchable.enabled, names[i].toLowerCase(), assets);
            Container cn = ActorFactory.addLabelContainer(quitGroup, names[i], GameScreen.smallFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.24f, btn.getY() + btn.getHeight() * 0.36f, 40, true, Touchable.disabled, false, 2);
            btn.setUserObject(cn);

        }


        quitGroup.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger counts, as in the other panels.
                if (pointer != 0) return;

                Actor hitActor = quitGroup.hit(x, y, true);

                if (hitActor != null && hitActor.getName() != null) {

                    // The panel is disabled at once, so one tap cannot start two of its actions.
                    quitGroup.setTouchable(Touchable.disabled);


                    if (!GameScreen.soundMuted) GameScreen.throwSound.play();
                    Container c = (Container) hitActor.getUserObject();
                    if (c != null)
                        c.addAction(Actions.sequence(Actions.scaleTo(.975f, .975f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                    hitActor.addAction(Actions.sequence(Actions.scaleTo(.975f, .975f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if ("reset".equals(hitActor.getName())) {

                                    // Reset redeals with the same dealer, so the same seat
                                    // deals and bids first again.
                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f) ,Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (quitGroup != null) {
                                                quitGroup.clear();
                                                quitGroup.remove();
                                                quitGroup = null;

                                                busy = false;

                                            }

                                            resetRound();
                                            // The redeal happens inside the fade, while the stage
                                            // is fully faded out.
                                            dealCards(GameScreen.dealer);

                                        }
                                    }) ,  Actions.fadeIn(0.25f)));


                                } else if ("back".equals(hitActor.getName()) ) {

                                    if (quitGroup != null) {
                                        quitGroup.clear();
                                        quitGroup.remove();
                                        quitGroup = null;

                                        busy = false;

                                    }

                                    // Back gives back the hand and top-bar touch that showQuitMenu
                                    // took away.
                                    rootGroup.setTouchable(Touchable.enabled);
                                    handGroup.setTouchable(Touchable.enabled);
                                } else if ("home".equals(hitActor.getName())) {

                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The screen change runs inside the fade, once the
                                            // stage is fully faded out.
                                            GameScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                                        }
                                    }), Actions.fadeIn(0.25f)));


                                }


                                // busy is cleared for every button, not only for back.
                                busy = false;
                            }
                        })));


                }

            }
        });






    }


   /**
    * Seat 3 is the only seat the user controls; the turn label and the end-of-deal layout use this
    * test.
    */
   public boolean isUserSeat(int hand) {
       return hand == 3;
    }

    /**
     * Freezes updates. render() keeps drawing the last frame.
     */
    @Override
    public void pause() {
        frozen = true;
    }

    /**
     * Builds the screen each time it becomes current. cardSize and players must exist before
     * dealCards runs, since the deal reads both; seatOrder is filled after the deal starts, which
     * is safe because the deal is animated and seatOrder is read only by the scoreboard.
     */
    @Override
    public void show() {

        if (GameScreen.instance.storeLinks != null) GameScreen.instance.storeLinks.setBannerVisible(false,false);


        busy = true;

        background = ActorFactory.addTintedImage(backgroundGroup, GameScreen.assetFolder + GameScreen.backgroundName+ ".jpg", Color.WHITE, 0, 0, 800, 480, 1, true, Touchable.disabled, null, assets);


        // Top bar buttons are named close and score, the names the root listener checks; each
        // label container is stored on its button so the press animation scales both.
        Image btn = ActorFactory.addNamedImage(rootGroup, GameScreen.assetFolder + "btn.png", 100, 324, 52, 32, 1, true, Touchable.enabled, "close", assets);
        Container cn = ActorFactory.addLabelContainer(rootGroup, "Exit", GameScreen.tinyFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.10f, btn.getY() + btn.getHeight() * 0.20f, 40, true, Touchable.disabled, false, 2);
        btn.setUserObject(cn);


        btn = ActorFactory.addNamedImage(rootGroup, GameScreen.assetFolder + "btn.png", 700, 288, 96, 32, 1, true, Touchable.enabled, "score", assets);
        cn = ActorFactory.addLabelContainer(rootGroup, "ScoreBoard", GameScreen.microFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.285f, btn.getY() + btn.getHeight() * 0.15f, 40, true, Touchable.disabled, false, 2);
        btn.setUserObject(cn);

        // Marks the trump suit at the table center at quarter alpha; the file name is "p" plus
        // GameScreen.trumpSuit.
        ActorFactory.addNamedImage(rootGroup, GameScreen.assetFolder +  "p"+GameScreen.trumpSuit + ".png",360 , 172.8f , 80 , 80 , 1 , true, Touchable.disabled , null, assets ).addAction(Actions.sequence(Actions.alpha(0.25f)));


        // The button's name is the action the next tap performs. With soundMuted true it is "soff"
        // and gray, and every if (!soundMuted) check then skips its sound.
        btn = ActorFactory.addNamedImage(rootGroup, GameScreen.assetFolder + "btn.png", 4, 324, 64, 32, 1, true, Touchable.enabled, GameScreen.soundMuted ? "soff" : "son", assets);
        cn = ActorFactory.addLabelContainer(rootGroup, "Sound", GameScreen.tinyFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.165f, btn.getY() + btn.getHeight() * 0.20f, 40, true, Touchable.disabled, false, 2);
        btn.setUserObject(cn);
        if (GameScreen.soundMuted) {
            btn.setColor(Color.GRAY);
            cn.getActor().setColor(Color.GRAY);
        }


        deckImage = ActorFactory.addNamedImage(rootGroup, GameScreen.assetFolder + GameScreen.cardBackName + ".png", 360, 192, GameScreen.cardWidth, GameScreen.cardHeight, 1, true, Touchable.disabled, null, assets);

        // The deck image is kept but detached until dealCards attaches it for a deal.
        deckImage.remove();

        // Must be set before dealCards, whose setAnchorPos reads it.
        cardSize.set(76, 104);

        players = new BidSlot[4];

        seatOrder = new int[4];
        bidOrder = new int[4];

        // Each seat's BidSlot is built at the point setBidPos gives for it, with a suit name
        // chosen by seat number.
        for (byte i = 0; i < players.length; i++) {
            setBidPos(i);

            players[i] = new BidSlot(i, i == 0 ? "spade" : i == 1 ? "heart" : i == 2 ? "club" : "diamond", bidPos.x, bidPos.y);
        }

        seatLabels = new Label[4];

        for (byte i = 0; i < seatLabels.length; i++) {

            setBidPos(i);
            // Positions are fractions of the 800 by 480 layout; for example seat 2 gets x 800 *
            // 0.91 = 728 and y 480 * 0.25 = 120.
            seatLabels[i] = ActorFactory.addLabel(rootGroup, i == 3 ? "You" : "Bot" + (i + 1), GameScreen.textFont, Color.WHITE, 800 * (i == 0 ? -0.01f : i == 1 ? 0.51f : i == 2 ? 0.91f : 0.45f), 480 * (i == 0 ? 0.25f : i == 1 ? 0.67f : i == 2 ? 0.25f : 0.115f), 80, true, Touchable.disabled, false, 2);
        }


        // All three labels start at one point; startTurn and computeBid move them to a seat when
        // used.
        turnLabel = ActorFactory.addLabel(rootGroup, " ", GameScreen.textFont, Color.YELLOW, 640, 408, 80, true, Touchable.disabled, false, 2);
        statusLabel = ActorFactory.addLabel(rootGroup, " ", GameScreen.titleFont, Color.WHITE, 640, 408, 80, true, Touchable.disabled, false, 2);
        bidLabel = ActorFactory.addLabel(rootGroup, " ", GameScreen.textFont, Color.YELLOW, 640, 408, 80, true, Touchable.disabled, false, 2);

        roundLabel = ActorFactory.addLabel(rootGroup, "", GameScreen.tinyFont, Color.WHITE, 632, 288, 40, true, Touchable.disabled, false, 2);
        roundLabel.setText("Round "+(GameScreen.handCount+1));
        roundLabel.addAction(Actions.alpha(0.45f));


        // Random first dealer in 0 to 3. After that, dealer follows the trick winner.
        GameScreen.currentPlayer = GameScreen.random.nextInt(4);

        // currentPlayer and dealer start equal, so the dealer bids first and also leads the first
        // trick.
        GameScreen.dealer = GameScreen.currentPlayer;

        dealCards(GameScreen.dealer);


        int nextHand = GameScreen.dealer;

        for (int i = 0; i < 4; i++) {
            seatOrder[i] = nextHand;

            nextHand++;

            if (nextHand > 3) nextHand = 0;
        }


        // This screen comes first in the multiplexer, and its input methods return false, so every
        // event also reaches the stage. Catching BACK sends the Android back key to keyDown
        // instead of the system.
        Gdx.input.setInputProcessor(new InputMultiplexer(this,stage));
        Gdx.input.setCatchKey(Input.Keys.BACK, true);



        // Handles taps on the top bar.
        rootGroup.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return;
                // Taps are ignored while a deal, the bid panel or the scoreboard is in progress.
                if (busy) return;


                Actor hitActor = rootGroup.hit(x, y, true);

                if (hitActor != null && hitActor.getName() != null) {


                    // The top bar is disabled during the 0.2 s press and enabled again when the
                    // action ends.
                    rootGroup.setTouchable(Touchable.disabled);

                    if (!GameScreen.soundMuted) GameScreen.throwSound.play();
                    Container c = (Container) hitActor.getUserObject();
                    if (c != null)
                        c.addAction(Actions.sequence(Actions.scaleTo(.975f, .975f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                    hitActor.addAction(Actions.sequence(Actions.scaleTo(.975f, .975f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if ("close".equals(hitActor.getName())) {

                                 showQuitMenu();


                                } else if ("score".equals(hitActor.getName())) {

                                 showScoreboard(false);


                                } else if ("son".equals(hitActor.getName())) {
                                    // "son" sets soundMuted, which silences the sounds. The button
                                    // then reads "soff" and turns gray.
                                    GameScreen.soundMuted = true;
                                    hitActor.setName("soff");
                                    hitActor.setColor(Color.GRAY);
                                    ((Label) c.getActor()).setColor(Color.GRAY);
                                } else if ("soff".equals(hitActor.getName())) {

                                    GameScreen.soundMuted = false;
                                    hitActor.setName("son");
                                    hitActor.setColor(Color.WHITE);
                                    ((Label) c.getActor()).setColor(Color.WHITE);
                                }


                                // Re-enabled for every button once its action has run.
                                rootGroup.setTouchable(Touchable.enabled);
                            }
                        })));


                }

            }
        });
    }

    /**
     * showWinner true means the deal has ended: it scores each seat into the row at handCount,
     * advances handCount, draws totals from the second deal on and offers Home and Continue or
     * Rematch. false opens it mid-deal: the current bids are written into the row at handCount and
     * shown below the past rows, and only Close is offered.
     */
    public void showScoreboard(boolean showWinner) {

        // Only one scoreboard at a time.
        if (scoreGroup!=null) return;

        if (GameScreen.instance.storeLinks != null) GameScreen.instance.storeLinks.setBannerVisible(true,false);

        scoreGroup = new Group();

        busy = true;
        stage.addActor(scoreGroup);

        // Starts one screen height above and slides down; touch is enabled only after it lands.
        scoreGroup.setPosition(0,480);
        rootGroup.setTouchable(Touchable.disabled);
        scoreGroup.setTouchable(Touchable.disabled);

        Group all = scoreGroup;

        if (showWinner) {



            if (!GameScreen.soundMuted) GameScreen.winSound.play();
            // Scores are stored in tenths: a missed bid gives -bid * 10, an exact bid gives bid *
            // 10, and extra tricks add one each. For example, bid 3 with 5 tricks stores 32 and
            // bid 3 with 2 tricks stores -30.
            for (int i = 0; i < 4; i++) {

                   int p = seatOrder[i];

                // missed bid loses ten per trick bid, extra tricks count as units
                if (players[p].achieve < players[p].bid) {

                    GameScreen.scores[GameScreen.handCount][p] = -players[p].bid*10;
                } else if (players[p].achieve == players[p].bid) {
                    GameScreen.scores[GameScreen.handCount][p] = players[p].bid*10;
                } else {
                    GameScreen.scores[GameScreen.handCount][p] = players[p].bid*10 + (players[p].achieve - players[p].bid);
                }



            }

            // handCount counts finished deals; rows 0 to handCount - 1 are the ones drawn below.
            GameScreen.handCount++;

        } else {
            for (int i = 0; i < 4; i++) {
                int p = seatOrder[i];
                // This row is overwritten with real scores when the same deal ends and the
                // scoreboard is shown with showWinner true.
                GameScreen.scores[GameScreen.handCount][p] = players[p].bid ;
            }

        }

        ActorFactory.addNamedImage(all, GameScreen.assetFolder + "trans.png", -1600, -960, 3200, 1920, 1, true, Touchable.disabled, null, assets);
        ActorFactory.addNamedImage(all, GameScreen.assetFolder + "newd.png", 116 - 4, 24, 576, 352 - 16, 1, true, Touchable.disabled, null, assets);


        Image btn = ActorFactory.addNamedImage(all, GameScreen.assetFolder + "btn.png", 688, 319.2f, 80, 40, 1, true, Touchable.enabled, "close", assets);
        Container cn = ActorFactory.addLabelContainer(all, "Close", GameScreen.textFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.21f, btn.getY() + btn.getHeight() * 0.275f, 40, true, Touchable.disabled, false, 2);
        btn.setUserObject(cn);

        System.out.println(" game played total "+GameScreen.handCount);

        // Columns follow seatOrder, 128 apart; for example the third column sits at x 208 + 256 =
        // 464.
        int startX = 208;
        for (int i = 0; i < 4; i++) {
            int p = seatOrder[i];

            ActorFactory.addLabel(all, p == 3 ? "You" : ("Bot" + (p + 1)), GameScreen.mediumFont, Color.WHITE, startX + i * 128, 297.6f, 80, true, Touchable.disabled, false, 2);

        }

        ActorFactory.addNamedImage(all, GameScreen.assetFolder + "line.png", 116, 312, 568, 4, 1, true, Touchable.disabled, null, assets);

        float tX = 120.00001f;

        // One row per finished deal, 32 below the previous; for example deal 2 is drawn at y
        // 222.4.
        for (int i = 0; i < GameScreen.handCount; i++) {



            for (int j = 0; j < 4; j++) {
                int p = seatOrder[j];



                int score = GameScreen.scores[i][p];

                // Shown as tens and units with a dot; for example 32 reads "3.2" and -30 reads
                // "-3.0".
                ActorFactory.addLabel(all, ( (score / 10)) + "." + (score % 10), GameScreen.textFont, Color.WHITE, startX + j * 128, 254.4f - i * 32, 80, true, Touchable.disabled, false, 0);

            }
        }

        if (!showWinner) {
            for (int j = 0; j < 4; j++) {

                int p = seatOrder[j];

                int score = GameScreen.scores[GameScreen.handCount][p];

                // The bid row sits one row below the last finished deal; for example with
                // handCount 2 it is drawn at y 190.4.
                ActorFactory.addLabel(all, "" + (score) , GameScreen.textFont, Color.WHITE, startX + j * 128, 254.4f - GameScreen.handCount * 32, 80, true, Touchable.disabled, false, 0);

            }

        }

        // Totals appear only from the second finished deal on, once handCount is at least 2.
        if (showWinner && GameScreen.handCount>=2) {



            ActorFactory.addNamedImage(all, GameScreen.assetFolder + "line.png", 116, 131.20001f, 568, 4, 1, true, Touchable.disabled, null, assets);

            ActorFactory.addLabel(all, "total", GameScreen.textFont, Color.GREEN, tX, 89.59999f, 80, true, Touchable.disabled, false, 0);

            // max starts below any total, so the first column always sets it; with <= a later
            // column wins a tie. idx is a column index, not a seat.
            float max = -Float.MAX_VALUE;
            int idx = 0;
            for (int i = 0; i < 4; i++) {

                int p = seatOrder[i];



                int win = 0;

                for (int filled = 0; filled < GameScreen.handCount; filled++) {
                    win += GameScreen.scores[filled][p];
                }

                if (max <= win){
                    System.out.println(  i +" new max is "+(float) win+"  with crnt value "+win);
                max = win;
                    idx = i;
                }

                // integer division drops the sign for totals between -9 and -1
                boolean isMinus = false;

                if (win<0 && win>=-9) {

                    isMinus = true;
                }

                // Splits the total into tens and units with the unit sign removed; for example -38
                // gives -3 and 8, reading "-3.8". For -8, integer division gives 0 and 8, so the
                // minus prefix makes it "-0.8".
                int leftVal = win / 10;
                int rightVal = win % 10;
                if (rightVal < 0) rightVal = -rightVal;



                ActorFactory.addLabel(all, (isMinus?"-":"")+leftVal + "." + rightVal,  GameScreen.textFont, Color.GREEN, startX + i * 128, 89.59999f, 80, true, Touchable.disabled, false, 0);

            }

            // The marker goes over column idx at x 228 + 124 * idx.
            ActorFactory.addNamedImage(all, GameScreen.assetFolder + "winner.png", idx * 124f + 228, 292.80002f, 48, 48, 1, true, Touchable.disabled, null, assets);


            // The winner is announced once five deals are finished.
            if( GameScreen.handCount>=5 ) {

                ActorFactory.addColoredImage(all, GameScreen.assetFolder + "rect.png", Color.DARK_GRAY, 248, 28.8f, 304, 48.8f, 1, true, Touchable.disabled,  assets);


                // seatOrder is read before the reset below rebuilds it, so the announced seat
                // matches the columns on screen.
                int id = seatOrder[idx];
                String str = (id == 3 ? "You are" : "Bot" + (id + 1) + " is");
                Label winnerLabel = ActorFactory.addLabel(all, str + " the Winner", GameScreen.mediumFont, Color.YELLOW, 396, 88.8f, 8 , true, Touchable.disabled, false, 2);
                if  (winnerLabel!=null)winnerLabel.addAction(Actions.forever(Actions.sequence( Actions.fadeOut(0.15f), Actions.fadeIn(0.15f),Actions.delay(0.075f) )));




                ActorFactory.addNamedImage(all, GameScreen.assetFolder + "crown.png", idx * 124f + 220, 336, 68.8f,  48.8f, 1, true, Touchable.disabled, null, assets);

            }


        } else if (!showWinner) {
            ActorFactory.addLabel(all, ( "bid" ), GameScreen.textFont, Color.YELLOW, tX, 254.4f - (GameScreen.handCount+0) * 32, 80, true, Touchable.disabled, false, 0);

        }


        for (byte n = 0; n < GameScreen.handCount; n++) {
            ActorFactory.addLabel(all, "Round " + (n + 1), GameScreen.textFont, Color.YELLOW, tX, 254.4f - n * 32, 80, true, Touchable.disabled, false, 0);
        }




        if (showWinner) {

            // The label is chosen before handCount is reset below, so the fifth deal offers
            // Rematch and earlier deals offer Continue.
            String[] names = {"Home" , ((GameScreen.handCount<5)?"Continue":"Rematch")};



            for (byte i = 0; i < 2; i++) {


                btn = ActorFactory.addNamedImage(all, GameScreen.assetFolder + "btn.png", 110 + i * 480.00003f, 24 - 12, 100, 44, 1, true, Touchable.enabled, names[i].toLowerCase(), assets);

                cn = ActorFactory.addLabelContainer(all, names[i], GameScreen.textFont, Color.WHITE, btn.getX() + btn.getWidth() * 0.3f, btn.getY() + btn.getHeight() * 0.295f, 40, true, Touchable.disabled, false, 2);
                btn.setUserObject(cn);

            }

        }



        // after five hands the match is over, start the score table anew
        if (GameScreen.handCount>=5) {

            GameScreen.handCount = 0;
            for (int l = 0; l < GameScreen.scores.length; l++) {
                for (int h = 0; h < GameScreen.scores[l].length; h++) {
                    GameScreen.scores[l][h] = 0;
                }

            }

            int starter = GameScreen.dealer;

            for (int i = 0; i < 4; i++) {
                seatOrder[i] = starter;

                starter++;

                if (starter > 3) starter = 0;
            }

        }


        // After the slide-in the panel turns touchable and gets its listener, so no button works
        // mid-slide.
        scoreGroup.addAction(Actions.sequence(Actions.sequence(Actions.moveTo(0,0,0.5f,Interpolation.swingOut),Actions.run(new Runnable() {
            @Override
            public void run() {
                scoreGroup.setTouchable(Touchable.enabled);

                scoreGroup.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        return true;
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        if (pointer != 0) return;

                        Actor hitActor = scoreGroup.hit(x, y, true);

                        if (hitActor != null && hitActor.getName() != null) {
                            if (!GameScreen.soundMuted) GameScreen.throwSound.play();

                            // The panel is disabled at once, so one tap cannot start two of its
                            // actions.
                            scoreGroup.setTouchable(Touchable.disabled);

                            Container c = (Container) hitActor.getUserObject();
                            if (c != null)
                                c.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                            hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    if ("rematch".equals(hitActor.getName()) || "continue".equals(hitActor.getName())) {

                                        // Calls showInterstitial on about one in five continue or
                                        // rematch taps, when nextInt(5) returns 2.
                                        if (GameScreen.instance.storeLinks != null)
                                        if (GameScreen.random.nextInt(5)==2) GameScreen.instance.storeLinks.showInterstitial();


                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (scoreGroup != null) {
                                                    scoreGroup.clear();
                                                    scoreGroup.remove();
                                                    scoreGroup = null;
                                                }


                                                // The next deal runs inside the fade, while the
                                                // stage is fully faded out.
                                                resetRound();

                                                // The last trick's winner was made dealer in
                                                // showWinner, so setting currentPlayer to the dealer
                                                // makes that seat bid first and lead the first
                                                // trick.
                                                GameScreen.currentPlayer = GameScreen.dealer;

                                                dealCards(GameScreen.dealer);

                                            }
                                        }), Actions.fadeIn(0.25f)));


                                    } else if ("rate".equals(hitActor.getName())) {
                                        if (GameScreen.instance.storeLinks != null) {
                                            if (GameScreen.instance.storeLinks.getRateUrl() != null) {
                                                Gdx.net.openURI(GameScreen.instance.storeLinks.getRateUrl());
                                            }
                                        }


                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (scoreGroup != null) {
                                                    scoreGroup.clear();
                                                    scoreGroup.remove();

                                                    scoreGroup = null;
                                                }

                                                GameScreen.instance.setScreen(new MainMenuScreen(stage, assets));

                                            }
                                        }), Actions.fadeIn(0.25f)));
                                    } else if ("home".equals(hitActor.getName())) {
                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (scoreGroup != null) {
                                                    scoreGroup.clear();
                                                    scoreGroup.remove();
                                                    scoreGroup = null;
                                                }

                                                GameScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                                            }
                                        }), Actions.fadeIn(0.25f)));


                                    } else if (!showWinner && "close".equals(hitActor.getName())) {

                                        if (scoreGroup != null) {
                                            scoreGroup.clear();
                                            scoreGroup.remove();
                                            scoreGroup = null;
                                        }


                                        rootGroup.setTouchable(Touchable.enabled);
                                        busy = false;


                                    } else if (showWinner && "close".equals(hitActor.getName())) {
                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (scoreGroup != null) {
                                                    scoreGroup.clear();
                                                    scoreGroup.remove();
                                                    scoreGroup = null;
                                                }

                                                resetRound();

                                                GameScreen.currentPlayer = GameScreen.dealer;
                                                dealCards(GameScreen.dealer);

                                            }
                                        }), Actions.fadeIn(0.25f)));


                                    }

                                }
                            })));


                        }

                    }
                });
            }
        }))));


    }

    /**
     * Clears to black and draws uiStage first, so the background sits under the table stage. While
     * frozen, neither stage acts, so animations and the callbacks that drive the game wait, but
     * the last frame is still drawn.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!frozen) {
            GameScreen.uiStage.act();
            stage.act();
        }


        GameScreen.uiStage.draw();
       stage.draw();


    }

    /**
     * Centers the camera on (400, 240) after the viewport update, so the 800 by 480 layout stays
     * framed at any window size.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);

        stage.getCamera().position.x = 800 / 2;
        stage.getCamera().position.y = 480 / 2;
        stage.getCamera().update();


    }




    /**
     * Moves a card from the current seat's hand to the table and animates it to that seat's play
     * spot. Only when it lands does it count the card and either start the next seat's turn or, at
     * the fourth card, resolve the trick, so the next card is never played while one is still
     * moving.
     */
    public void playCard(Card card) {



        // Bot cards start beyond their own screen edge (seat 0 at x -400, seat 2 at x 1200, seat 1
        // at y 768); the user's card flies from where it sits in the hand.
        if (card.side ==0){
            card.setPosition(-400 , card.getY());
        } else if (card.side ==2){
            card.setPosition(1200 , card.getY());
        }else if (card.side ==1){
            card.setPosition(card.getX() ,  768);
        }

        setPlayPos(GameScreen.currentPlayer);

        // Per-seat offset from the setPlayPos spot; for example seat 3 is raised by a quarter card
        // height so its card does not cover the user's hand.
        if (GameScreen.currentPlayer == 0) {
            playPos.set(playPos.x - GameScreen.cardWidth * 0.75f, playPos.y  - GameScreen.cardHeight * 0.75f);
        } else if (GameScreen.currentPlayer==2){
            playPos.set(playPos.x - GameScreen.cardWidth * 1.25f , playPos.y  - GameScreen.cardHeight * 0.75f);
        } else if (GameScreen.currentPlayer==3){
            playPos.set(playPos.x - GameScreen.cardWidth*0f, playPos.y + GameScreen.cardHeight * 0.25f);
        } else if (GameScreen.currentPlayer==1){
            playPos.set(playPos.x - GameScreen.cardWidth*0f, playPos.y + GameScreen.cardHeight * 0.125f);
        }

        // The card leaves the hand list before the hand is laid out again, so the relayout closes
        // the gap.
        players[GameScreen.currentPlayer].items.remove(card);
        card.remove();

        tableGroup.addActor(card);
        card.setScale(1);

        if (!isUserSeat(GameScreen.currentPlayer)) {
            // A bot's card is turned face up only when its face texture is already loaded.
            if (assets.isLoaded(GameScreen.assetFolder + card.cardId + ".png")) {
                card.loadFace();
            }

            HandLayout.animateRotation(players[GameScreen.currentPlayer].items, card, true);
        } else {
            HandLayout.layoutHand(players[GameScreen.currentPlayer], 0.25f, false, assets);
        }
        if (!GameScreen.soundMuted)  {

                // cardsOnBoard counts cards that have already landed, so only the lead card of a
                // trick plays this sound.
                if (cardsOnBoard ==0)
                GameScreen.comboSound.play();

            }


        // Seats 0 and 2 turn to -90 degrees and seats 1 and 3 to 0; the user's card flies in 0.25
        // s and a bot's in 0.5 s.
        card.addAction(
            Actions.sequence(Actions.parallel(
                Actions.scaleTo(0.9f, 0.9f, 0.25f), Actions.rotateTo(GameScreen.currentPlayer%2==0?-90:0, 0.125f),Actions.moveTo(playPos.x, playPos.y, card.side == 3 ? 0.25f : 0.50f, Interpolation.pow2Out)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // Counted only after the card lands.
                        cardsOnBoard++;

                        if (cardsOnBoard == 4) {

                            // The 0.1 s delay lets the fourth card settle before the trick is
                            // resolved.
                            turnLabel.setVisible(false);
                            cardsOnBoard = 0;
                            statusLabel.setText("");
                            statusLabel.addAction(Actions.sequence(Actions.delay(0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        resolveTrick();
                                    }
                                })));
                        } else
                        startTurn(true);
                    }
                })));

    }

    /**
     * Detaches every group this screen built from its stage, including any quit or bid panel still
     * open.
     */
    public void dispose() {
        if (rootGroup != null) {
            rootGroup.clear();
            rootGroup.remove();
        }
        if (handGroup != null) {
            handGroup.clear();
            handGroup.remove();
        }
        if (tableGroup != null) {
            tableGroup.clear();
            tableGroup.remove();
        }

        if (quitGroup != null) {
            quitGroup.clear();
            quitGroup.remove();
        }

        if (biddingGroup != null) {
            biddingGroup.clear();
            biddingGroup.remove();
        }

        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
            backgroundGroup = null;
        }

    }

    /**
     * Resets the table, clears busy and detaches the groups when the screen is left.
     */
    @Override
    public void hide() {
        resetRound();
        busy = false;

        dispose();

    }


    /**
     * Builds the groups once per screen. The add order sets the draw order: hand cards over table
     * cards over the top bar, with panels added later drawn over all. rootGroup starts without
     * touch, so the top bar stays inactive until bidding ends.
     */
    public GameScreen2(Stage s,AssetManager a) {

        stage = s;

        assets = a;

        instance = this;








        rootGroup = new Group();
        rootGroup.setTouchable(Touchable.disabled);
        stage.addActor(rootGroup);


        tableGroup = new Group();
        tableGroup.setPosition(0, 0);
        tableGroup.setSize(800, 480);
        tableGroup.setTouchable(Touchable.disabled);
        // A centered origin makes showWinner's shrink close toward the table center.
        tableGroup.setOrigin(tableGroup.getWidth() / 2, tableGroup.getHeight() / 2);
        stage.addActor(tableGroup);



        backgroundGroup = new Group();
        GameScreen.uiStage.addActor(backgroundGroup);

        handGroup = new Group();
        stage.addActor(handGroup);



        // A fresh static list replaces the one from any earlier screen.
        selectableCards = new ArrayList<>();

    }


    /**
     * Starts an animated deal with player as dealer. busy stays set until bidding ends. The deck
     * image slides to the dealer's edge, then 52 cards are dealt one per 0.05 s, and once the last
     * lands the hands are sorted and bidding begins.
     */
    public void dealCards(int player) {

        busy = true;
        dealCount = 0;

        // The deck image is attached again for this deal; it is removed when the last card lands.
        rootGroup.addActor(deckImage);
        roundLabel.setText("Round "+(GameScreen.handCount+1));

        deckImage.setPosition(400 - GameScreen.cardWidth / 2, 240f - GameScreen.cardHeight / 2);


        setAnchorPos(player);

        // The deck turns 90 degrees for seat 0, -90 for seat 2 and stays upright otherwise, and
        // slides to the dealer's anchor; the cards are built only after it arrives.
        deckImage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(0.75f, 0.75f, 0.1f), Actions.rotateTo(player == 0 ? 90 : (player == 2 ? -90 : 0), 0.5f), Actions.moveTo(anchorPos.x - deckImage.getWidth() / 2, anchorPos.y - deckImage.getHeight(), 0.57f, Interpolation.pow2Out)),

            Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Card i is built from entry i of the order DeckDealer returns: that entry
                    // divided by 13 picks the BidSlot passed to Card, and the entry plus one is
                    // passed as the following argument. All cards start on the deck image at 0.75
                    // scale.
                    ArrayList<Integer> order = DeckDealer.dealDeck();

                    for (int i = 0; i < 52; i++) {
                        Card card = new Card(ActorFactory.loadTextureFrom(GameScreen.assetFolder + GameScreen.cardBackName + ".png", assets), handGroup, players[order.get(i) / 13], order.get(i) + 1, players[i / 13].dealtCount, deckImage.getX(), deckImage.getY(), GameScreen.cardWidth, GameScreen.cardHeight, Touchable.disabled, -1);

                        card.setScale(0.75f);


                        deck.add(card);

                    }

                    dealSeat = -1;
                    cardScale = 0.75f;

                    // deal one card per step, seats in turn
                    rootGroup.addAction(Actions.repeat(deck.size(), Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            if (dealSeat >= 3) dealSeat = -1;


                            dealSeat++;

                            // dealtCount counts this seat's cards and sets the fan angle. For
                            // example, the first card to seat 0 turns to 95 degrees.
                            players[dealSeat].dealtCount++;

                            if (deck.size() > 0) {
                                Card card = deck.get(0);

                                card.side = dealSeat;
                                // The origin at the top-right corner makes the fan rotation pivot
                                // there.
                                card.setOrigin(card.getWidth(), card.getHeight());
                                deck.remove(card);
                                card.remove();
                                handGroup.addActor(card);

                                // addItem puts the card in this seat's hand list, the list
                                // playCard later removes it from.
                                players[dealSeat].addItem(card);

                                setBidPos(dealSeat);

                                // The user's cards reach full size; bot cards stay at 0.75.
                                if (dealSeat == 3) cardScale = 1;
                                else cardScale = 0.75f;

                                // Every card but the last scales, moves and rotates together in
                                // 0.05 s. For example, the 13th card to seat 3 turns to 230 - 65 =
                                // 165 degrees.
                                if (deck.size() > 0) {
                                    card.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(cardScale, cardScale, 0.05f),
                                        Actions.moveTo(players[dealSeat].startX + (dealSeat == 0 ? -GameScreen.cardWidth * 1.5f : (dealSeat == 3 ? -GameScreen.cardWidth : (dealSeat == 2 ? GameScreen.cardWidth / 2 : 0))), players[dealSeat].startY + (dealSeat == 0 ? GameScreen.cardHeight / 2 : (dealSeat == 2 ? -GameScreen.cardHeight / 2 : (dealSeat == 3 ? 1.35f * -GameScreen.cardHeight : GameScreen.cardHeight * 0.5f))), 0.05f, Interpolation.pow2Out),
                                        Actions.rotateTo(dealSeat == 0 ? 90 + 5 * players[dealSeat].dealtCount : (dealSeat == 2 ? -90 - 5 * players[dealSeat].dealtCount : (dealSeat == 3 ? 230 - 5 * players[dealSeat].dealtCount : 0 + 5 * players[dealSeat].dealtCount))))));
                                } else {

                                    // last card: once it lands, arrange the hands and start bidding
                                    card.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(cardScale, cardScale, 0.05f),
                                        Actions.moveTo(players[dealSeat].startX + (dealSeat == 0 ? -GameScreen.cardWidth * 1.5f : (dealSeat == 3 ? -GameScreen.cardWidth : (dealSeat == 2 ? GameScreen.cardWidth / 2 : 0))), players[dealSeat].startY + (dealSeat == 0 ? GameScreen.cardHeight / 2 : (dealSeat == 2 ? -GameScreen.cardHeight / 2 : (dealSeat == 3 ? 1.35f * -GameScreen.cardHeight : GameScreen.cardHeight * 0.5f))), 0.05f, Interpolation.pow2Out),
                                        Actions.rotateTo(dealSeat == 0 ? 90 + 5 * players[dealSeat].dealtCount : (dealSeat == 2 ? -90 - 5 * players[dealSeat].dealtCount : (dealSeat == 3 ? 230 - 5 * players[dealSeat].dealtCount : 0 + 5 * players[dealSeat].dealtCount)))), Actions.delay(0.25f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {

                                                System.out.println( " trump has been finished "+dealCount );
                                                deckImage.remove();


                                                for (int i = 0; i < 4; i++) {



                                                    // Only the i == 3 pass acts, so the follow-up is
                                                    // scheduled once.
                                                    if (i == 3) {

                                                        // 0.4 s after the last card lands, each hand is
                                                        // sorted and moved into handGroup; the user's hand
                                                        // is fanned at 0.7 s and the bot hands counted, and
                                                        // every hand's suit lists are rebuilt before
                                                        // bidding.
                                                        handGroup.addAction(Actions.sequence(Actions.delay(0.4f),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {


                                                                    System.out.println(" all card of single parentAll at one place ");
                                                                    for (int j = 0; j < 4; j++) {
                                                                        HandLayout.sortHand(players[j].items);
                                                                        HandLayout.moveCardsToGroup(handGroup, players[j].items, j);
                                                                        if (isUserSeat(j))
                                                                            HandLayout.layoutHand(players[j], 0.7f, true, assets);
                                                                        else
                                                                        HandLayout.countHand(players[j]);
                                                                        HandLayout.groupBySuit(players[j]);
                                                                    }

                                                                    int nextHand = GameScreen.dealer;

                                                                    for (int i = 0; i < 4; i++) {
                                                                        bidOrder[i] = nextHand;

                                                                        nextHand--;

                                                                        if (nextHand < 0) nextHand = 3;
                                                                    }

                                                                    // Bidding starts from the dealer, the first entry of
                                                                    // bidOrder.
                                                                    bidIndex = 0;
                                                                    nextBid();
                                                                }
                                                            })));
                                                    }
                                                }


                                            }
                                        })));
                                }


                                dealCount++;

                            }

                        }
                    }), Actions.delay(0.05f))));
                }
            })));
    }

    /**
     * Gives the trick to one seat, makes it currentPlayer and sweeps the table. The first two
     * cases use CardPicker.topCard as it stands; the third finds the top card here.
     */
    public void resolveTrick() {


        System.out.println("checking for win max card value " + CardPicker.topCard);


        // All four cards share a suit and CardPicker has a top card: its side, the seat that
        // played it, set during the deal, wins.
        if (CardPicker.checkAllSameSuit(tableGroup) && CardPicker.topCard!=null) {
            System.out.println(" same color card max card " + CardPicker.topCard);
            System.out.println(tableGroup);
            players[CardPicker.topCard.side].achieve++;
            players[CardPicker.topCard.side].updateLabels();

            GameScreen.currentPlayer = CardPicker.topCard.side;

            showWinner(CardPicker.topCard.side);

        } else if (!CardPicker.checkAllSameSuit(tableGroup) && CardPicker.countTrumps(tableGroup) > 0) {
            System.out.println(" not same, and having more than 0  trump card");
            players[CardPicker.topCard.side].achieve++;
            players[CardPicker.topCard.side].updateLabels();

            GameScreen.currentPlayer = CardPicker.topCard.side;

            showWinner(CardPicker.topCard.side);

        } else if (!CardPicker.checkAllSameSuit(tableGroup) && CardPicker.countTrumps(tableGroup) ==0){

            // highest card of the first card's suit takes the trick
            SnapshotArray<Actor> c = tableGroup.getChildren();
            // tableGroup is cleared after every trick and cards are added in play order, so child
            // 0 is the lead card.
            Card t = (Card)c.get(0);
            CardPicker.topCard = t;
            for (int i = 0; i < tableGroup.getChildren().size; i++) {
                Card child = (Card) tableGroup.getChildren().get(i);
                int hand = child.hand.position;
                // A card replaces the current top only when its hand.position matches the top
                // card's and its rank is higher; the lead card meets itself first, which changes
                // nothing.
                if (CardPicker.topCard.hand.position == hand && CardPicker.topCard.rank <child.rank) {
                    CardPicker.topCard = child;
                }
            }
            System.out.println(" not same and no trump card so max card is " +CardPicker.topCard);

            // The winner's trick count and label go up, and currentPlayer becomes the winner
            // before showWinner, which relies on it.
            players[CardPicker.topCard.side].achieve++;
            players[CardPicker.topCard.side].updateLabels();

            GameScreen.currentPlayer = CardPicker.topCard.side;

            showWinner(CardPicker.topCard.side);

        }
    }


    /**
     * The first back or escape press opens the quit panel; a press while the panel is open and
     * nothing is busy fades to the main menu. While busy, the key does nothing.
     */
    @Override
    public boolean keyDown (int keyCode) {

        // back key or escape
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            if (quitGroup==null && !busy) {

                showQuitMenu();
            } else if (!busy){
                busy = true;

                System.out.println(" back has been pressed ");


                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameScreen.instance.setScreen(new MainMenuScreen(stage, assets));
                    }
                }), Actions.fadeIn(0.25f)));

            }

        }

        // Returns false in every case, so the stage also receives the key.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Every input method here returns false, so the multiplexer always passes the event on to the
     * stage.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
