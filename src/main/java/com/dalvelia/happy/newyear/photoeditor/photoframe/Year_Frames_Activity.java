/*
 * Runs the photo-frame editor screen. onCreate decodes the image named by the intent data and
 * shows a copy scaled to 80 percent. It fills a horizontal strip with 25 frame drawables through
 * FrameAdapter, and wires each control to a listener object built with this activity. Most of
 * those listeners share one class and tell their action apart by an integer code. Bitmaps, views,
 * transform matrices and touch points live in public fields, and the static instance points at the
 * latest editor created, so code outside this class can reach both. Pressing back only opens a
 * confirmation dialog.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.ads.frame.ActivityBannerInitializer;
import app.ads.frame.ApplyFrameClickListener;
import app.ads.frame.DialogActionListener;
import app.ads.frame.FrameAdapter;
import app.ads.frame.ImageTouchListener;
import app.ads.frame.InterstitialAds;
import app.ads.frame.MainClickListener;

public class Year_Frames_Activity extends Activity {
    /**
     * Set in onCreate, so it refers to the most recently created editor; nothing in this class
     * clears it when that editor finishes.
     */
    public static Year_Frames_Activity instance;
    public Context baseContext;
    public Bitmap bitmap;
    public Boolean frameListShown;
    public FrameLayout frameContainer;
    public ArrayList frameIds;
    public ImageView imageView;
    public Bitmap scaledBitmap;
    public RecyclerView recyclerView;
    public LinearLayout panel;
    public MaxAdView adView;

    public File savedFile;
    public FrameAdapter frameAdapter;

    public Bitmap mainBitmap;
    public int selectedIndex = 1;
    public ImageView applyButton;
    public ImageView saveButton;

    /**
     * The two matrices and two points are final and allocated once per activity, so any change to
     * them is made in place on these same objects.
     */
    public final Matrix matrix = new Matrix();
    public float[] values = null;
    public float scale = 1.0F;
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public int mode = 0;
    public float rotation = 0.0F;
    /**
     * The chained assignment sets both frameListShown and animationShown to FALSE.
     */
    public Boolean animationShown = frameListShown = Boolean.FALSE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editor);

        instance = this;
        // The AppLovin SDK is initialized on every onCreate with the builder's key and the "max"
        // mediation provider; its completion callback goes to an ActivityBannerInitializer holding
        // this activity.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, new ActivityBannerInitializer(this));
        InterstitialAds.loadInterstitialIfDue(this);

        recyclerView = findViewById(R.id.frameList);
        // Order here sets each frame's place in the strip: frame_01 is index 0 and frame_25 is
        // index 24.
        frameIds = new ArrayList<>();
        frameIds.add(R.mipmap.frame_01);
        frameIds.add(R.mipmap.frame_02);
        frameIds.add(R.mipmap.frame_03);
        frameIds.add(R.mipmap.frame_04);
        frameIds.add(R.mipmap.frame_05);
        frameIds.add(R.mipmap.frame_06);
        frameIds.add(R.mipmap.frame_07);
        frameIds.add(R.mipmap.frame_08);
        frameIds.add(R.mipmap.frame_09);
        frameIds.add(R.mipmap.frame_10);
        frameIds.add(R.mipmap.frame_11);
        frameIds.add(R.mipmap.frame_12);
        frameIds.add(R.mipmap.frame_13);
        frameIds.add(R.mipmap.frame_14);
        frameIds.add(R.mipmap.frame_15);
        frameIds.add(R.mipmap.frame_16);
        frameIds.add(R.mipmap.frame_17);
        frameIds.add(R.mipmap.frame_18);
        frameIds.add(R.mipmap.frame_19);
        frameIds.add(R.mipmap.frame_20);
        frameIds.add(R.mipmap.frame_21);
        frameIds.add(R.mipmap.frame_22);
        frameIds.add(R.mipmap.frame_23);
        frameIds.add(R.mipmap.frame_24);
        frameIds.add(R.mipmap.frame_25);
        frameAdapter = new FrameAdapter(this, frameIds);
        // HORIZONTAL with reverseLayout false lays the frames out left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(frameAdapter);

        this.baseContext = getBaseContext();
        frameContainer = findViewById(R.id.frameContainer);
        panel = findViewById(R.id.panel);
        this.imageView = findViewById(R.id.frameOverlay);

        Intent intent = getIntent();
        // The scaling below needs a decoded bitmap, so this activity must be started with a
        // readable image URI as its intent data. Without one it goes back to the main screen.
        if (intent != null && intent.getData() != null) {
            // Try-with-resources closes the stream even when decoding fails. An IOException,
            // including a missing file, is only printed, which leaves mainBitmap null for the
            // check below.
            try (InputStream in = this.getContentResolver().openInputStream(intent.getData())) {
                mainBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Covers three cases: no intent data, an IOException, and data BitmapFactory cannot
        // decode, which makes decodeStream return null. The return keeps the rest of onCreate from
        // running on a finishing activity.
        if (mainBitmap == null) {
            Toast.makeText(this, "Unable to Open Photo", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Year_Frames_MainActivity.class));
            finish();
            return;
        }
        // Each side is multiplied by 0.8 and truncated by the int cast. For example, a 4000 x 3000
        // photo becomes 3200 x 2400, and a width of 1001 becomes 800. Filtering is on for smoother
        // scaling, and mainBitmap keeps the full-size decode.
        this.scaledBitmap = Bitmap.createScaledBitmap(this.mainBitmap, (int) (this.mainBitmap.getWidth() * 0.8), (int) (this.mainBitmap.getHeight() * 0.8), true);
        ImageView photoView = findViewById(R.id.photo);
        photoView.setImageBitmap(this.scaledBitmap);

        // The slide-up runs once per instance because animationShown starts false in each new
        // activity.
        if (!animationShown) {
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(slideUp);
            animationShown = true;
        }

        // MainClickListener codes: 0 for pick, 1 for frames, 2 for save and 3 for share.
        findViewById(R.id.pick).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.frames).setOnClickListener(new MainClickListener(this, 1));
        this.applyButton = findViewById(R.id.apply);
        // The apply listener gets the photo view directly; the same view also receives the touch
        // listener below.
        this.applyButton.setOnClickListener(new ApplyFrameClickListener(this, photoView));
        this.saveButton = findViewById(R.id.save);
        this.saveButton.setOnClickListener(new MainClickListener(this, 2));
        photoView.setOnTouchListener(new ImageTouchListener(this));
        findViewById(R.id.share).setOnClickListener(new MainClickListener(this, 3));
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not close the editor. Yes hands
        // off to DialogActionListener with code 1, and No, having no listener, just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close " + "New Year Photo Frame" + "?")
                .setPositiveButton("Yes", new DialogActionListener(this, 1))
                .setNegativeButton("No", null)
                .show();
    }
}
