package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the review flow. The app goes on the same way whether or not a review
 * was left, so the finished task needs nothing.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    /**
     * Nothing to do here: the task's outcome, success or failure, is ignored.
     */
    @Override
    public final void onComplete(Task task) {
    }
}
