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

/**
 * Same banner setup as AdInitListener, but for the detail screen. It is pinned to the top and
 * tagged with AdViewListener mode 2.
 */
public final class DetailAdInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Year_Frames_DetailActivity activity;

    public DetailAdInitListener(Year_Frames_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Year_Frames_DetailActivity d = activity;

        // Uses the same ad unit string and height resources as the exit dialog banner.
        d.adView = new MaxAdView(d.getResources().getString(R.string.max_banner_id), d);
        d.adView.setListener(new AdViewListener(2));
        int height = d.getResources().getDimensionPixelSize(R.dimen.banner_height);

        d.adView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height,
                Gravity.TOP));
        d.adView.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) d.findViewById(R.id.bannerads)).addView(d.adView);
        d.adView.loadAd();
    }
}
