/*
 * A scene2d Image that stands for one playing card. It records the BidSlot it belongs to, its id,
 * its derived rank, its slot index and the side of the table it is drawn on. The constructor
 * places and sizes the card and adds it to the given group, so creating a card is enough to put it
 * on screen. The card's suit is read elsewhere from hand.position.
 */
package app.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class Card extends Image {

    public int  side; // 0 is left - 1 up - 2 right - 3 down

    public BidSlot hand;

    public int cardId, rank, slot;

    public Card(Texture img, Group slotGrp, BidSlot hand, int cardId, int slot, float startX, float startY, float w, float h, Touchable t, int side) {

        super(img);

        setX(startX );
        setY(startY );

        setSize(w, h);
        setScale(1);

        setTouchable(t);
        setOrigin(getWidth()/2, getHeight()/2);

        // The card adds itself to the group here, before its fields are assigned.
        slotGrp.addActor(this);

        this.hand = hand;

        this.cardId = cardId;

        // The rank comes from the id modulo 13, with 0 mapped to 13. For example, id 26 gives 0
        // and so rank 13, and id 14 gives rank 1.
        int rnk = cardId % 13;
        this.rank =  rnk!=0? rnk : 13;

        this.slot = slot;

        this.side = side;

    }

    /**
     * Replaces the current image with the texture assetFolder + cardId + ".png". This goes through
     * ActorFactory.loadTexture, so it needs GameScreen.instance and the texture must already be
     * loaded.
     */
    public void loadFace(){

        setDrawable(new SpriteDrawable(
                new Sprite( ActorFactory.loadTexture(GameScreen.assetFolder+ cardId + ".png"))));

    }

    public String rankName(int rnk) {

        if(rnk == 13)
            return "EKKA";

        if(rnk == 12)
            return "king";

        if(rnk == 11)
            return "queen";

        if(rnk == 10)
            return "joker";

        // Java evaluates this left to right, so rnk + 1 is added as integers before being turned
        // into text. Rank 5 gives "6".
        return rnk+1 +  "";

    }

    @Override
    public String toString() {

        // This reads hand.position, so hand must not be null when a card is printed.
        return "[ " + hand.position + "  " + side + "   " + rankName(rank) + "  " + rank + " ]";

    }

}
