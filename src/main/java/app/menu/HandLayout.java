/*
 * Positions, rotates, groups and sorts the Card actors of a BidSlot. layoutHand spreads a hand
 * along a row at slot.startY using move and rotate actions. groupBySuit fills the four per-suit
 * lists that CardPicker reads. sortHand orders a list by suit and then by descending rank, and
 * animateRotation turns cards according to their side. startX, spacing and totalWidth are shared
 * scratch values that each layoutHand call overwrites.
 */
package app.menu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

public class HandLayout {

    static float startX, spacing;

    static float totalWidth;

    static ArrayList<Card> suitBuffer = new ArrayList<Card>();

    static float rotationStep = 5;

    public static void setHandTouchable(BidSlot slot, Touchable touchable){

        for (int i = 0; i < slot.items.size(); i++) {

            slot.items.get(i).setTouchable(touchable);
        }
    }

    public static void moveCardsToGroup(Group group, ArrayList<Card> list, int startingIndex){

        for (int i = 0; i < list.size(); i++) {

            // Removing each card from its parent and adding it to group moves it there, and the
            // list order becomes the drawing order.
            list.get(i).remove();

            group.addActor(list.get(i));

        }

        // After the move the cards are fanned at once, starting from the first card, with zero
        // duration.
        if(list.size() > 0)
        animateRotation(list, list.get(0), false);

    }

    public static void layoutHand(BidSlot slot, float duration, boolean animate, AssetManager assets) {

        totalWidth = slot.items.size()* GameScreen.cardWidth;

        startX = 20;

        // For 13 cards, totalWidth is 839.8 and spacing is (760 - 839.8) / 14 = -5.7. The negative
        // spacing makes neighbouring cards overlap by 5.7 units so that they fit the 800-wide row.
        spacing = (800 - 2*startX-totalWidth)/(slot.items.size()+1);

        // Hands of 11 or fewer cards sit edge to edge and centred. For 10 cards, startX is (800 -
        // 646) / 2 = 77.
        if(slot.items.size() <= 11){
            spacing = 0;
            startX = (800 - slot.items.size()*GameScreen.cardWidth)/2;
        }



        for (int i = 0; i < slot.items.size(); i++) {

           Card card =  slot.items.get(i);

            if(animate){
                // The face texture is swapped only for ids 1 to 52, and only when assets.isLoaded accepts
                // the path.
                if(card.cardId > 0 && card.cardId <= 52)
                    if(assets.isLoaded(GameScreen.assetFolder+ card.cardId + ".png"))
                    card.setDrawable(new SpriteDrawable(
                            new Sprite( ActorFactory.loadTextureFrom(GameScreen.assetFolder+ card.cardId + ".png", assets))));
            }

           // The target x is startX + (i+1) * spacing + i * cardWidth. The card eases there with
           // pow2Out while rotating back to 0 in half the duration.
           card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo( startX + (i+1)*spacing + i*GameScreen.cardWidth, slot.startY, duration, Interpolation.pow2Out),
                   Actions.rotateTo(0, duration/2) )));



        }
    }

    public static void countHand(BidSlot slot){


        for (int i = 0; i < slot.items.size(); i++){


        }

    }

    /**
     * Clears the four per-suit lists and refills them from items by hand.position: 0 into
     * achieveItems, 1 into bidItems, 2 into selectedItems and 3 into extraItems. Within each list,
     * cards keep their order from items.
     */
    public static void groupBySuit(BidSlot slot){

        slot.achieveItems.clear();slot.bidItems.clear();slot.selectedItems.clear();slot.extraItems.clear();

        for(int s = 0; s < 4; s++){
            for (int i = 0; i < slot.items.size(); i++) {


                if(s == 0)
                    if(slot.items.get(i).hand.position == s){
                        slot.achieveItems.add(slot.items.get(i));

                    }

                if(s == 1)
                    if(slot.items.get(i).hand.position == s){
                        slot.bidItems.add(slot.items.get(i));

                    }

                if(s == 2)
                    if(slot.items.get(i).hand.position == s){
                        slot.selectedItems.add(slot.items.get(i));

                    }

                if(s == 3)
                    if(slot.items.get(i).hand.position == s){
                        slot.extraItems.add(slot.items.get(i));

                    }

            }
        }

    }

    /**
     * Starts at goal's index, or at 0 if goal is not in the list, so cards before it keep their
     * rotation. Each card turns by its index times rotationStep. Side 0 goes to 90 + 5i, so index
     * 2 gives 100 degrees. Side 1 goes to 5i and side 2 to -90 - 5i, while side 3 is reset
     * straight away to 0 with its origin at the card centre. The turn takes 0.25 s when animate is
     * true and is instant otherwise.
     */
    public static void animateRotation(ArrayList<Card> list, Card goal, boolean animate){

        int ind = 0;

        if(list.contains(goal))
            ind = list.indexOf(goal);



        for (int i = ind; i < list.size(); i++) {

            if(list.get(i).side == 0){

        list.get(i).addAction(Actions.sequence(Actions.rotateTo(90 + i*rotationStep, animate? 0.25f : 0, Interpolation.pow2Out) ) );

            }else if(list.get(i).side == 1){
                list.get(i).addAction(Actions.sequence(Actions.rotateTo( 0 + i*rotationStep, animate? 0.25f : 0, Interpolation.pow2Out) ) );

            }
            else if(list.get(i).side == 2){
                list.get(i).addAction(Actions.sequence(Actions.rotateTo(-90 - i*rotationStep, animate? 0.25f : 0, Interpolation.pow2Out) ) );

            }else  if(list.get(i).side == 3){

                list.get(i).setRotation(0);

                list.get(i).setOrigin(GameScreen.cardWidth/2, GameScreen.cardHeight/2);

            }


            }

    }

    public static void sortHand(ArrayList<Card> cards) {

        // group the cards by suit, then order each suit by rank, highest first

        int sortedIndex = 0;

        for (int suit = 0; suit < 4; suit++) {

            suitBuffer.clear();

            for (int i = sortedIndex; i < cards.size(); i++) {

                Card c = cards.get(i);

                if(c.hand.position == suit){

                    // Swapping, rather than inserting, moves the displaced card into the unsorted
                    // tail, so no card is lost or duplicated. The cards of each suit end up packed
                    // together in suit order 0 to 3.
                    Card other = cards.get(sortedIndex);
                    cards.set(sortedIndex, c);
                    cards.set(i, other);
                    sortedIndex++;
                    suitBuffer.add(c);

                }

            }




        }



        for (int suit = 0; suit < 4; suit++) {

            for (int i = 0; i < cards.size(); i++) {



                if(cards.get(i).hand.position == suit){

                    Card c = cards.get(i);

                    // For each card, any later card of the same suit with a higher rank is swapped
                    // into its place, which gives a descending selection sort. For ranks [3, 9,
                    // 5], the result is [9, 3, 5] and then [9, 5, 3].
                    for (int j = i; j < cards.size(); j++) {

                        if(cards.get(j).hand.position == c.hand.position){
                            if(cards.get(j).rank > c.rank){

                                cards.set(i, cards.get(j));
                                cards.set(j, c);
                                c = cards.get(i);
                            }
                        }




                    }



                }

            }

        }

    }



}
