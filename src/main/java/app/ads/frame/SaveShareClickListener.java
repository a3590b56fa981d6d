/*
 * Handles taps on the save screen: going back, returning to the main screen, and sharing the saved
 * image. A share goes either to one app named by package or through the system chooser. Each share
 * branch builds an ACTION_SEND intent with the same subject and recommendation text. It turns the
 * file path in activity.imageUri into a content URI through FileProvider and grants the receiver
 * read access. The action number fixed at construction picks the branch.
 */
package app.ads.frame;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_SaveActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.Objects;

public final class SaveShareClickListener implements View.OnClickListener {

    public final Year_Frames_SaveActivity activity;
    /**
     * 0 closes this screen and 1 returns to the main screen. 2, 3 and any value other than 0 to 4
     * share to a fixed app, while 4 opens the chooser.
     */
    public final int action;

    public SaveShareClickListener(Year_Frames_SaveActivity year_frames_saveActivity, int action) {
        this.action = action;
        this.activity = year_frames_saveActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The main screen starts before this activity and the frame activity both finish.
                // Year_Frames_Activity.instance must be set, or its finish call throws a
                // NullPointerException.
                startActivityFromContext(activity, new Intent(activity, Year_Frames_MainActivity.class));
                activity.finish();
                Year_Frames_Activity.instance.finish();
                return;
            case 2: {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setType("text/plain");
                intent.setType("image/*");
                // The package name becomes the id in the store link that follows the
                // recommendation text.
                String string = "Happy New Year Photo Frame\nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                intent.putExtra("android.intent.extra.SUBJECT", "Happy New Year Photo Frame");
                intent.putExtra("android.intent.extra.TEXT", string);
                Context context = activity.getApplicationContext();
                // requireNonNull throws at once if the application context is null, before
                // FileProvider uses it.
                Objects.requireNonNull(context);
                // getUriForFile needs a provider declared with this authority and a file inside
                // one of its configured paths; otherwise it throws. This call sits outside the try
                // below, so the toast does not cover that failure.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.example.happy.newyear.photoeditor.photoframe.provider", new File(activity.imageUri)));
                try {
                    intent.setPackage("com.facebook.katana");
                    // The read grant lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If the named app is not installed, startActivity throws
                    // ActivityNotFoundException, and the catch turns it into a toast.
                    startActivityFromContext(activity, intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                // Builds the same intent as the previous branch, except for the target package.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setType("text/plain");
                intent.setType("image/*");
                String string = "Happy New Year Photo Frame\nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                intent.putExtra("android.intent.extra.SUBJECT", "Happy New Year Photo Frame");
                intent.putExtra("android.intent.extra.TEXT", string);
                Context context = activity.getApplicationContext();
                Objects.requireNonNull(context);
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.example.happy.newyear.photoeditor.photoframe.provider", new File(activity.imageUri)));
                try {
                    intent.setPackage("com.instagram.android");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityFromContext(activity, intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 4: {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setType("image/*");
                intent.setType("text/plain");
                intent.setType("image/*");
                String string = "Happy New Year Photo Frame\nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                intent.putExtra("android.intent.extra.SUBJECT", "Happy New Year Photo Frame");
                intent.putExtra("android.intent.extra.TEXT", string);
                Context context = activity.getApplicationContext();
                Objects.requireNonNull(context);
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.example.happy.newyear.photoeditor.photoframe.provider", new File(activity.imageUri)));
                // Unlike the single-app branches, this one also grants write access. The chooser
                // lets the user pick any app that accepts the intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityFromContext(activity, Intent.createChooser(intent, "Share Image using"));
                return;
            }
            default: {
                // Reached for values above 4 and for negative values. It builds the same intent as
                // branches 2 and 3, aimed at a third package.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setType("text/plain");
                intent.setType("image/*");
                String string = "Happy New Year Photo Frame\nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                intent.putExtra("android.intent.extra.SUBJECT", "Happy New Year Photo Frame");
                intent.putExtra("android.intent.extra.TEXT", string);
                Context context = activity.getApplicationContext();
                Objects.requireNonNull(context);
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.example.happy.newyear.photoeditor.photoframe.provider", new File(activity.imageUri)));
                try {
                    intent.setPackage("com.whatsapp");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityFromContext(activity, intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Starts the intent after a log call and ignores a null intent. Exceptions from startActivity
     * go back to the caller, which lets the single-app branches catch a missing app.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
