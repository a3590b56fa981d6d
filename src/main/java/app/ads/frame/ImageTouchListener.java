/*
 * Lets the user drag, pinch-zoom and rotate an image by touch. The result is written into the
 * activity's matrix and applied to the touched ImageView after every event. Gesture state lives on
 * the activity: mode (0 idle, 1 drag, 2 zoom), savedMatrix as the baseline from the gesture's
 * start, startPoint and midPoint, the starting finger spacing in scale and the starting angle in
 * rotation. A non-null values marks a two-finger gesture. Each move rebuilds matrix from
 * savedMatrix, so transforms do not pile up from one event to the next.
 */
package app.ads.frame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;

public final class ImageTouchListener implements View.OnTouchListener {
    public final Year_Frames_Activity activity;

    public ImageTouchListener(Year_Frames_Activity activity) {
        this.activity = activity;
    }

    /**
     * Distance between pointers 0 and 1, so at least two pointers must be down. For example,
     * fingers at (0,0) and (30,40) give sqrt(1600+900)=50.
     */
    public static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        // ACTION_MASK strips the pointer-index bits, so second-finger events match POINTER_DOWN
        // and POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // This is the drag baseline: each move starts from this copy plus the offset from
                // startPoint.
                activity.savedMatrix.set(activity.matrix);
                activity.startPoint.set(event.getX(), event.getY());
                activity.mode = 1;
                activity.values = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                activity.scale = spacing(event);
                // A spacing of 10 pixels or less keeps the previous mode (drag after a down)
                // instead of zoom, though values and rotation are still recorded.
                if (activity.scale > 10f) {
                    activity.savedMatrix.set(activity.matrix);
                    // Zoom pivots on the midpoint between the fingers; for example, (100,200) and
                    // (300,400) give (200,300).
                    activity.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    activity.mode = 2;
                }

                // A non-null values is what enables rotation during moves; down and up both clear
                // it.
                activity.values = new float[4];
                activity.values[0] = event.getX(0);
                activity.values[1] = event.getX(1);
                activity.values[2] = event.getY(0);
                activity.values[3] = event.getY(1);

                // Angle between the two fingers at the start of the gesture
                double delta = event.getX(0) - event.getX(1);
                // atan2 takes dy first, then dx, and the angle converts to degrees between -180
                // and 180. For example, dx=-100 and dy=0 give 180.
                double radians = Math.atan2(event.getY(0) - event.getY(1), delta);

                activity.rotation = (float) Math.toDegrees(radians);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves do nothing until a fresh first-finger
                // down.
                activity.mode = 0;
                activity.values = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == 1) {
                    activity.matrix.set(activity.savedMatrix);
                    // The offset is the total movement since the down, applied to the baseline.
                    // For example, a start at (50,50) and a finger now at (80,20) move the image
                    // by (30,-30).
                    activity.matrix.postTranslate(
                        event.getX() - activity.startPoint.x,
                        event.getY() - activity.startPoint.y);
                } else if (activity.mode == 2) {
                    if (event.getPointerCount() == 2) {
                        float newScale = spacing(event);
                        activity.matrix.set(activity.savedMatrix);
                        // The scale is the ratio to the starting spacing; for example, 50 at the
                        // start and 100 now zoom 2x about midPoint. At 10 or less, this event
                        // leaves the baseline unscaled.
                        if (newScale > 10f) {
                            float scale = newScale / activity.scale;
                            activity.matrix.postScale(scale, scale, activity.midPoint.x, activity.midPoint.y);
                        }

                        if (activity.values != null) {
                            double delta = event.getX(0) - event.getX(1);
                            double radians = Math.atan2(event.getY(0) - event.getY(1), delta);

                            // The rotation is the angle change since the second finger went down,
                            // pivoting on the view's centre rather than midPoint. For example, 30
                            // at the start and 45 now rotate by 15 degrees.
                            float rotation = (float) Math.toDegrees(radians) - activity.rotation;
                            activity.matrix.postRotate(rotation, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                        }
                    }
                }
                break;
        }

        view.setImageMatrix(activity.matrix);
        // Returning true consumes the stream, so the later MOVE and UP events keep arriving.
        return true;
    }
}
