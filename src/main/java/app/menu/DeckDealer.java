/*
 * Builds and returns a shuffled list of the card ids 0 to 51, where id / 13 gives the suit. For
 * each suit, the 13 ids are shuffled, the first four are set aside in dealtCards, and the other
 * nine go into deck. After the 36 remaining ids are shuffled, the 16 set-aside ids are put at the
 * front in suit order. The first 16 entries therefore hold four random cards of suit 0 at
 * positions 0 to 3, suit 1 at 4 to 7, and so on. The returned list is the static field itself, so
 * the next call clears it.
 */
package app.menu;

import java.util.ArrayList;
import java.util.Collections;

public class DeckDealer {

    private static ArrayList<Integer> deck = new ArrayList<Integer>();

    private static ArrayList<Integer> suitCards = new ArrayList<Integer>();

    private static ArrayList<Integer> handCards = new ArrayList<Integer>();

    private static ArrayList<Integer> dealtCards = new ArrayList<>();

    public static ArrayList<Integer> dealDeck(){

        // {0} 0 - 12 {1} 13 - 25 {2} 26 - 38  {3} 39 - 51

        deck.clear();  suitCards.clear(); handCards.clear(); dealtCards.clear();

        for (int suit = 0; suit < 4; suit++) {

            for (int card = 0; card < 13; card++) {
                suitCards.add(suit*13 + card);

            }

            Collections.shuffle(suitCards);

            for (int i = 0; i < 4; i++) {

                handCards.add(suitCards.get(0));
                // The ids are unique, so indexOf always finds position 0 here, and this removes
                // the head of the list.
                suitCards.remove( suitCards.indexOf(suitCards.get(0)) );

            }

            for (int i = 0; i < handCards.size(); i++) {

                dealtCards.add(handCards.get(i));

            }

            for (int i = 0; i < suitCards.size(); i++) {

                deck.add(suitCards.get(i));

            }

            suitCards.clear(); handCards.clear();


        }

        Collections.shuffle(deck);

        for (int i = 0; i < dealtCards.size(); i++) {

            // Inserting at index i while i counts up keeps dealtCards in its original order at the
            // front of deck.
            deck.add(i, dealtCards.get(i));

        }

        System.out.println(" finally  " + deck);

        return DeckDealer.deck;

    }
}
