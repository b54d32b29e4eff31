/*
 * Declares the four calls the game can make on its launcher. AndroidLauncher implements them, and
 * the tests mock them to check that the rate URL gets opened.
 */
package app.menu;

/**
 * What the platform's launcher gives the game: the ad calls and the store page to rate the game.
 * The desktop start hands in none, so every caller checks for null.
 */
public interface PlatformHandler {

    void onGameCreate(boolean showBanner, boolean top);

    void setBannerVisible(boolean visible, boolean top);

    void showInterstitial();

    String getRateUrl();

}
