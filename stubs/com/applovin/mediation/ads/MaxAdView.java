// Stand-in for the AppLovin MAX SDK: a banner view that never fills (the load reports a failure)
// unless a test sets fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    public static boolean fill;
    public final String adUnitId;
    public MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back before returning; MAX reports loads later.
     */
    public void loadAd() {
        if (fill) {
            listener.onAdLoaded(new MaxAd() { });
        } else {
            listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
        }
    }
}
