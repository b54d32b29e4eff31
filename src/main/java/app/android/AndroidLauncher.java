/*
 * Starts the game on Android by handing the libGDX backend a GameScreen that holds this activity
 * as its PlatformHandler. The game's banner and interstitial requests all go to one AdStandIn, and
 * rate requests are answered with a page built by StoreUrls.
 */
package app.android;

import android.os.Bundle;

import app.ads.AdStandIn;
import app.menu.GameScreen;
import app.menu.PlatformHandler;
import app.store.StoreUrls;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/** Android start: runs the game with this activity as its PlatformHandler. */
public class AndroidLauncher extends AndroidApplication implements PlatformHandler {

    /**
     * One ads object serves every banner and interstitial call for as long as the activity lives.
     */
    private final AdStandIn ads = new AdStandIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The backend takes over the GameScreen from here and drives its create and render calls.
        initialize(new GameScreen(this), new AndroidApplicationConfiguration());
    }

    @Override
    public void onGameCreate(boolean showBanner, boolean top) {
        // Showing the banner when the game is created and toggling it later both go through the
        // same showBanner call.
        ads.showBanner(showBanner, top);
    }

    @Override
    public void setBannerVisible(boolean visible, boolean top) {
        ads.showBanner(visible, top);
    }

    @Override
    public void showInterstitial() {
        ads.showInterstitial();
    }

    /** The Play store page (store 0) of this package. */
    @Override
    public String getRateUrl() {
        // Only url is read; AndroidLauncherTest expects it to be the Play details page for this
        // package name.
        return new StoreUrls(this, 0, 0).url;
    }

}
