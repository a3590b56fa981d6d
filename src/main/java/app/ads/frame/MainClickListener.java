/*
 * Handles taps on the frame screen's buttons. The action number fixed at construction picks what a
 * tap does: open the image picker, slide in the frame list, ask to save, or share the framed
 * picture. It reads and writes Year_Frames_Activity's public fields directly, so the activity must
 * have set up its views before a tap arrives. New screens are started through
 * startActivityFromContext.
 */
package app.ads.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Pick_image;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;

public final class MainClickListener implements View.OnClickListener {

    public final Year_Frames_Activity activity;
    /**
     * 0 opens the picker, 1 shows the frame list, 2 saves, and any other value shares.
     */
    public final int action;

    public MainClickListener(Year_Frames_Activity year_frames_activity, int action) {
        this.action = action;
        this.activity = year_frames_activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The picker starts before this activity finishes. The interstitial is shown last,
                // and only if one is already loaded and ready.
                startActivityFromContext(activity, new Intent(activity, Year_Frames_Pick_image.class));
                activity.finish();
                InterstitialAds.showInterstitial(activity);
                return;
            case 1:
                // frameListShown keeps the slide-in from replaying. Nothing here sets it back to
                // false.
                if (!activity.frameListShown) {
                    // The list is made visible before its animation starts, since an animation on
                    // a hidden view would not be seen. bringToFront then draws it above the views
                    // beside it.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.recyclerView.startAnimation(animation);
                    activity.recyclerView.bringToFront();
                    activity.frameListShown = true;
                }
                return;
            case 2:
                // A selectedIndex of 1 counts here as no frame chosen, so the user is told to pick
                // one instead of seeing the save dialog.
                if (activity.selectedIndex == 1) {
                    Toast.makeText(activity.baseContext, "Please Select Frame", Toast.LENGTH_LONG).show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Save drawing");
                    builder.setMessage("Save drawing to device Gallery?");
                    builder.setPositiveButton("Yes", new DialogActionListener(this, 0));
                    builder.setNegativeButton("Cancel", new CancelDialogListener());
                    builder.show();
                }
                return;
            default:
                // The picture to share is made by Apply or Save.
                if (activity.bitmap == null) {
                    Toast.makeText(activity.baseContext, "Please Apply Frame", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                // insertImage adds a new gallery entry on every share. The millisecond timestamp
                // keeps the titles distinct. It returns null when the gallery takes no picture.
                String url = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(), activity.bitmap, "Title" + System.currentTimeMillis(),
                        null);
                if (url == null) {
                    Toast.makeText(activity.baseContext, "Share Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                // The share stream is the content URI string returned by insertImage, parsed back
                // into a Uri.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                intent.setType("text/plain");
                intent.setType("image/*");

                String appName = "New Year Photo Frame";
                // The package name fills the id parameter of the store link in the share text.
                String playStoreLink = activity.getPackageName();
                String appShareMessage = appName + "\nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id=" + playStoreLink;

                intent.putExtra(Intent.EXTRA_SUBJECT, "New Year Photo Frame");
                intent.putExtra(Intent.EXTRA_TEXT, appShareMessage);

                startActivityFromContext(activity, Intent.createChooser(intent, "New Year Photo Frame"));

                return;
        }
    }

    /**
     * Starts the intent from the given context after a log call, and skips a null intent instead
     * of passing it to startActivity. If no app can handle the intent, startActivity throws and
     * the exception reaches the caller.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
