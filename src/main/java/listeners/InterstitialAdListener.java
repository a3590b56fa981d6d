package listeners;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

import app.ads.frame.AdLoadRunnable;
import app.ads.frame.InterstitialAds;

/**
 * Listener of the shared interstitial. A failed load is retried through AdLoadRunnable after a
 * delay that doubles with each failure (2 s up to 64 s); a hidden ad is replaced by loading the
 * next one.
 */
public final class InterstitialAdListener implements MaxAdListener {
    public final int kind;
    /**
     * Failures since the last successful load.
     */
    public int retryAttempt;

    public InterstitialAdListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        // A success resets the backoff, so the next failure waits 2 s again.
        retryAttempt = 0;
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // Attempts 1 to 6 wait 2, 4, 8, 16, 32 and 64 s, and every attempt after that stays at 64
        // s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(new AdLoadRunnable(), delayMillis);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // This reloads the static shared ad, not the one passed in.
        InterstitialAds.interstitialAd.loadAd();
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
