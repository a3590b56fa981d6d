/*
 * Shows the splash layout, starts the AppLovin SDK with SplashBannerInitializer as its callback,
 * and after a fixed three seconds opens the main screen and finishes. The delay doesn't wait for
 * the SDK or the banner.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import app.ads.frame.SplashBannerInitializer;

/**
 * Launcher screen. Shows the banner once the ad SDK has started, then opens the main screen.
 */
public class Year_Frames_Splash_Screen extends AppCompatActivity {
    /**
     * The wait in milliseconds: 3000 is 3 s, counted from onCreate.
     */
    public static final long SPLASH_MILLIS = 3000;
    public MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, new SplashBannerInitializer(this));

        // Posting to the main looper keeps startActivity and finish on the UI thread; the lambda
        // captures this activity for both calls.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, Year_Frames_MainActivity.class));
            finish();
        }, SPLASH_MILLIS);
    }
}
