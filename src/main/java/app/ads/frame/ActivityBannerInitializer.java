/*
 * Builds a bottom banner ad for Year_Frames_Activity once the AppLovin SDK reports that it has
 * initialized. The callback stores the new MaxAdView in the activity's adView field, sizes it to
 * full width and the banner_height dimension, attaches it to the activity's bannerLayout, and only
 * then requests an ad. Its listener is given type 0.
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
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;

public final class ActivityBannerInitializer implements AppLovinSdk.SdkInitializationListener {

    public final Year_Frames_Activity activity;


    public ActivityBannerInitializer(Year_Frames_Activity year_frames_activity) {
        this.activity = year_frames_activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.adView = new MaxAdView(activity.getResources().getString(R.string.max_banner_id), activity);
        activity.adView.setListener(new AdViewListener(0));
        int size = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
        activity.adView.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) activity.findViewById(R.id.bannerLayout)).addView(activity.adView);
        // Loading starts only after the view is attached to bannerLayout. That view must be a
        // LinearLayout in the activity's current layout; if it is missing, findViewById returns
        // null and addView throws.
        activity.adView.loadAd();
    }
}
