package androidx.constraintlayout.core.state;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the review flow. The app goes on the same way whether or not a review
 * was left, so the finished task needs nothing.
 */
public final class a_2 implements OnCompleteListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
    }
}
