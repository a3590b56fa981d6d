// Stand-in for Google's User Messaging Platform: consent is not required here and ads may be
// requested. The update succeeds at once unless a test sets updateError, and a test may set
// canRequestAds.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public static FormError updateError;
    public static boolean canRequestAds = true;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * Calls back synchronously, ignoring parameters; UMP answers after a network fetch.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        if (updateError == null) {
            onSuccess.onConsentInfoUpdateSuccess();
        } else {
            onFailure.onConsentInfoUpdateFailure(updateError);
        }
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }
}
