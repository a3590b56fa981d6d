/*
 * Once the AppLovin SDK finishes initializing, creates a bottom banner for
 * Year_Frames_SaveActivity and stores it in that activity's adView field. The banner is attached
 * to the activity's bannerLayout container and then loaded. Its listener is built with type 3.
 */
package app.ads.frame;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_SaveActivity;

public final class SaveBannerInitializer implements AppLovinSdk.SdkInitializationListener {

    public final Year_Frames_SaveActivity activity;

    public SaveBannerInitializer(Year_Frames_SaveActivity year_frames_saveActivity) {
        this.activity = year_frames_saveActivity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        activity.adView = new MaxAdView(activity.getResources().getString(R.string.max_banner_id), activity);
        activity.adView.setListener(new AdViewListener(3));
        // The height is the banner_height dimension in pixels, and the width fills the parent.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
        activity.adView.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) activity.findViewById(R.id.bannerLayout)).addView(activity.adView);
        // loadAd comes last, after the listener is set and the view is attached to bannerLayout,
        // so load events reach the listener; bannerLayout must exist as a LinearLayout, or addView
        // throws on null.
        activity.adView.loadAd();
    }
}
