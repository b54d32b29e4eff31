/*
 * Checks StoreUrls with a mocked Context whose package name is fixed. Stores 0, 1 and 2 give the
 * same page in both url and fallbackUrl, and only store 0's page carries the package name; store 3
 * gives null for both.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;

import org.junit.Test;

public class StoreUrlsTest {

    @Test
    public void storesZeroToTwoGiveThePageAndFallbackAndOthersNeither() {
        Context context = mock(Context.class);
        // Only getPackageName is stubbed; any other call on the Mockito mock returns its default.
        when(context.getPackageName()).thenReturn("app.cardgame");
        String[] pages = {"https://play.google.com/store/apps/details?id=app.cardgame",
                "https://www.amazon.com/mobile-apps/b/?ie=UTF8&node=2350149011&ref_=topnav_storetab_mas", "http://slideme.org/"};
        for (int store = 0; store < 3; store++) {
            StoreUrls urls = new StoreUrls(context, store, 0);
            assertEquals(pages[store], urls.url);
            assertEquals(pages[store], urls.fallbackUrl);
        }
        // An index past the known stores yields neither URL.
        StoreUrls other = new StoreUrls(context, 3, 0);
        assertNull(other.url);
        assertNull(other.fallbackUrl);
    }
}
