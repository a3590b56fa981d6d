/*
 * Robolectric test of app start and the app-open ad. It starts the manifest's content providers by
 * hand, then drives Year_Frames_MainActivity and other activities through lifecycle steps. Along
 * the way it checks MyApplication's current activity and its adHelper's ad state as the process
 * goes to the background and comes back.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void noFill() {
        // fill is static, so without this reset one test's setting would carry into the next test.
        AppOpenAd.fill = false;
    }

    /** Starts the content providers that the manifest declares, as Android does before any activity. */
    static void startManifestProviders(MyApplication app) throws Exception {
        // Robolectric builds the Application but not its providers; each declared provider is
        // created from its class name with its own ProviderInfo. The checks that follow expect
        // Mobile Ads to be initialised and adHelper to be set once this has run.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    @Test
    public void appTracksActivitiesAndShowsAppOpenAdOnForeground() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        startManifestProviders(app);
        assertTrue(MobileAds.initialized);
        assertNotNull(app.adHelper);

        // Nothing fills: coming to the foreground only tries to load.
        ActivityController<Year_Frames_MainActivity> first = Robolectric.buildActivity(Year_Frames_MainActivity.class).setup();
        assertSame(first.get(), app.currentActivity);
        assertNull(app.adHelper.appOpenAd);
        first.pause().stop();
        // Idling one second lets the process lifecycle's delayed background event fire, so the
        // next resume counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AppOpenAd.fill = true;
        // With fill on, this return to the foreground finds no loaded ad, so it only loads one;
        // that ad is kept for the next return.
        first.restart().resume();
        assertNotNull(app.adHelper.appOpenAd);
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Back in the foreground, the loaded ad shows over the current activity.
        first.restart().resume();
        AppOpenAd shown = app.adHelper.appOpenAd;
        assertSame(first.get(), shown.shownOver);
        assertTrue(app.adHelper.isShowingAd);
        // A second activity created and started while the ad is showing is expected not to replace
        // currentActivity.
        ActivityController<Year_Frames_SaveActivity> otherController = Robolectric.buildActivity(Year_Frames_SaveActivity.class).create().start();
        Year_Frames_SaveActivity other = otherController.get();
        assertSame(first.get(), app.currentActivity);

        // Once the queued main-thread work has run, the ad has been dismissed: the showing flag is
        // cleared and, with fill still on, a fresh ad has been loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.adHelper.isShowingAd);
        assertNotNull(app.adHelper.appOpenAd);
        ActivityController<Year_Frames_GalleryActivity> gallery = Robolectric.buildActivity(Year_Frames_GalleryActivity.class).setup();
        assertSame(gallery.get(), app.currentActivity);

        // ProcessLifecycleOwner outlives the test: leave the process in the background.
        gallery.pause().stop();
        first.pause().stop();
        otherController.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
