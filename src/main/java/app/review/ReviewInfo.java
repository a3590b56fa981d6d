package app.review;

import android.app.PendingIntent;

/**
 * A review that the store is ready to show. confirmationIntent opens its card; skipped means the
 * store will not show one, so the flow completes at once.
 */
public final class ReviewInfo extends ReviewState {
    public final PendingIntent confirmationIntent;
    public final boolean skipped;

    /**
     * Both fields are set once here and never change afterwards.
     */
    public ReviewInfo(PendingIntent confirmationIntent, boolean skipped) {
        this.confirmationIntent = confirmationIntent;
        this.skipped = skipped;
    }
}
