/*
 * Builds and loads a banner at the top of the detail screen once the AppLovin SDK finishes
 * initializing. The banner is stored in the activity's adView field and added to the activity's
 * bannerads layout. It follows the same steps as the exit-dialog banner, but it anchors with
 * Gravity.TOP and passes 2 to AdViewListener.
 */
package app.ads.frame;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_DetailActivity;

public final class DetailAdInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Year_Frames_DetailActivity activity;

    public DetailAdInitListener(Year_Frames_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The ad unit id is read from a string resource, so changing it needs no code change.
        activity.adView = new MaxAdView(activity.getResources().getString(R.string.max_banner_id), activity);
        activity.adView.setListener(new AdViewListener(2));
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);

        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height,
                Gravity.TOP));
        activity.adView.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) activity.findViewById(R.id.bannerads)).addView(activity.adView);
        // The load is requested only after the listener is set and the view is attached, so every
        // load callback reaches AdViewListener.
        activity.adView.loadAd();
    }
}
