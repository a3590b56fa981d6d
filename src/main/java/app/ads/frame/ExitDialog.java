/*
 * A dialog asking whether to leave the app, with Yes and No buttons and a banner slot. The
 * activity field must be assigned before show(): onCreate passes it to the AppLovin SDK, and
 * AdInitListener later uses it as the banner's context. onCreate sets the layout, starts SDK
 * initialization with this dialog handed to the callback, and registers this class for both
 * buttons.
 */
package app.ads.frame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;

public final class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by the caller after construction; onCreate and the Yes branch both dereference it.
     */
    public Year_Frames_MainActivity activity;
    public Button yesButton, noButton;
    /**
     * Filled in by AdInitListener when SDK initialization completes, and null until then.
     */
    public MaxAdView adView;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        // Yes sends the task to the background and then ends the process with killProcess and
        // System.exit, in that order.
        if (view.getId() == R.id.Yes_btn) {
            activity.moveTaskToBack(true);
            Process.killProcess(Process.myPid());
            System.exit(1);
            activity.finishAndRemoveTask();
        }

        if (view.getId() == R.id.No_btn) {
            dismiss();
        }

        // Every click reaches this dismiss, including clicks from any other view given this
        // listener.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The mask equals the flag, so only FLAG_ALT_FOCUSABLE_IM changes and the other window
        // flags keep their values.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);

        Year_Frames_MainActivity context = activity;
        // The config names MAX as the mediation provider and uses the activity, not the dialog, as
        // the context.
        AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration
                .builder("YOUR_APPLOVIN_SDK_KEY", context)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build();

        // The banner is built in AdInitListener when initialization completes, after
        // setContentView above has made bannerads findable.
        AppLovinSdk.getInstance(context).initialize(config, new AdInitListener(this));
        // The buttons can only be looked up after setContentView has inflated the layout.
        yesButton = findViewById(R.id.Yes_btn);
        noButton = findViewById(R.id.No_btn);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }
}
