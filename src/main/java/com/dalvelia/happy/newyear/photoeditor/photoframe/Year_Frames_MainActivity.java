package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.frame.ActivityTaskRunnable;
import app.ads.frame.AdsInitListener;
import app.ads.frame.ConsentLoadListener;
import app.ads.frame.ExitDialog;
import app.ads.frame.MainMenuClickListener;
import app.review.ReviewManager;
import app.review.ReviewState;

/**
 * Main screen: Start, My creations and More apps. Asks for consent before the banner is loaded,
 * and asks the store for a review card, which is shown when the user leaves with back.
 */
public class Year_Frames_MainActivity extends AppCompatActivity {
    public ConsentInformation consentInformation;
    public ReviewManager reviewManager;
    public ReviewState reviewState;
    public AdView adView;
    public FrameLayout adContainer;
    public Intent launchIntent;
    public String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adContainer = findViewById(R.id.adContainer);
        // The number tells the shared listener class which button it serves, so each id needs its
        // own instance.
        findViewById(R.id.start).setOnClickListener(new MainMenuClickListener(this, 0));
        findViewById(R.id.creations).setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.moreApps).setOnClickListener(new MainMenuClickListener(this, 2));

        // ConsentLoadListener shows the consent form once the consent info is updated; a failed
        // update starts ads only when consent already allows requests.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new ConsentLoadListener(this), formError -> {
                    // The failure is only logged, and the screen stays usable without consent
                    // info.
                    Log.w("ContentValues", formError.getErrorCode() + ": " + formError.getMessage());
                    if (consentInformation.canRequestAds()) {
                        initializeAds();
                    }
                });

        // ConsentLoadListener also keeps the review the store answers, for onBackPressed.
        reviewManager = new ReviewManager(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ConsentLoadListener(this));
    }

    /**
     * Starts Mobile Ads and loads the banner once the container has been laid out.
     */
    public void initializeAds() {
        MobileAds.initialize(this, new AdsInitListener(1));
        adContainer.post(new ActivityTaskRunnable(this, 1));
    }

    @Override
    public void onBackPressed() {
        // This runs at once, before the exit dialog opens, while initializeAds posts its task.
        new ActivityTaskRunnable(this, 0).run();
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.activity = this;
        exitDialog.show();
    }
}
