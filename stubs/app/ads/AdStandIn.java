package app.ads;

/**
 * Stand-in for the ad service the Android launcher reports to. No ad service is rebuilt here: it
 * only keeps whether the banner should show and how many interstitials were asked for, and shows
 * nothing.
 */
public class AdStandIn {

    public boolean bannerVisible, bannerTop;

    public int interstitials;

    public void showBanner(boolean visible, boolean top) {
        bannerVisible = visible;
        bannerTop = top;
    }

    public void showInterstitial() {
        interstitials++;
    }

}
