package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the review flow's task when the dialog wrapper reports that the review card closed,
 * whatever the result code.
 */
public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletionSource taskCompletionSource;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource taskCompletionSource) {
        super(handler);
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // trySetResult rather than setResult, so a second report after the task has completed is
        // ignored instead of throwing.
        taskCompletionSource.trySetResult(null);
    }
}
