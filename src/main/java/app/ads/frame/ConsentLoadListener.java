/*
 * Serves two callbacks for the main activity. As a task completion listener it stores a successful
 * task's result as the activity's reviewState. As a consent-info success listener it shows the
 * consent form when one is required and hands the dismissal to ConsentFormDismissListener.
 */
package app.ads.frame;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;

import app.review.ReviewState;

public final class ConsentLoadListener implements OnCompleteListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Year_Frames_MainActivity activity;

    public ConsentLoadListener(Year_Frames_MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(Task task) {
        Year_Frames_MainActivity mainActivity = this.activity;
        // A failed task leaves reviewState unchanged, and a null state keeps the review kind of
        // ActivityTaskRunnable from doing anything.
        if (task.isSuccessful()) {
            mainActivity.reviewState = (ReviewState) task.getResult();
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Year_Frames_MainActivity mainActivity = this.activity;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, new ConsentFormDismissListener(mainActivity));
    }
}
