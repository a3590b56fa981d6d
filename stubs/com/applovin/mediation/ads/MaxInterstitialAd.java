// Stand-in for the AppLovin MAX SDK: an interstitial that never fills (the load reports a
// failure) unless a test sets fill; showing a ready ad reports it displayed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    public static boolean fill;
    public final String adUnitId;
    public MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back before returning; MAX reports loads later.
     */
    public void loadAd() {
        if (fill) {
            loaded = new MaxAd() { };
            listener.onAdLoaded(loaded);
        } else {
            listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
        }
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(Activity activity) {
        MaxAd shown = loaded;
        loaded = null;
        listener.onAdDisplayed(shown);
    }
}
