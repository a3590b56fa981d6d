/*
 * Handles the apply tap on the frame screen through the activity's shared fields. selectedIndex
 * decides whether anything happens and records the step reached. frameContainer is captured into
 * activity.bitmap, and imageView then shows that capture.
 */
package app.ads.frame;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;

/**
 * Captures the composed frame area as a bitmap and shows it in the frame overlay, with the photo
 * view made visible.
 */
public final class ApplyFrameClickListener implements View.OnClickListener {
    public final Year_Frames_Activity activity;
    public final ImageView photoView;

    public ApplyFrameClickListener(Year_Frames_Activity activity, ImageView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public final void onClick(View view) {
        // Value 1 stays in place until a frame is picked, because picking one sets 2. On 1 the tap
        // only shows a toast and changes nothing.
        if (activity.selectedIndex == 1) {
            Toast.makeText(activity.baseContext, "Please Select Frame", Toast.LENGTH_LONG).show();
            return;
        }

        // The cache is enabled and built first so getDrawingCache holds the container's current
        // rendering. It is switched off again once the bitmap is made.
        activity.frameContainer.setDrawingCacheEnabled(true);
        activity.frameContainer.buildDrawingCache(true);
        activity.bitmap = Bitmap.createBitmap(activity.frameContainer.getDrawingCache());
        activity.frameContainer.setDrawingCacheEnabled(false);

        activity.applyButton.clearAnimation();
        // 3 records a capture that has not been saved. The save action in DialogActionListener
        // sets 4 instead.
        activity.selectedIndex = 3;
        photoView.setVisibility(View.VISIBLE);
        activity.imageView.setImageBitmap(activity.bitmap);
    }
}
