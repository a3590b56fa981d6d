/*
 * Reacts to the consent form closing: it logs any form error under the tag ContentValues, then
 * starts the activity's ad setup if the consent state now permits ads.
 */
package app.ads.frame;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Year_Frames_MainActivity activity;

    public ConsentFormDismissListener(Year_Frames_MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Year_Frames_MainActivity mainActivity = this.activity;
        if (formError != null) {
            Log.w("ContentValues", formError.getErrorCode() + ": " + formError.getMessage());
        }
        // This runs even after a form error, because starting ads depends only on canRequestAds()
        // and not on whether the form succeeded.
        if (mainActivity.consentInformation.canRequestAds()) {
            mainActivity.initializeAds();
        }
    }
}
