/*
 * Chooses a store page address and a fallback address from a store type. Type 0 builds the address
 * from the app's package name, taken from the Android Context. Types 1 and 2 use fixed addresses,
 * and each case sets both fields to the same value.
 */
package app.store;

import android.content.Context;

public class StoreUrls {

    public String url;

    public String fallbackUrl;

    private final int storeType;

    private final int variant;

    public StoreUrls(Context context, int storeType, int variant) {

        // store 0: Google Play, 1: Amazon, 2: SlideMe

        this.storeType = storeType;

        this.variant = variant;


        // A store type other than 0, 1 or 2 matches no case, so url and fallbackUrl stay null.
        switch (storeType) {

            case 0:

                // The address ends with this app's package name, so it opens the app's own details
                // page.
                url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                fallbackUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                break;


            case 1:

                url = "https://www.amazon.com/mobile-apps/b/?ie=UTF8&node=2350149011&ref_=topnav_storetab_mas";

                fallbackUrl = "https://www.amazon.com/mobile-apps/b/?ie=UTF8&node=2350149011&ref_=topnav_storetab_mas";

                break;

            case 2:

                url = "http://slideme.org/";

                fallbackUrl = "http://slideme.org/";

                break;

        }

    }

}
