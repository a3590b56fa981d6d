/*
 * Handles two buttons on the detail screen, chosen by mode: 0 goes back to the gallery, and any
 * other value shares the current picture. Sharing decodes currentFile, compresses it as JPEG and
 * inserts it into the shared MediaStore to get a content URI. It then opens a chooser whose intent
 * carries that URI and a recommendation text with the app's store link.
 */
package app.ads.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_DetailActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_GalleryActivity;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;

public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Year_Frames_DetailActivity activity;

    public ShareClickListener(Year_Frames_DetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // finish only schedules the close, so the gallery still starts from this activity
                // afterwards.
                activity.finish();
                Intent intent = new Intent(activity, Year_Frames_GalleryActivity.class);
                startActivityFromContext
                (
                    activity,
                    intent
                );
                break;
            default:
                Year_Frames_DetailActivity detail = this.activity;
                // currentFile is set by PageChangeListener or the delete action, so it must point
                // at the picture being shown.
                Bitmap bitmap = BitmapFactory.decodeFile(detail.currentFile.getAbsolutePath());
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/jpeg");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                // The millisecond clock keeps each share's title distinct: Title followed by the
                // count.
                String title = "Title" + System.currentTimeMillis();
                // insertImage writes a copy into the shared MediaStore, so every share adds an
                // entry. It returns null when the MediaStore takes no picture.
                String url = MediaStore.Images.Media.insertImage(detail.getContentResolver(), bitmap, title, null);
                if (url == null) {
                    Toast.makeText(detail, "Share Failed", Toast.LENGTH_SHORT).show();
                    break;
                }
                Uri uri = Uri.parse(url);

                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("text/plain");
                share.setType("image/*");
                // The store link is built from the running package name, so it follows whatever
                // package the app is installed under.
                String message = "New Year Photo Frame: " + '\n' + "Let me recommend you this application" + '\n'
                        + "https://play.google.com/store/apps/details?id=" + detail.getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "New Year Photo Frame");
                share.putExtra(Intent.EXTRA_TEXT, message);
                startActivityFromContext
                (
                    detail,
                    Intent.createChooser(share, "New Year Photo Frame")
                );
                break;
        }
    }

    /**
     * Logs a fixed SafeDK marker and then starts the intent. A null intent is logged but starts
     * nothing.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
             return;
        }
        context.startActivity(intent);        
    }
}
