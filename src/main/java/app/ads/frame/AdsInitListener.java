/*
 * Implements the Google Mobile Ads initialization-complete callback. It holds an int state chosen
 * by whoever constructs it, and the callback and both private helpers take the reported
 * InitializationStatus.
 */
package app.ads.frame;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final int state;

    public AdsInitListener(int state) {
        this.state = state;
    }

    private final void logStatus(InitializationStatus status) {
    }

    private final void reportStatus(InitializationStatus status) {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
