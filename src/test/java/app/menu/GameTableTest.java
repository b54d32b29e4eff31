/*
 * Drives whole hands through the Harness. Each test taps Start, then playUntil loops: it taps bid
 * "4" when the bid buttons accept touches, otherwise taps seat 3's first playable card, otherwise
 * runs 0.1 s, until a condition holds. State is read from the GameScreen2 statics (players,
 * selectableCards, instance) and the GameScreen statics (dealer, currentPlayer, trumpSuit, scores,
 * handCount). Each test therefore depends on the fresh Harness built in @Before. The checks cover
 * dealing, bid order, legal cards, trick winners, scoring over five hands, the score board, the
 * quit menu and sound.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/** The table's jobs, each run from the menu's Start as a person would: the user bids 4 and plays the first card allowed. */
public class GameTableTest {

    private Harness h;
    private GameScreen2 table;

    @Before
    public void startTable() {
        h = new Harness();
        h.tap("start");
        // The Start tap runs a second of frames, which is enough for the table to be the current
        // screen, as MainMenuTest checks.
        table = GameScreen2.instance;
    }

    private static BidSlot seat(int i) {
        return GameScreen2.players[i];
    }

    /**
     * Relies on every bid being at least 1, so a zero bid marks a seat that has not yet bid.
     */
    private boolean allBid() {
        for (int i = 0; i < 4; i++) if (seat(i).bid == 0) return false;
        return !table.busy;
    }

    private Actor bidButton(String bid) {
        Actor button = h.find(bid);
        // A bid button counts only when its row accepts touches, so a visible but disabled row is
        // treated as absent.
        return button != null && button.getParent().isTouchable() ? button : null;
    }

    private Card playable() {
        // Only seat 3 is played by the user; the first touchable card in hand order is taken as
        // the move.
        if (GameScreen.currentPlayer != 3 || !table.handGroup.isTouchable()) return null;
        for (Card c : seat(3).items) if (c.isTouchable()) return c;
        return null;
    }

    private void playUntil(BooleanSupplier done) {
        // At most 5000 steps, each at least three frames, so a stuck game fails the assertion
        // below instead of hanging.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            Actor bid = bidButton("4");
            Card card = playable();
            if (bid != null) h.tap(bid);
            else if (card != null) h.tap(card);
            else h.run(0.1f);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Texture face(Card c) {
        Drawable d = c.getDrawable();
        // A card's face may be either kind of drawable; both paths reach the texture so it can be
        // compared with the asset manager's copy.
        return d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite().getTexture() : ((TextureRegionDrawable) d).getRegion().getTexture();
    }

    /** The winner by the rules: the highest trump, else the highest card of the suit led. */
    private static int expectedWinner(List<Card> trick) {
        Card best = trick.get(0);
        for (Card c : trick) {
            // A trump replaces a non-trump best, and a card replaces one of its own suit only with
            // a higher rank. For example, in 1:5, 0:3, 1:13, 0:7 the best goes 0:3, then 0:7, and
            // 1:13 never wins because it does not share the trump's suit.
            boolean trump = c.hand.position == GameScreen.trumpSuit, bestTrump = best.hand.position == GameScreen.trumpSuit;
            if (trump && !bestTrump || c.hand == best.hand && c.rank > best.rank) best = c;
        }
        return best.side;
    }

    @Test
    public void dealGivesEachSeatThirteenCardsWithEverySuitAndShowsTheUserHandSorted() {
        playUntil(() -> h.label("Bidding") != null);
        HashSet<Integer> ids = new HashSet<>();
        for (int s = 0; s < 4; s++) {
            BidSlot p = seat(s);
            assertEquals(13, p.items.size());
            // Every seat holds all four suits after the deal, which matches the deck order
            // RulesTest checks.
            for (List<Card> suit : List.of(p.achieveItems, p.bidItems, p.selectedItems, p.extraItems)) assertFalse(suit.isEmpty());
            for (Card c : p.items) {
                ids.add(c.cardId);
                assertEquals(s, c.side);
                // Only the user's seat shows faces; the others show back0, the default back after
                // a fresh start.
                String shown = s == 3 ? c.cardId + ".png" : "back0.png";
                assertSame(h.game.assets.get("callbreak/" + shown, Texture.class), face(c));
            }
        }
        assertEquals(52, ids.size());
        List<Card> hand = seat(3).items;
        for (int i = 1; i < hand.size(); i++) {
            Card a = hand.get(i - 1), b = hand.get(i);
            // The user's hand runs left to right by suit ascending, and within a suit by rank
            // descending.
            assertTrue(a.hand.position < b.hand.position || a.hand == b.hand && a.rank > b.rank);
            assertTrue(a.getX() < b.getX());
        }
    }

    @Test
    public void biddingRunsFromTheDealerDownAndShowsTricksAgainstBids() {
        // done is checked before any tap, so the loop stops at the user's bid turn without tapping
        // 4.
        playUntil(() -> bidButton("7") != null);
        int dealer = GameScreen.dealer;
        for (int i = 0; i < 4; i++) {
            int s = table.bidOrder[i];
            // Bidding starts at the dealer and counts down through the seats; for example, dealer
            // 1 gives 1, 0, 3, and the +4 keeps the modulo non-negative.
            assertEquals((dealer - i + 4) % 4, s);
            // Seats after the user have not bid yet.
            if (s == 3) break;
            int bid = seat(s).bid;
            // Running computeBid again must give the same value, so bot bids depend only on the
            // hand.
            table.computeBid(seat(s));
            assertEquals(bid, seat(s).bid);
        }
        h.tap(bidButton("7"));
        playUntil(this::allBid);
        assertEquals(7, seat(3).bid);
        // Before any trick, each seat's label reads 0 against its bid.
        for (int s = 0; s < 4; s++) assertNotNull(h.label("0/" + seat(s).bid));
    }

    @Test
    public void tricksGoToTheWinnerWhoLeadsTheNext() {
        // Waits until the user must follow a card already on the table, so the suit-led rules
        // apply.
        playUntil(() -> playable() != null && table.tableGroup.hasChildren());
        assertNotNull(h.label("Your turn"));
        HashSet<Card> allowed = new HashSet<>(GameScreen2.selectableCards);
        // A second pickBestCard call must leave the allowed set unchanged.
        CardPicker.pickBestCard(seat(3), table.tableGroup);
        assertEquals(allowed, new HashSet<>(GameScreen2.selectableCards));
        h.run(0.2f);
        for (Card c : seat(3).items) {
            assertEquals(allowed.contains(c), c.isTouchable());
            // After 0.2 s of animation, the allowed cards rest at startY while the others sit
            // elsewhere.
            assertEquals(allowed.contains(c), c.getY() == seat(3).startY);
        }
        int trick = table.roundCount;
        int[] before = new int[4];
        for (int s = 0; s < 4; s++) before[s] = seat(s).achieve;
        h.tap(playable());
        List<Card> played = new ArrayList<>();
        while (table.tableGroup.getChildren().size < 4) {
            // Bot labels count from 1, so seat 0 shows "Bot 1 Turn".
            if (GameScreen.currentPlayer != 3) assertNotNull(h.label("Bot " + (GameScreen.currentPlayer + 1) + " Turn"));
            h.run(0.1f);
        }
        for (Actor a : table.tableGroup.getChildren()) played.add((Card) a);
        // The winner is worked out from the four cards before the table resolves the trick.
        int winner = expectedWinner(played), won = before[winner] + 1;
        playUntil(() -> table.roundCount == trick + 1);
        assertEquals(winner, GameScreen.currentPlayer);
        assertEquals(won, seat(winner).achieve);
        assertNotNull(h.label(won + "/" + seat(winner).bid));
        playUntil(() -> table.tableGroup.hasChildren());
        // The winner of the trick leads the next one.
        assertEquals(winner, ((Card) table.tableGroup.getChild(0)).side);
    }

    private void playHand() {
        // The board appears when the hand ends; one more second lets its contents settle.
        playUntil(() -> table.scoreGroup != null);
        h.run(1);
    }

    @Test
    public void handsAreScoredAndTheFifthEndsTheMatch() {
        playHand();
        int tricks = 0;
        for (int s = 0; s < 4; s++) {
            BidSlot p = seat(s);
            tricks += p.achieve;
            // A made bid scores bid times ten plus the overtricks, and a missed bid loses bid
            // times ten. For example, bid 4 and won 6 gives 42, shown "4.2", while bid 4 and won 3
            // gives -40, shown "-4.0".
            int score = p.achieve < p.bid ? -p.bid * 10 : p.bid * 10 + p.achieve - p.bid;
            assertEquals(score, GameScreen.scores[0][s]);
            assertNotNull(h.label(score / 10 + "." + Math.abs(score % 10)));
        }
        // A hand has 13 tricks in all.
        assertEquals(13, tricks);
        assertEquals(1, GameScreen.handCount);
        int lastWinner = GameScreen.currentPlayer;
        assertNotNull(h.find("continue"));
        h.tap("close");
        assertNull(table.scoreGroup);
        playUntil(() -> h.label("Bidding") != null);
        // The next hand's bidding starts with the seat that took the last trick.
        assertEquals(lastWinner, table.bidOrder[0]);
        assertNotNull(h.label("Round 2"));

        // Jumping the count to 4 makes the next hand the fifth, which ends the match without
        // playing three more hands.
        GameScreen.handCount = 4;
        playHand();
        assertNotNull(h.find("rematch"));
        assertNotNull(h.label("total"));
        // The match end resets the hand count, so rematch starts again at Round 1.
        assertEquals(0, GameScreen.handCount);
        h.tap("rematch");
        playUntil(() -> h.label("Bidding") != null);
        assertNotNull(h.label("Round 1"));

        playHand();
        // A third hand is played so that the home button on its board can be checked.
        h.tap("home");
        assertTrue(h.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void scoreBoardShowsBidsMidHandAndCloses() {
        playUntil(this::allBid);
        // The score board can be opened mid-hand, and it then shows the bids.
        h.tap("score");
        assertNotNull(table.scoreGroup);
        assertNotNull(h.label("bid"));
        assertNotNull(h.label("" + seat(3).bid));
        h.tap("close");
        assertNull(table.scoreGroup);
        // After the board closes, play goes on to finish the first trick.
        playUntil(() -> table.roundCount == 1);
    }

    @Test
    public void quitMenuGoesBackResetsAndLeaves() {
        playUntil(this::allBid);
        int dealer = GameScreen.dealer;
        // The table's close button opens the quit menu; back closes it and makes rootGroup
        // touchable again.
        h.tap("close");
        assertNotNull(table.quitGroup);
        h.tap("back");
        assertNull(table.quitGroup);
        assertEquals(Touchable.enabled, table.rootGroup.getTouchable());

        h.key(Input.Keys.ESCAPE);
        assertNotNull(table.quitGroup);
        h.tap("reset");
        assertNull(table.quitGroup);
        playUntil(() -> h.label("Bidding") != null);
        // reset redeals with the same dealer and a full 13 cards per seat.
        assertEquals(dealer, table.bidOrder[0]);
        for (int s = 0; s < 4; s++) assertEquals(13, seat(s).items.size());

        playUntil(this::allBid);
        // Escape opens the quit menu, and Back then leaves to the main menu.
        h.key(Input.Keys.ESCAPE);
        h.key(Input.Keys.BACK);
        assertTrue(h.game.getScreen() instanceof MainMenuScreen);

        // Each Start builds a new table, so the instance is read again.
        h.tap("start");
        table = GameScreen2.instance;
        playUntil(this::allBid);
        h.tap("close");
        h.tap("home");
        assertTrue(h.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void soundButtonTogglesSound() {
        playUntil(this::allBid);
        h.tap("son");
        assertTrue(GameScreen.soundMuted);
        // On the table the muted sound button turns gray, while the main menu uses dark gray.
        assertEquals(Color.GRAY, h.find("soff").getColor());
        h.tap("soff");
        assertFalse(GameScreen.soundMuted);
    }
}
