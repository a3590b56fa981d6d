/*
 * Forwards crop-screen gesture and angle callbacks to a UCropActivity held in target, acting on
 * that activity's image view o. Kind 1 turns wheel movement into rotation and refreshes the angle
 * label. Other kinds turn wheel movement into scaling about the center of the view's rect t. The
 * shared INSTANCE has kind 4 and no target.
 */
package app.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.util.Locale;

import app.crop.view.CropAngleListener;
import app.crop.widget.CropGestureListener;

public final class CropGestureHandler implements CropAngleListener, CropGestureListener {
    public static final CropGestureHandler INSTANCE = new CropGestureHandler();
    public final int kind;
    public Object target;

    public CropGestureHandler(UCropActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    public CropGestureHandler() {
        this.kind = 4;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 1:
                ((UCropActivity) this.target).o.setImageToWrapCropBounds(true);
                return;
            default:
                ((UCropActivity) this.target).o.setImageToWrapCropBounds(true);
                return;
        }
    }

    @Override
    public final void b(float f) {
        switch (this.kind) {
            case 1: {
                GestureCropImageView cropView = ((UCropActivity) this.target).o;
                // Wheel distance maps to degrees at 42 units per degree: f = 84 rotates the image
                // 2 degrees about the center of rect t.
                float angle = f / 42.0f;
                RectF cropRect = cropView.t;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                if (angle != 0.0f) {
                    Matrix matrix = cropView.f;
                    matrix.postRotate(angle, centerX, centerY);
                    cropView.setImageMatrix(matrix);
                    // The listener must be a CropGestureHandler whose target is a UCropActivity,
                    // or the casts below throw.
                    CropAngleListener listener = cropView.i;
                    if (listener != null) {
                        // Shows the resulting image angle in degrees
                        float[] values = cropView.d;
                        matrix.getValues(values);
                        double skew = values[1];
                        matrix.getValues(values);
                        // Reads the angle back from the matrix. For a rotation with uniform scale,
                        // values[0] holds cos and values[1] holds -sin, and 57.29... converts
                        // radians to degrees, so a 90 degree turn gives -atan2(-1, 0) = 90.0;
                        // results fall in (-180, 180].
                        float currentAngle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                        TextView angleText = ((UCropActivity) ((CropGestureHandler) listener).target).x;
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(currentAngle)));
                        }
                    }
                }
                return;
            }
            default: {
                UCropActivity uCropActivity = (UCropActivity) this.target;
                if (f > 0.0f) {
                    GestureCropImageView gestureCropImageView = uCropActivity.o;
                    // Each wheel unit is 1/15000 of the scale range: with min 1 and max 10 a unit
                    // is 0.0006, so f = 1000 adds 0.6 to the current scale.
                    gestureCropImageView.g((((uCropActivity.o.getMaxScale() - uCropActivity.o.getMinScale()) / 15000.0f) * f) + gestureCropImageView.getCurrentScale(), gestureCropImageView.t.centerX(), gestureCropImageView.t.centerY());
                    return;
                }
                GestureCropImageView gestureCropImageView2 = uCropActivity.o;
                float scale = (((uCropActivity.o.getMaxScale() - uCropActivity.o.getMinScale()) / 15000.0f) * f) + gestureCropImageView2.getCurrentScale();
                float centerX = gestureCropImageView2.t.centerX();
                float centerY = gestureCropImageView2.t.centerY();
                // A zoom-out is applied only if the result stays at or above the minimum: from 1.5
                // with that step, f = -1000 gives 0.9 and is dropped. f = 0 also lands here and
                // passes a ratio of 1.
                if (scale >= gestureCropImageView2.getMinScale()) {
                    gestureCropImageView2.f(scale / gestureCropImageView2.getCurrentScale(), centerX, centerY);
                }
                return;
            }
        }
    }

    @Override
    public final void c() {
        switch (this.kind) {
            case 1:
                ((UCropActivity) this.target).o.d();
                return;
            default:
                ((UCropActivity) this.target).o.d();
                return;
        }
    }

    /**
     * Shows scale f as a truncated percentage on the activity's label y, so 1.257 becomes 125%; a
     * null label is skipped.
     */
    public final void d(float f) {
        TextView textView = ((UCropActivity) this.target).y;
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%d%%", new Object[]{Integer.valueOf((int) (f * 100.0f))}));
        }
    }
}
