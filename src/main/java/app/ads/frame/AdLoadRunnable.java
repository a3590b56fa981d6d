/*
 * Requests a new ad into the shared InterstitialAds.interstitialAd, which must already exist.
 */
package app.ads.frame;

public final class AdLoadRunnable implements Runnable {
    @Override
    public final void run() {
        InterstitialAds.interstitialAd.loadAd();
    }
}
