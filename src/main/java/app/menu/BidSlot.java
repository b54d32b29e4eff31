/*
 * Holds one seat's state for a hand: every dealt card in items, the same cards sorted into four
 * suit lists, its bid, the tricks won in achieve, and the label that shows them. addItem fills
 * only items and leaves the suit lists alone. reset clears the lists and drops the label, so
 * createLabels has to run again before updateLabels shows anything.
 */
package app.menu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

/**
 * A seat at the table and, through Card.hand, a suit: players[i] is seat i and suit i. It holds the
 * seat's cards, split by suit into achieveItems (0), bidItems (1), selectedItems (2) and
 * extraItems (3), and its bid against the tricks it has won.
 */
public class BidSlot {

    /**
     * Seat index 0 to 3, which also picks the label's fixed spot in createLabels.
     */
    public int position;

    public float startX, startY;

    public ArrayList<Card> items = new ArrayList<>();

    public ArrayList<Card> achieveItems = new ArrayList<>(), bidItems = new ArrayList<>(), selectedItems = new ArrayList<>(), extraItems = new ArrayList<>();

    /**
     * reset leaves bid, achieve and dealtCount untouched, so a new hand has to set them itself.
     */
    public int bid, achieve, dealtCount;

    private Label label;

    public BidSlot(int position, String name, float startX, float startY) {

        this.position = position;
        this.startX = startX;
        this.startY = startY;

    }

    public void addItem(Card card) {

        items.add(card);

    }

    /**
     * Shows, beside the seat's name, the tricks won (text) against the bid, such as 0/4.
     */
    public void createLabels(Group target, String text, Color color, BitmapFont font, AssetManager assets) {

        // Each seat has fixed coordinates, and any position other than 0, 1 or 2 takes the last
        // branch; for example, position 1 gives (480, 321.6) and position 3 gives (440, 55.2).
        float x = position == 0 ? 16 : position == 1 ? 480 : position == 2 ? 736 : 440;
        float y = position == 0 ? 96 : position == 1 ? 321.6f : position == 2 ? 96 : 55.2f;

        // The first text is the passed value, not achieve, so a caller passing "0" with bid 4
        // shows 0/4; later updates build the text from achieve.
        label = ActorFactory.addLabel(target, text + "/" + bid, font, color, x, y, 40, true, Touchable.disabled, false, 2);

    }

    public void updateLabels() {

        // Before createLabels, or after reset, label is null and the call does nothing.
        if (label != null) label.setText(achieve + "/" + bid);

    }

    public void reset() {

        items.clear();
        achieveItems.clear();
        bidItems.clear();
        selectedItems.clear();
        extraItems.clear();

        // Taking the label off its group keeps the next hand's createLabels from leaving two
        // labels on screen.
        if (label != null) label.remove();
        label = null;

    }

}
