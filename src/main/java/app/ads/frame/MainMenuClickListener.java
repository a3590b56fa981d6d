/*
 * Handles the main menu buttons, chosen by kind: 0 opens the image picker, 1 opens the gallery,
 * and any other value opens a developer page on the Google Play store. Kinds 0 and 1 start their
 * screen through the intent kept in the activity's launchIntent field, then finish the main
 * activity and show an interstitial. On API 23 through 32, opening the gallery also depends on the
 * runtime storage permission.
 */
package app.ads.frame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_GalleryActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_MainActivity;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Pick_image;
import com.safedk.android.utils.Logger;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Year_Frames_MainActivity activity;

    public MainMenuClickListener(Year_Frames_MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Year_Frames_MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The order is start, finish, then interstitial, so the interstitial call receives
                // an activity that is already finishing.
                mainActivity.launchIntent = new Intent(mainActivity, Year_Frames_Pick_image.class);
                startActivityFromContext(mainActivity, mainActivity.launchIntent);
                mainActivity.finish();
                InterstitialAds.showInterstitial(mainActivity);
                return;
            case 1:
                // Below API 23 there are no runtime permissions to ask for, and from API 33 on the
                // gallery opens without the storage check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mainActivity.launchIntent = new Intent(mainActivity, Year_Frames_GalleryActivity.class);
                    startActivityFromContext(mainActivity, mainActivity.launchIntent);
                    mainActivity.finish();
                    InterstitialAds.showInterstitial(mainActivity);
                    return;
                }
                // Asks for all required permissions once any of them is missing
                String[] permissions = mainActivity.requiredPermissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mainActivity != null && permissions != null) {
                    for (String permission : permissions) {
                        // One missing permission triggers a single request for the whole array,
                        // with request code 1.
                        if (ContextCompat.checkSelfPermission(mainActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mainActivity, mainActivity.requiredPermissions, 1);
                            break;
                        }
                    }
                }
                // Only READ_EXTERNAL_STORAGE decides whether the gallery opens. The request above
                // is answered later, so on a click where the permission is not yet granted this
                // method returns without opening the gallery, and nothing here opens it after the
                // user answers.
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    mainActivity.launchIntent = new Intent(mainActivity, Year_Frames_GalleryActivity.class);
                    startActivityFromContext(mainActivity, mainActivity.launchIntent);
                    mainActivity.finish();
                    InterstitialAds.showInterstitial(mainActivity);
                    return;
                }
                return;
            default:
                // Opens the store's developer page with a VIEW intent; this path neither finishes
                // the activity nor shows an interstitial.
                Uri parse = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                startActivityFromContext(mainActivity, new Intent("android.intent.action.VIEW", parse));
                return;
        }
    }

    /**
     * Same as startActivityFromActivity but for any Context: it logs a fixed trace line, then
     * starts the intent unless the intent is null.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
