/*
 * Shows saved images full screen, one per page, in a ViewPager. Its list of file paths and
 * starting index arrive as the "data" and "pos" intent extras. ImagePagerAdapter turns each path
 * into an ImagePageFragment that loads that path with Glide when its view is created. currentPath,
 * currentFile, the pager and the adapter are public fields that the listener objects, each built
 * with this activity, can reach. System back goes to the gallery screen and finishes this one.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import app.ads.frame.DeleteClickListener;
import app.ads.frame.DetailAdInitListener;
import app.ads.frame.PageChangeListener;
import app.ads.frame.ShareClickListener;
import app.ads.frame.ZoomOutPageTransformer;

public class Year_Frames_DetailActivity extends AppCompatActivity {
    /**
     * Starting index used when the intent carries no "pos" extra.
     */
    public static final int DEFAULT_POSITION = 0;
    public ImagePagerAdapter adapter;
    public String currentPath;
    public File currentFile;
    public ViewPager viewPager;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ArrayList imagePaths = new ArrayList<>();
    public int position;
    public File dataFile;
    public MaxAdView adView;

    public Year_Frames_DetailActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, new DetailAdInitListener(this));

        // Path of a folder, named by a string resource, inside the app's private files directory;
        // only the File object is built here and nothing is created on disk.
        this.dataFile = new File(this.getFilesDir(), getString(R.string.folder_name));
        shareButton = findViewById(R.id.detailShare);
        deleteButton = findViewById(R.id.delete);
        // ShareClickListener serves both the back control, with code 0, and the share button, with
        // code 1.
        findViewById(R.id.detailBack).setOnClickListener(new ShareClickListener(this, 0));
        // The intent must carry a "data" string list and a "pos" index inside it, since the get
        // below needs both. The list replaces the empty one from the field initializer.
        this.imagePaths = getIntent().getStringArrayListExtra("data");
        int startPosition = getIntent().getIntExtra("pos", DEFAULT_POSITION);
        this.currentPath = (String) this.imagePaths.get(startPosition);
        // currentPath and currentFile start on the opened page.
        this.currentFile = new File(this.currentPath);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The adapter's list is set before setAdapter, since getCount reads its size as soon as
        // the pager is attached.
        pagerAdapter.imagePaths = this.imagePaths;
        this.adapter = pagerAdapter;
        this.viewPager = findViewById(R.id.pager);
        this.viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        this.viewPager.setAdapter(this.adapter);
        // Jumping to the start page after setAdapter keeps the index within the adapter's count.
        // Because the page listener is added afterwards, it is not told about this initial jump.
        this.viewPager.setCurrentItem(startPosition);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this, 1));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added, so this screen contributes no menu entries.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The one listed id is consumed with no action; every other id goes to the default
        // handling.
        switch (item.getItemId()) {
            case 2131361868:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // Opens the gallery and finishes this viewer instead of returning to whatever screen
        // started it.
        startActivityFromContext(this, new Intent(this, Year_Frames_GalleryActivity.class));
        finish();
    }

    /**
     * Page showing one image; it keeps only the "image_url" argument, read as soon as arguments
     * are set.
     */
    public static class ImagePageFragment extends Fragment {
        public String imageUrl;

        @Override
        public final void setArguments(Bundle args) {
            super.setArguments(args);
            args.getInt("section_number");
            args.getString("image_title");
            this.imageUrl = args.getString("image_url");
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.pager_item, container, false);
            ImageView imageView = v.findViewById(R.id.pageImage);
            FragmentActivity activity = getActivity();
            // Glide first shows a thumbnail at a tenth of full size, then the full image from
            // imageUrl.
            Glide.with(activity).load(this.imageUrl).thumbnail(0.1F).into(imageView);
            return v;
        }
    }

    /**
     * One ImagePageFragment per path in imagePaths.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList imagePaths;

        public ImagePagerAdapter(FragmentManager fragmentManager) {
            // Only the page fragment currently shown reaches the resumed state; its neighbours go
            // no further than started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public final int getCount() {
            return imagePaths.size();
        }

        @Override
        public final Fragment getItem(int position) {
            Bundle args = new Bundle();
            // section_number is one-based, so position 0 becomes 1. The title and URL are both the
            // same path.
            args.putInt("section_number", position + 1);
            args.putString("image_title", (String) imagePaths.get(position));
            args.putString("image_url", (String) imagePaths.get(position));
            ImagePageFragment fragment = new ImagePageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Logs a debug line first, then starts the activity from the given context; a null intent is
     * ignored after the log.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
