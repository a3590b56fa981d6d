/*
 * Asks for confirmation before deleting the picture shown on the detail screen. One
 * DialogActionListener in mode 2 serves both buttons, so that listener checks which button was
 * pressed. It reaches the activity through this class's activity field.
 */
package app.ads.frame;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_DetailActivity;

public final class DeleteClickListener implements View.OnClickListener {
    public final Year_Frames_DetailActivity activity;

    public DeleteClickListener(Year_Frames_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog appears only when dataFile is a directory; otherwise the tap does nothing.
        if (activity.dataFile.isDirectory()) {
            DialogActionListener listener = new DialogActionListener(this, 2);
            new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to delete this picture?")
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener)
                .show();
        }
    }
}
