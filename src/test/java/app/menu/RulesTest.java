/*
 * Tests the rules directly on a GameScreen2 that is built on the shared Harness's stage but never
 * shown. newTable puts four empty BidSlots in GameScreen2.players, makes spades trumps and seat 3
 * the player to move. The tests then place cards on tableGroup or in seat 3's hand and call
 * CardPicker.pickBestCard, resolveTrick, computeBid or showScoreboard. One Harness serves the
 * whole class, and clearing the stage keeps earlier labels from satisfying label lookups.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the table rests on, on a table screen that is built but not shown. Spades (suit 0) are trumps. */
public class RulesTest {

    private static Harness h;
    private GameScreen2 table;
    private BidSlot[] seats;

    @BeforeClass
    public static void startGame() {
        h = new Harness();
    }

    @Before
    public void newTable() {
        h.game.stage.clear();
        table = new GameScreen2(h.game.stage, h.game.assets);
        seats = new BidSlot[4];
        for (int i = 0; i < 4; i++) seats[i] = new BidSlot(i, "", 0, 0);
        GameScreen2.players = seats;
        GameScreen.trumpSuit = 0;
        GameScreen.currentPlayer = 3;
    }

    private Card card(Group group, int[] suitRank, int seat) {
        // The suit picks which BidSlot is passed in, which the tests read back as hand.position,
        // and suit*13+rank goes in as the card's number; for example, c(1, 5) gives seats[1] and
        // 18. Every card shares one texture because only suit and rank matter.
        return new Card(h.game.assets.get("callbreak/1.png", Texture.class), group, seats[suitRank[0]], suitRank[0] * 13 + suitRank[1], 0, 0, 0, 1, 1, Touchable.disabled, seat);
    }

    /** Puts the cards on the table, played by seats 0, 1, 2 and 3 in turn. */
    private void onTable(int[]... cards) {
        // Building a card with a group is enough to place it there; card i gets side i, so the
        // first card is seat 0's lead.
        for (int i = 0; i < cards.length; i++) card(table.tableGroup, cards[i], i);
    }

    /** Gives seat 3 the hand and returns, as suit:rank, the cards CardPicker allows it. */
    private List<String> allowed(int[][] onTable, int[]... hand) {
        // Starts from empty seats each time, because a test calls allowed several times.
        newTable();
        onTable(onTable);
        for (int[] c : hand) seats[3].addItem(card(table.handGroup, c, 3));
        // Sorts the hand into its suit lists before the picker runs.
        HandLayout.groupBySuit(seats[3]);
        CardPicker.pickBestCard(seats[3], table.tableGroup);
        List<String> codes = new ArrayList<>();
        // Codes keep the order in which the picker lists its cards.
        for (Card c : GameScreen2.selectableCards) codes.add(c.hand.position + ":" + c.rank);
        return codes;
    }

    private static int[] c(int suit, int rank) {
        return new int[] {suit, rank};
    }

    @Test
    public void oneSuitOnTheTableMustBeBeatenElseFollowedElseTrumpedElseAnything() {
        // With 1:5 led, a hand holding 1:9 must play 1:9. With only lower cards of the suit it
        // must follow with them, with none of the suit it must trump with any spade, and with
        // neither it may play anything.
        int[][] table = {c(1, 5)};
        assertEquals(List.of("1:9"), allowed(table, c(1, 9), c(1, 3), c(2, 4), c(0, 6)));
        assertEquals(List.of("1:3"), allowed(table, c(1, 3), c(2, 4), c(0, 6)));
        assertEquals(List.of("0:6", "0:2"), allowed(table, c(2, 4), c(0, 6), c(0, 2)));
        assertEquals(List.of("2:4", "3:7"), allowed(table, c(2, 4), c(3, 7)));
    }

    @Test
    public void trumpsOnTheTableAreAnsweredByTheSuitLedThenTrumps() {
        int[][] table = {c(1, 5), c(0, 3)};
        // Once trumped, a hand that still holds the suit led is held to its 1:9 and may not play
        // 1:2. Without that suit it must overtrump, as 0:10 beats 0:3.
        assertEquals(List.of("1:9"), allowed(table, c(1, 9), c(1, 2), c(0, 10), c(2, 4)));
        assertEquals(List.of("0:10"), allowed(table, c(2, 4), c(0, 10)));
        int[][] underAce = {c(1, 5), c(0, 13)};
        // The same holds under a trump ace: 1:9 when held, otherwise 1:2, and any card when the
        // hand has neither the suit led nor a trump.
        assertEquals(List.of("1:9"), allowed(underAce, c(1, 9), c(1, 2), c(2, 4)));
        assertEquals(List.of("1:2"), allowed(underAce, c(1, 2), c(2, 4)));
        assertEquals(List.of("2:4", "3:7"), allowed(underAce, c(2, 4), c(3, 7)));
    }

    @Test
    public void withNoTrumpOnAMixedTableAnyCardOfTheSuitLedElseAnything() {
        int[][] table = {c(1, 5), c(2, 9)};
        // Here any card of the suit led is allowed, with no need to beat 1:5.
        assertEquals(List.of("1:9", "1:2"), allowed(table, c(1, 9), c(1, 2), c(2, 4)));
        assertEquals(List.of("2:4", "3:7"), allowed(table, c(2, 4), c(3, 7)));
    }

    private void assertTrickWonBy(int seat, int[]... cards) {
        newTable();
        onTable(cards);
        // resolveTrick must give the trick's seat the next turn and add one to its achieve.
        table.resolveTrick();
        assertEquals(seat, GameScreen.currentPlayer);
        assertEquals(1, seats[seat].achieve);
    }

    @Test
    public void trickGoesToTheHighestOfTheSuitLedUnlessTrumped() {
        // In the first trick 1:11 is the highest of the suit led. In the second, 0:7 outranks 0:3
        // although 1:13 was played. In the third, 2:13 and 3:13 are off-suit, so 1:8 wins.
        assertTrickWonBy(1, c(1, 5), c(1, 11), c(1, 2), c(1, 9));
        assertTrickWonBy(3, c(1, 5), c(0, 3), c(1, 13), c(0, 7));
        assertTrickWonBy(2, c(1, 5), c(2, 13), c(1, 8), c(3, 13));
    }

    @Test
    public void botBidCountsHighCardsPerSuitAndIsAtLeastOne() {
        BidSlot bot = seats[0];
        for (int[] c : new int[][] {c(0, 13), c(0, 12), c(1, 12), c(2, 11), c(2, 10), c(3, 10), c(3, 9), c(1, 3)}) bot.addItem(card(table.handGroup, c, 0));
        HandLayout.groupBySuit(bot);
        table.computeBid(bot);
        assertEquals(6, bot.bid);
        // A seat with no cards still bids 1.
        table.computeBid(seats[1]);
        assertEquals(1, seats[1].bid);
    }

    private void hand(int seat, int bid, int won) {
        seats[seat].bid = bid;
        seats[seat].achieve = won;
    }

    @Test
    public void madeBidsScoreTensPlusExtraTricksAndMissedOnesLoseTens() {
        // The identity order makes column s of the board seat s.
        table.seatOrder = new int[] {0, 1, 2, 3};
        GameScreen.scores = new int[5][4];
        GameScreen.handCount = 0;
        // The expected rows are 4 bid and 6 won, 40+2 = 42; 4 and 3, -40; 3 and 3, 30; and 2 and
        // 1, -20. The board shows each divided by ten.
        hand(0, 4, 6);
        hand(1, 4, 3);
        hand(2, 3, 3);
        hand(3, 2, 1);
        table.showScoreboard(true);
        assertEquals(List.of(42, -40, 30, -20), List.of(GameScreen.scores[0][0], GameScreen.scores[0][1], GameScreen.scores[0][2], GameScreen.scores[0][3]));
        for (String shown : new String[] {"4.2", "-4.0", "3.0", "-2.0"}) assertNotNull(h.label(shown));
        assertEquals(1, GameScreen.handCount);
    }

    @Test
    public void fifthHandTotalsTheMatchNamesTheWinnerAndStartsAnew() {
        table.seatOrder = new int[] {0, 1, 2, 3};
        // Each seat loses 10 in this fifth hand, so the totals are -40-10 = -50, 5-10 = -5, -5-10
        // = -15 and -30-10 = -40. Seat 1 leads with -5 and is named Bot2, counting from 1.
        GameScreen.scores = new int[][] {{-10, 0, -5, -30}, {-10, 0, 0, 0}, {-10, 0, 0, 0}, {-10, 5, 0, 0}, {0, 0, 0, 0}};
        GameScreen.handCount = 4;
        for (int s = 0; s < 4; s++) hand(s, 1, 0);
        table.showScoreboard(true);
        for (String total : new String[] {"-5.0", "-0.5", "-1.5", "-4.0"}) assertNotNull(h.label(total));
        assertNotNull(h.label("Bot2 is the Winner"));
        assertEquals(0, GameScreen.handCount);
        // The match end clears the scores, so the 5 stored for seat 1 in the fourth hand reads 0.
        assertEquals(0, GameScreen.scores[3][1]);
    }

    @Test
    public void deckPutsOneCardOfEachSuitFirstForEverySeat() {
        List<Integer> deck = DeckDealer.dealDeck();
        assertEquals(52, new HashSet<>(deck).size());
        for (int i = 0; i < 52; i++) assertEquals(true, deck.get(i) >= 0 && deck.get(i) < 52);
        // Positions 0-3 hold suit 0, positions 4-7 suit 1, and so on; with four seats taking cards
        // in turn, each seat's first four cards cover all suits.
        for (int i = 0; i < 16; i++) assertEquals(i / 4, deck.get(i) / 13);
    }
}
