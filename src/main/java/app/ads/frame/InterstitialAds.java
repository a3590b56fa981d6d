/*
 * Keeps one interstitial ad in a static field. loadInterstitialIfDue creates and loads a new ad on
 * every second call, and showInterstitial displays it once it is ready.
 */
package app.ads.frame;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;

import listeners.InterstitialAdListener;

public abstract class InterstitialAds {

    public static int adCount;
    public static MaxInterstitialAd interstitialAd;


    /**
     * The count is kept in the app's private SharedPreferences under Count_Ads and starts at 1
     * when nothing is stored. The first call stores 2 and loads nothing; the second reads 2,
     * resets the count to 1 and loads. Loads therefore happen on every other call, even across
     * launches.
     */
    public static void loadInterstitialIfDue(Activity activity) {
        int count = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt("Count_Ads", 1);
        if (count >= 2) {
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putInt("Count_Ads", 1).apply();
            try {
                interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.max_interstitial_id), activity);
                interstitialAd.setListener(new InterstitialAdListener(10));
                interstitialAd.loadAd();
            } catch (Exception e) {}
        } else {
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putInt("Count_Ads", count + 1).apply();
        }
    }

    public static void showInterstitial(Activity activity) {
        // Nothing is shown if no ad has been created yet or the current one has not finished
        // loading.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
        }
    }

}
