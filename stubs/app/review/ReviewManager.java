// Stand-in for the Play Store's in-app review service (not available here): a review request is
// answered at once with a review that is not skipped, whose confirmation opens the app's store
// page. handler is the main-looper handler that the review result is delivered on.
package app.review;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(Context context) {
        this.context = context;
    }

    public Task requestReviewFlow() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Resolved at once; Play's review service answers asynchronously.
        return Tasks.forResult(new ReviewInfo(PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE), false));
    }
}
