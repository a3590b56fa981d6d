/*
 * Receives banner ad events from MaxAdView instances as a MaxAdViewAdListener. Each banner
 * initializer passes its own type number. Every overridden callback either has an empty body or,
 * as in onAdLoadFailed, returns from each branch, so the events have no effect on the app.
 */
package app.ads.frame;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class AdViewListener implements MaxAdViewAdListener {

    /**
     * Set once at construction; the shown initializers pass 0, 3 and 4. Only the switch in
     * onAdLoadFailed reads it.
     */
    public final int type;

    public AdViewListener(int type) {
        this.type = type;
    }

    private void onAdCompleted(MaxAd maxAd) {
    }

    private void onAdRewardReceived(MaxAd maxAd) {
    }

    private void onAdPlayEnded(MaxAd maxAd) {
    }

    private void onAdPlayStarted(MaxAd maxAd) {
    }

    private void onAdReloadFailed(MaxAd maxAd, MaxError maxError) {
    }

    private void onAdClickFailed(MaxAd maxAd, MaxError maxError) {
    }

    private void onAdPlayFailed(MaxAd maxAd, MaxError maxError) {
    }

    private void onAdRenderFailed(MaxAd maxAd, MaxError maxError) {
    }

    private void onAdShowFailed(MaxAd maxAd, MaxError maxError) {
    }

    private void onAdTimedOut(MaxAd maxAd) {
    }

    private void onAdResumed(MaxAd maxAd) {
    }

    private void onAdPaused(MaxAd maxAd) {
    }

    private void onAdSurfaced(MaxAd maxAd) {
    }

    private void onAdUnmuted(MaxAd maxAd) {
    }

    private void onAdMuted(MaxAd maxAd) {
    }

    private void onAdSkipped(MaxAd maxAd) {
    }

    private void onAdCached(MaxAd maxAd) {
    }

    private void onAdPreloaded(MaxAd maxAd) {
    }

    private void onAdQueued(MaxAd maxAd) {
    }

    private void onAdAvailable(MaxAd maxAd) {
    }

    private void onAdDismissed(MaxAd maxAd) {
    }

    private void onAdRefreshed(MaxAd maxAd) {
    }

    private void onAdGroupChanged(MaxAd maxAd) {
    }

    private void onAdRevenuePaid(MaxAd maxAd) {
    }

    private void onAppOpenLoadFailed(String string, MaxError maxError) {
    }

    private void onBannerLoadFailed(String string, MaxError maxError) {
    }

    private void onNativeLoadFailed(String string, MaxError maxError) {
    }

    private void onRewardedLoadFailed(String string, MaxError maxError) {
    }

    private void onInterstitialLoadFailed(String string, MaxError maxError) {
    }

    /**
     * Chooses a branch by type, but every branch returns at once, including the default for
     * unknown values. A failed load is therefore neither retried nor reported here, and the ad
     * unit id and MaxError from the SDK are not read.
     */
    @Override
    public void onAdLoadFailed(String string, MaxError maxError) {
        switch (type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    /**
     * Left empty: the MaxAdView displays the banner it loaded, not this listener.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
    }

    private void onAdCreated(MaxAd maxAd) {
    }

    private void onAdSelected(MaxAd maxAd) {
    }

    private void onAdUpdated(MaxAd maxAd) {
    }

    private void onAdIgnored(MaxAd maxAd) {
    }

    private void onAdBlocked(MaxAd maxAd) {
    }

    private void onAdFilled(MaxAd maxAd) {
    }

    private void onAdStopped(MaxAd maxAd) {
    }

    private void onAdStarted(MaxAd maxAd) {
    }

    private void onAdImpression(MaxAd maxAd) {
    }

    private void onAdBidFailed(MaxAd maxAd) {
    }

    private void onAdBidReceived(MaxAd maxAd) {
    }

    /**
     * The display, click, expand and collapse callbacks that follow are required by
     * MaxAdViewAdListener and keep empty bodies, so these events change nothing.
     */
    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    /**
     * Hiding the ad also triggers nothing here.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
    }
}
