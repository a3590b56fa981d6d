/*
 * Reports every single tap as handled by returning true; other gestures keep
 * SimpleOnGestureListener's defaults.
 */
package app.ads.frame;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener
        extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
