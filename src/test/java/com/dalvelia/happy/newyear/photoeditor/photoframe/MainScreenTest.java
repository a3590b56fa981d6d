/*
 * Tests the main screen's consent-gated banner, its Start, My Creations and More Apps buttons, the
 * storage permission request below API 33, the review hand-off to Play Core's dialog wrapper, and
 * the exit dialog. Consent outcomes come from the static fields ConsentInformation.updateError and
 * canRequestAds, set before openMain and restored after each test. started reads the next started
 * activity, so each call consumes one start.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import app.ads.frame.ActivityTaskRunnable;
import app.ads.frame.ConsentLoadListener;
import app.ads.frame.ExitDialog;
import app.review.ReviewInfo;
import app.review.ReviewResultReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Puts the static consent fields back to their defaults, so a value set by one test does not
     * reach the next.
     */
    @After
    public void resetConsent() {
        ConsentInformation.updateError = null;
        ConsentInformation.canRequestAds = true;
    }

    static Year_Frames_MainActivity openMain() {
        ActivityController<Year_Frames_MainActivity> controller = Robolectric.buildActivity(Year_Frames_MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Throws NullPointerException when nothing was started, since getNextStartedActivity then
     * returns null.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void consentLeadsToAdaptiveBanner() {
        Year_Frames_MainActivity main = openMain();
        AdView banner = (AdView) main.adContainer.getChildAt(0);
        assertSame(main.adView, banner);
        assertEquals(main.getString(R.string.admob_banner_id), banner.adUnitId);
        // The container is laid out by then, so its width in dp is the banner's width.
        assertEquals((int) (main.adContainer.getWidth() / main.getResources().getDisplayMetrics().density), banner.adSize.width);
        // A positive width shows the container was laid out; for example 1080 px at density 2.625
        // gives (int) 411.4, a 411 dp banner.
        assertTrue(banner.adSize.width > 0);
    }

    @Test
    public void consentThatForbidsRequestsStartsNoAds() {
        // When requests are forbidden no banner is added, with or without an update error.
        ConsentInformation.canRequestAds = false;
        assertEquals(0, openMain().adContainer.getChildCount());
        ConsentInformation.updateError = new FormError(1, "offline");
        assertEquals(0, openMain().adContainer.getChildCount());
        // A failed update still starts ads when earlier consent allows requests.
        ConsentInformation.canRequestAds = true;
        assertEquals(1, openMain().adContainer.getChildCount());
    }

    @Test
    public void startOpensPickerAndFinishes() {
        Year_Frames_MainActivity main = openMain();
        main.findViewById(R.id.start).performClick();
        assertEquals(Year_Frames_Pick_image.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void myCreationsOpensGallery() {
        Year_Frames_MainActivity main = openMain();
        main.findViewById(R.id.creations).performClick();
        assertEquals(Year_Frames_GalleryActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void myCreationsBelowApi33AsksForStorageFirst() {
        Year_Frames_MainActivity main = openMain();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is patched to 32 through reflection and put back in finally, so later tests see
        // the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            main.findViewById(R.id.creations).performClick();
            // Robolectric records the permission request as a started activity with the request
            // action, so after taking it nothing else is queued and the gallery has not opened.
            assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
            // Once requiredPermissions are granted, the same click opens the gallery.
            shadowOf(main.getApplication()).grantPermissions(main.requiredPermissions);
            main.findViewById(R.id.creations).performClick();
            assertEquals(Year_Frames_GalleryActivity.class.getName(), started(main));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        Year_Frames_MainActivity main = openMain();
        main.findViewById(R.id.moreApps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the store prefix is checked; the developer id after "id=" is left open.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void reviewIsKeptAndLaunchedThroughDialogWrapper() {
        Year_Frames_MainActivity main = openMain();
        // After setup the main screen holds a ReviewInfo that is not marked skipped.
        ReviewInfo review = (ReviewInfo) main.reviewState;
        assertFalse(review.skipped);

        // Running the task must start the dialog wrapper with the review's own confirmation
        // intent, window flags and a result receiver.
        new ActivityTaskRunnable(main, 0).run();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(review.confirmationIntent, intent.getParcelableExtra("confirmation_intent"));
        assertTrue(intent.hasExtra("window_flags"));
        ReviewResultReceiver receiver = intent.getParcelableExtra("result_receiver");

        // The wrapper opens the review card and reports back when it closes.
        PlayCoreDialogWrapperActivity wrapper = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, intent).setup().get();
        // The wrapper starts the review card for a result; feeding back RESULT_OK and idling must
        // complete the receiver's task.
        Intent card = shadowOf(wrapper).getNextStartedActivityForResult().intent;
        shadowOf(wrapper).receiveResult(card, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiver.taskCompletionSource.getTask().isComplete());
    }

    @Test
    public void skippedFailedOrMissingReviewStartsNothing() {
        Year_Frames_MainActivity main = openMain();
        // A skipped review with no intent stands in reviewState before the failed task is
        // delivered.
        ReviewInfo skipped = new ReviewInfo((PendingIntent) null, true);
        main.reviewState = skipped;
        // A failed task leaves reviewState as it was.
        new ConsentLoadListener(main).onComplete(Tasks.forException(new Exception("no review")));
        assertSame(skipped, main.reviewState);
        new ActivityTaskRunnable(main, 0).run();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.reviewState = null;
        // Neither a skipped review nor a null reviewState starts an activity.
        new ActivityTaskRunnable(main, 0).run();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAsksToExitWithBanner() {
        Year_Frames_MainActivity main = openMain();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertSame(main, dialog.activity);
        assertTrue(((ViewGroup) dialog.findViewById(R.id.bannerads)).getChildAt(0) instanceof MaxAdView);
        // The No button dismisses the dialog without ending the app.
        dialog.noButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitYesEndsTheApp() {
        Year_Frames_MainActivity main = openMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // System.exit becomes a SecurityException that records its status; checkPermission is left
        // empty so restoring the previous manager and other checks still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            ((ExitDialog) dialog).yesButton.performClick();
        } catch (SecurityException expected) {
        } finally {
            // The previous manager comes back even if the click throws something else.
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The Yes button must both kill the process and exit with status 1.
        assertEquals(1, exitStatus[0]);
    }
}
