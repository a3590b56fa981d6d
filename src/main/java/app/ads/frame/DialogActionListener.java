/*
 * Runs the confirmed action of three dialogs, chosen by the mode given at construction. Mode 0
 * saves the composed frame as a PNG and opens the save screen. Mode 1 returns to the main screen.
 * Any other mode deletes the current picture, but only on the positive button. target is cast
 * according to mode, so a target of the wrong type throws ClassCastException. Every screen change
 * goes through startActivityFromContext.
 */
package app.ads.frame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_DetailActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_GalleryActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_SaveActivity;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 and 1 act on whichever button was pressed; only the default branch looks at
        // which.
        switch (mode) {
            case 0: {
                // Mode 0 expects a MainClickListener, and all the state read and written below
                // lives on that listener's activity.
                MainClickListener listener = (MainClickListener) this.target;

                // 4 records a saved result, unlike the 3 set by ApplyFrameClickListener for a
                // capture alone.
                listener.activity.selectedIndex = 4;
                // The cache is enabled and built first so getDrawingCache holds the current
                // rendering, the same capture the apply button makes.
                listener.activity.frameContainer.setDrawingCacheEnabled(true);
                listener.activity.frameContainer.buildDrawingCache(true);
                listener.activity.bitmap = Bitmap.createBitmap(listener.activity.frameContainer.getDrawingCache());
                listener.activity.frameContainer.setDrawingCacheEnabled(false);

                listener.activity.applyButton.clearAnimation();

                // Write the rendered frame as a PNG into the app's files folder
                Bitmap bitmap = listener.activity.bitmap;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // Output goes to app-private internal storage, in a subfolder named by a string
                // resource that mkdirs creates on first use.
                File folder = new File(listener.activity.getFilesDir(), listener.activity.getString(R.string.folder_name));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Names take the form IMG_ followed by the millisecond clock and .png. Two saves
                // in the same millisecond get the same name, and the second overwrites the first.
                listener.activity.savedFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
                // A failed write removes what was written and opens no save screen.
                try {
                    folder.createNewFile();
                    // try-with-resources closes the stream even when write throws, before the
                    // catch below runs.
                    try (FileOutputStream out = new FileOutputStream(listener.activity.savedFile)) {
                        out.write(stream.toByteArray());
                        out.flush();
                    }
                } catch (IOException e) {
                    listener.activity.savedFile.delete();
                    Toast.makeText(listener.activity, "Save Failed", Toast.LENGTH_SHORT).show();
                    // Leaving the switch here also skips the success toast and the interstitial.
                    break;
                }

                String savedPath = listener.activity.savedFile.getAbsolutePath();
                Intent saveIntent = new Intent(listener.activity, Year_Frames_SaveActivity.class);
                // The same plain file path, not a content URI, is passed under both the imageUri
                // and path keys.
                saveIntent.putExtra("imageUri", savedPath);
                saveIntent.putExtra("path", savedPath);
                startActivityFromContext
                (
                    listener.activity,
                    saveIntent
                );
                Toast.makeText(listener.activity, "Save Successfully", Toast.LENGTH_SHORT).show();
                // The interstitial is requested only after a successful write, with the listener's
                // activity as context.
                InterstitialAds.showInterstitial(listener.activity);
                break;
            }
            case 1: {
                // Mode 1 expects a Year_Frames_Activity. Finishing it after starting the main
                // screen keeps Back from returning to it.
                Activity activity = (Year_Frames_Activity) this.target;
                startActivityFromContext
                (
                    activity,
                    new Intent(activity, Year_Frames_MainActivity.class)
                );
                activity.finish();
                break;
            }
            default:
                // "No" (BUTTON_NEGATIVE) does nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The default branch expects a DeleteClickListener target and works on that
                    // listener's detail activity.
                    Year_Frames_DetailActivity detail = ((DeleteClickListener) this.target).activity;
                    // The path is re-read at position, which PageChangeListener updates while
                    // pages scroll. It does not use currentPath as last set on page selection.
                    detail.currentPath = (String) detail.imagePaths.get(detail.position);
                    detail.currentFile = new File(detail.currentPath);
                    detail.setTitle((CharSequence) detail.imagePaths.get(detail.position));
                    // File.delete returns false instead of throwing, and its result is not
                    // checked, so the MediaStore cleanup and navigation run either way.
                    detail.currentFile.delete();

                    // Remove the deleted file's entry from the MediaStore as well
                    ContentResolver resolver = detail.getContentResolver();
                    File file = detail.currentFile;

                    String canonicalPath;
                    try {
                        // The MediaStore DATA column holds a path string, so the canonical form
                        // with symlinks resolved is tried first. If resolving throws, the absolute
                        // path is used.
                        canonicalPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        canonicalPath = file.getAbsolutePath();
                    }

                    Uri uri = MediaStore.Files.getContentUri("external");
                    int result = resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });

                    // Zero rows deleted means no row matched the canonical path. The absolute
                    // spelling is tried only when it differs, since the same string would match
                    // nothing again. For example, a path through a symlinked folder has a
                    // different canonical form, and the row may hold either one.
                    if (result == 0) {
                        String absolutePath = file.getAbsolutePath();
                        if (!absolutePath.equals(canonicalPath)) {
                            resolver.delete(uri,
                                MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
                        }
                    }

                    // Opening the gallery and finishing the detail screen means the screen that
                    // still lists the deleted path is not returned to.
                    Intent intent = new Intent(detail, Year_Frames_GalleryActivity.class);
                    startActivityFromContext
                    (
                        detail,
                        intent
                    );
                    detail.finish();
                }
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
