/*
 * Handles taps on the crop screen's tool views, chosen by kind: 0 applies an aspect ratio, 1
 * resets the rotation, 2 turns the image a quarter turn, and any other value passes the view's id
 * to the activity's m(). Both rotation kinds post a rotation onto the image view's matrix f about
 * the center of rect t, refresh the angle label, then call setImageToWrapCropBounds(true).
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;
import java.util.Locale;

import app.crop.view.BaseCropImageView;
import app.crop.view.CropAngleListener;

public final class CropToolClickListener implements View.OnClickListener {
    public final int kind;
    public final UCropActivity activity;

    public CropToolClickListener(UCropActivity uCropActivity, int i) {
        this.kind = i;
        this.activity = uCropActivity;
    }

    @Override
    public final void onClick(View view) {
        UCropActivity uCropActivity = this.activity;
        switch (this.kind) {
            case 0:
                BaseCropImageView cropImageView = uCropActivity.o;
                // The tapped view must be a ViewGroup whose first child is an AspectRatioTextView.
                AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
                // Tapping a ratio that is already selected swaps its two sides: h 16 and i 9 give
                // f 1.78, and the next tap gives h 9, i 16 and f 0.5625. A zero f is not swapped.
                if (view.isSelected()) {
                    if (aspectRatioTextView.f != 0.0f) {
                        float f = aspectRatioTextView.h;
                        aspectRatioTextView.h = aspectRatioTextView.i;
                        aspectRatioTextView.i = f;
                        aspectRatioTextView.f = aspectRatioTextView.h / aspectRatioTextView.i;
                    }
                    aspectRatioTextView.b();
                }
                // The ratio is read after any swap, so the image view receives the updated f.
                cropImageView.setTargetAspectRatio(aspectRatioTextView.f);
                uCropActivity.o.setImageToWrapCropBounds(true);
                // A newly chosen ratio becomes the only selected view in w; tapping the selected
                // one again keeps the current selection.
                if (!view.isSelected()) {
                    Iterator it = uCropActivity.w.iterator();
                    while (it.hasNext()) {
                        ViewGroup viewGroup = (ViewGroup) it.next();
                        viewGroup.setSelected(viewGroup == view);
                    }
                    return;
                }
                return;
            case 1: {
                // Rotates the image back to zero degrees
                GestureCropImageView cropView = uCropActivity.o;
                // Rotates by minus the current angle, so at 30 degrees this posts -30. At 0
                // nothing is posted and the label stays as it is, but the wrap call below still
                // runs.
                float angle = -cropView.getCurrentAngle();
                RectF cropRect = cropView.t;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                if (angle != 0.0f) {
                    Matrix matrix = cropView.f;
                    matrix.postRotate(angle, centerX, centerY);
                    cropView.setImageMatrix(matrix);
                    CropAngleListener listener = cropView.i;
                    if (listener != null) {
                        float[] values = cropView.d;
                        matrix.getValues(values);
                        double skew = values[1];
                        matrix.getValues(values);
                        float currentAngle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                        // The listener must be a CropGestureHandler targeting a UCropActivity, or
                        // these casts throw.
                        TextView angleText = ((UCropActivity) ((CropGestureHandler) listener).target).x;
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(currentAngle)));
                        }
                    }
                }
                uCropActivity.o.setImageToWrapCropBounds(true);
                return;
            }
            case 2: {
                // Rotates the image by a quarter turn
                GestureCropImageView cropView = uCropActivity.o;
                float angle = 90;
                RectF cropRect = cropView.t;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                if (angle != 0.0f) {
                    Matrix matrix = cropView.f;
                    matrix.postRotate(angle, centerX, centerY);
                    cropView.setImageMatrix(matrix);
                    CropAngleListener listener = cropView.i;
                    if (listener != null) {
                        float[] values = cropView.d;
                        matrix.getValues(values);
                        double skew = values[1];
                        matrix.getValues(values);
                        // The label shows the total angle normalized to (-180, 180], so a quarter
                        // turn from 120 degrees shows -150.0°.
                        float currentAngle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                        TextView angleText = ((UCropActivity) ((CropGestureHandler) listener).target).x;
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(currentAngle)));
                        }
                    }
                }
                uCropActivity.o.setImageToWrapCropBounds(true);
                return;
            }
            default:
                // Taps on a view that is already selected are ignored; otherwise the view's id
                // goes to m().
                if (!view.isSelected()) {
                    int id = view.getId();
                    Bitmap.CompressFormat compressFormat = UCropActivity.G;
                    uCropActivity.m(id);
                    return;
                }
                return;
        }
    }
}
