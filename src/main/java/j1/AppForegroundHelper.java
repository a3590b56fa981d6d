package j1;

import android.app.Activity;
import android.content.Context;

import com.dalvelia.happy.newyear.photoeditor.photoframe.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad shown when the process comes to the foreground. One ad is kept loaded; showing it
 * uses it up and loads the next once it is dismissed.
 */
public final class AppForegroundHelper {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;

    public AppForegroundHelper(MyApplication application) {
        this.application = application;
    }

    public static boolean isShowingAd(AppForegroundHelper helper) {
        return helper.isShowingAd;
    }

    public final void loadAd(Context context) {
        // Allows at most one load at a time and one kept ad, so repeated calls do nothing until
        // the ad is used up.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Only the flag is cleared on failure, and the next foregrounding tries again.
                isLoadingAd = false;
            }
        });
    }

    /**
     * Shows the loaded ad over activity, or starts loading one when none is loaded or there is no
     * activity yet.
     */
    public static void showAdIfAvailable(AppForegroundHelper helper, Activity activity) {
        if (helper.isShowingAd) {
            return;
        }
        // With no activity yet, the load uses the application as its context.
        if (helper.appOpenAd == null || activity == null) {
            helper.loadAd(helper.application);
            return;
        }
        // The callback is set before show, so a dismissal always clears the state.
        helper.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the used ad lets loadAd's guard pass for the next one.
                helper.appOpenAd = null;
                helper.isShowingAd = false;
                helper.loadAd(activity);
            }
        });
        // Set before show, so a call that comes while the ad is up returns at once.
        helper.isShowingAd = true;
        helper.appOpenAd.show(activity);
    }
}
