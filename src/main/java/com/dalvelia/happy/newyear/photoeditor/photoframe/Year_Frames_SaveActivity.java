/*
 * Shows the picture just saved by decoding the file path from the "imageUri" extra into the
 * preview. It starts the AppLovin SDK with SaveBannerInitializer as its completion callback, and
 * binds six buttons to SaveShareClickListener, each button's index in the array serving as its
 * action: 0 back, 1 home, then facebook, instagram, share all and whatsapp as 2 to 5.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import app.ads.frame.SaveBannerInitializer;
import app.ads.frame.SaveShareClickListener;

/**
 * Shows the picture just saved (the path in the "imageUri" extra), with back, home and share.
 */
public class Year_Frames_SaveActivity extends AppCompatActivity {
    public String imageUri;
    public MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        imageUri = getIntent().getStringExtra("imageUri");
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(imageUri));

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this)
                .setMediationProvider("max")
                .build();
        // initialize returns at once; the listener is handed this activity so that it can act on
        // the screen once the SDK reports that it has started.
        AppLovinSdk.getInstance(this).initialize(initConfig, new SaveBannerInitializer(this));

        // The position in this list is the SaveShareClickListener action.
        int[] buttons = {R.id.saveBack, R.id.saveHome, R.id.facebook, R.id.instagram, R.id.shareAll, R.id.whatsapp};
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new SaveShareClickListener(this, action));
        }
    }
}
