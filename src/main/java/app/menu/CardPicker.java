/*
 * Decides which of a player's cards may be played into the current trick and puts them in the
 * shared list GameScreen2.selectableCards. A card's suit is its hand.position, and each BidSlot
 * keeps one list per suit: achieveItems for 0, bidItems for 1, selectedItems for 2 and extraItems
 * for 3. pickBestCard looks at the cards on the table through checkAllSameSuit and countTrumps.
 * Both of these overwrite the static topCard, so the order of these calls decides which card
 * topCard holds. collectEligible then applies a fallback chain: higher cards of the suit, else
 * lower ones, else trumps, else the whole hand.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class CardPicker {

    private static boolean allSameSuit;

    private static int leadSuit; // int of suit

    public  static Card topCard;

    static int matchCount;

    /**
     * Needs topCard to be set. Each stage runs only if the stages before it added nothing. For
     * example, with topCard at rank 7 and a suit list of ranks {3, 9, 11}, only 9 and 11 are
     * selected; with {3, 5}, both are selected.
     */
    public static void collectEligible(ArrayList<Card> suitList, BidSlot suitSlot, BidSlot currentSlot){

        // The list is shared and other methods add to it, so it is cleared before filling.
        GameScreen2.selectableCards.clear();

        for (int i = 0; i < suitList.size(); i++) {

            if(suitList.get(i).rank > topCard.rank){

                GameScreen2.selectableCards.add(suitList.get(i));
            }

        }

        if(GameScreen2.selectableCards.size() == 0){

            for (int i = 0; i < suitList.size(); i++) {

                if(suitList.get(i).rank < topCard.rank){

                    GameScreen2.selectableCards.add(suitList.get(i));
                }

            }
        }

        // The player has no card of the suit, so the current player's list for the trump suit,
        // chosen by GameScreen.trumpSuit, is used.
        if(GameScreen2.selectableCards.size() == 0){

            ArrayList<Card> trumps;

            if(GameScreen.trumpSuit  == 0)
                trumps = currentSlot.achieveItems;
            else if(GameScreen.trumpSuit  == 1)
                trumps = currentSlot.bidItems;
            else if(GameScreen.trumpSuit  == 2)
                trumps = currentSlot.selectedItems;
            else
                trumps = currentSlot.extraItems;

            for (int i = 0; i < trumps.size(); i++) {

                GameScreen2.selectableCards.add(trumps.get(i));
            }

        }

        // Last resort: with no suit cards and no trumps, every card in the hand can be played.
        if(GameScreen2.selectableCards.size() == 0){

            for (int i = 0; i < currentSlot.items.size(); i++) {

                GameScreen2.selectableCards.add(currentSlot.items.get(i));

            }
        }

    }

    /**
     * Counts the table cards whose suit equals trumpSuit and leaves topCard on the highest-ranked
     * of them. Both values are reset first, so topCard is null when no trump is present. For
     * example, trumps of rank 4 and 12 return 2, with topCard at rank 12.
     */
    public static int countTrumps(Group group){

        matchCount = 0;
        topCard = null;

        for (int i = 0; i < group.getChildren().size; i++) {

            Card c = (Card) group.getChildren().get(i);

            if(c.hand.position == GameScreen.trumpSuit){

                if(topCard != null)
                if(topCard.hand.position == GameScreen.trumpSuit && c.hand.position == GameScreen.trumpSuit){

                    if(topCard.rank < c.rank)
                        topCard = c;

                }

                if(topCard == null)
                    topCard = c;

                matchCount++;
            }

        }

        return matchCount;
    }

    /**
     * The first card fixes leadSuit and topCard. A card of any other suit stops the loop and
     * returns false, with topCard left on the highest card seen so far. An empty group returns
     * false with topCard null.
     */
    public static boolean checkAllSameSuit(Group group){

        allSameSuit = false;
        leadSuit = -1;
        topCard = null;

        for (int i = 0; i < group.getChildren().size; i++) {
            Card c = (Card) group.getChildren().get(i);

            if(i == 0){

                leadSuit = c.hand.position;
                topCard = c;
            }

            if(c.hand.position !=  leadSuit) {
                allSameSuit = false;
                break;
            }else{
                allSameSuit = true;

                if(topCard.rank < c.rank)
                    topCard = c;
            }

        }

        return allSameSuit;

    }

    public static void pickBestCard(BidSlot current, Group table){

        GameScreen2.selectableCards.clear();

        System.out.println(" picking best card for " + current.position);

        // This call sets topCard. The branches below rely on it and on countTrumps resetting it.
        boolean sameSuit = checkAllSameSuit(table);

        // When every card on the table shares one suit, the player's list for that suit is
        // filtered against the highest card, and the player's own hand also supplies the trumps.
        if(sameSuit && topCard != null){

            BidSlot currentSlot = topCard.hand;

            ArrayList<Card> list;

            if(currentSlot.position == 0){

                list = current.achieveItems;
            }
            else  if(currentSlot.position == 1){

                list = current.bidItems;
            }
            else  if(currentSlot.position == 2){

                list = current.selectedItems;
            }
            else {

                list = current.extraItems;
            }

            // The current player is passed for both slot arguments, so the trump fallback draws
            // from the current player's own hand.
            collectEligible(list, current,  current);

        }
        else if(!sameSuit  && countTrumps(table) > 0){

            // Here topCard is the highest trump-position card on the table, from countTrumps.
            if(topCard != null && topCard.hand.position == GameScreen.trumpSuit && topCard.rank == 13 ){

                GameScreen2.selectableCards.clear();
                // The highest trump on the table is rank 13, so it cannot be beaten. topCard is
                // switched to the lead card, which is child 0, and the player is held only to the
                // lead suit, with no trump fallback.
                topCard = (Card) table.getChildren().get(0);

                int cardType = topCard.hand.position;

                ArrayList<Card> list;

                if(cardType  == 0)
                    list = current.achieveItems;
                else if(cardType  == 1)
                    list = current.bidItems;
                else if(cardType  == 2)
                    list = current.selectedItems;
                else
                    list = current.extraItems;

                for (int i = 0; i < list.size(); i++) {

                    if(list.get(i).rank > topCard.rank){

                        GameScreen2.selectableCards.add(list.get(i));

                    }
                }

                if(GameScreen2.selectableCards.size() == 0){

                    for (int i = 0; i < list.size(); i++) {

                        if(list.get(i).rank <  topCard.rank){

                            GameScreen2.selectableCards.add(list.get(i));
                        }

                    }
                }

                // When the player has no card of the lead suit, any card in the hand may be
                // played.
                if(GameScreen2.selectableCards.size() == 0)
                for (int i = 0; i < current.items.size(); i++) {

                    GameScreen2.selectableCards.add(current.items.get(i));

                }

            }else{

                ArrayList<Card> list;

                // A trump lies on the table but is not rank 13. The lead card becomes the
                // reference, and collectEligible adds its trump fallback.
                topCard = (Card) table.getChildren().get(0);

                int cardType = topCard.hand.position;

                if(cardType  == 0)
                    list = current.achieveItems;
                else if(cardType  == 1)
                    list = current.bidItems;
                else if(cardType  == 2)
                    list = current.selectedItems;
                else
                    list = current.extraItems;

                BidSlot currentSlot = topCard.hand;

                collectEligible(list, currentSlot,  current);

            }




        }
        else if(!sameSuit && countTrumps(table) == 0){

            // The table must hold at least one card here, because child 0 is read as the lead
            // card.
            topCard = (Card) table.getChildren().get(0);

            ArrayList<Card> cards;

            int cardType = topCard.hand.position;

            // The lead-suit cards are taken from GameScreen2.players at index
            // GameScreen.currentPlayer, not from current, and all of them are allowed whatever
            // their rank.
            if(cardType  == 0)
                cards = GameScreen2.players[GameScreen.currentPlayer].achieveItems;
            else if(cardType  == 1)
                cards = GameScreen2.players[GameScreen.currentPlayer].bidItems;
            else if(cardType  == 2)
                cards = GameScreen2.players[GameScreen.currentPlayer].selectedItems;
            else
                cards = GameScreen2.players[GameScreen.currentPlayer].extraItems;

            if(cards.size() > 0){

                for (int i = 0; i < cards.size(); i++) {
                    GameScreen2.selectableCards.add(cards.get(i));
                }

            }else{

                // With no lead-suit cards, topCard is moved to the highest lead-suit card on the
                // table, and the whole hand of current becomes selectable.
                for (int i = 0; i < table.getChildren().size; i++) {


                    Card c =  (Card) table.getChildren().get(i);


                    if(c.hand.position == topCard.hand.position){
                        if(topCard.rank < c.rank ){

                            topCard = c;
                        }
                    }

                }
                for (int i = 0; i < current.items.size(); i++) {

                    GameScreen2.selectableCards.add(current.items.get(i));
                }
            }


        }

        System.out.println(" max card value " + topCard);

        System.out.println(" Game logic eligible cards " + GameScreen2.selectableCards);

    }


}
