/*
 * Builds and loads a banner along the bottom of the exit dialog once the AppLovin SDK reports it
 * is ready. The banner view is stored in the dialog's adView field and added to the dialog's
 * bannerads layout, so the dialog's content view must already be set when the callback arrives.
 */
package app.ads.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;

public final class AdInitListener implements AppLovinSdk.SdkInitializationListener {
    public final ExitDialog dialog;

    public AdInitListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The dialog's activity field is the context here; it must be assigned before the SDK
        // calls back, since the next calls dereference it.
        Context context = dialog.activity;

        dialog.adView = new MaxAdView(context.getResources().getString(R.string.max_banner_id), context);
        dialog.adView.setListener(new AdViewListener(1));
        // The banner height comes from a dimension resource already converted to pixels.
        int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);

        dialog.adView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height,
                Gravity.BOTTOM));
        dialog.adView.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) dialog.findViewById(R.id.bannerads)).addView(dialog.adView);
        // The load is requested after the view has its listener and is in the layout, so load
        // callbacks reach AdViewListener.
        dialog.adView.loadAd();
    }
}
