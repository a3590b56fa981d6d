/*
 * Runs one of two UI tasks on a Year_Frames_MainActivity, chosen by the kind given at
 * construction. Kind 0 starts the in-app review flow from the review state the activity already
 * holds, and does nothing while that state is null. Any other kind replaces the banner in the
 * activity's ad container with a new adaptive banner sized to the container width, then loads it.
 * The activity's adContainer and, for kind 0, its reviewManager must be non-null before the task
 * runs.
 */
package app.ads.frame;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;
import com.safedk.android.utils.Logger;

import app.review.ReviewManager;
import app.review.ReviewCompleteListener;
import app.review.ReviewInfo;
import app.review.ReviewResultReceiver;
import app.review.ReviewState;

public final class ActivityTaskRunnable implements Runnable {
    /**
     * 0 selects the review flow; every other value selects the banner.
     */
    public final int kind;
    public final Year_Frames_MainActivity activity;

    public ActivityTaskRunnable(Year_Frames_MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReviewState reviewState = activity.reviewState;
                if (reviewState != null) {
                    ReviewManager reviewManager = activity.reviewManager;
                    // The stored state must be a ReviewInfo, or this cast throws.
                    ReviewInfo reviewInfo = (ReviewInfo) reviewState;
                    boolean skipped = reviewInfo.skipped;
                    Task task = null;
                    // A skipped review resolves at once with a null result, so the same completion
                    // listener runs on both paths.
                    if (skipped) {
                        task = Tasks.forResult(null);
                    } else {
                        // Launches the in-app review flow through the Play Core dialog wrapper
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        // The receiver gets the manager's handler and this completion source, and
                        // the task returned below is that source's task, so the listener fires
                        // only once the source is completed.
                        intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, taskCompletionSource));
                        startActivityFromActivity(activity, intent);
                        task = taskCompletionSource.getTask();
                    }
                    task.addOnCompleteListener(new ReviewCompleteListener());
                    return;
                }
                return;
            default:
                activity.adView = new AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
                // Clears any earlier banner so that repeated runs keep a single AdView in the
                // container.
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(activity.adView);
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                float width = activity.adContainer.getWidth();
                // A container that is not laid out yet reports width 0, so the full screen width
                // in pixels is used instead; for example, 1080 px at density 2.75 gives (int)(1080
                // / 2.75) = 392 dp.
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                activity.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density)));
                activity.adView.loadAd(new AdRequest.Builder().build());
                return;
        }
    }

    /**
     * Starts the intent from the given activity after logging a fixed trace line; a null intent is
     * logged but not started.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
