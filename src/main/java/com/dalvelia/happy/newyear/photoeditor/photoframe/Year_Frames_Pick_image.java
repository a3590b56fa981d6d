package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user choose a photo with the system's picker and opens the editor on it. Choosing
 * nothing goes back to the main screen.
 */
public class Year_Frames_Pick_image extends Activity {
    public static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the picker is already open, and asking again
        // would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent and an intent with no URI both count as choosing nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, Year_Frames_Activity.class).setData(data.getData()));
        } else {
            startActivity(new Intent(this, Year_Frames_MainActivity.class));
        }
        // Finished on either path, so back from the next screen does not return to this empty
        // activity.
        finish();
    }
}
