/*
 * Tests the screen shown after saving: it writes a picture into the app's files folder, opens the
 * save screen on that path and checks the image, the banner, the back and home buttons, and
 * sharing to named apps or through the chooser. savePicture is shared with the gallery tests, so
 * both read the same folder layout. install adds a package with an ACTION_SEND image filter, so
 * the package manager resolves the shares this test expects to reach that app.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    /** A picture written where and as the editor writes it. */
    static File savePicture(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The folder name comes from a string resource; mkdirs does nothing harmful when the
        // folder already exists.
        File folder = new File(context.getFilesDir(), context.getString(R.string.folder_name));
        folder.mkdirs();
        File file = new File(folder, name);
        // A 320x240 picture filled with red, so the save screen's image can be checked by its
        // width of 320.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Year_Frames_SaveActivity openSaveScreen() throws IOException {
        // A timestamped name gives each call its own file, and both extras carry the same absolute
        // path.
        String path = savePicture("IMG_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Year_Frames_SaveActivity.class)
                .putExtra("imageUri", path).putExtra("path", path);
        Year_Frames_SaveActivity save = Robolectric.buildActivity(Year_Frames_SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return save;
    }

    @Test
    public void showsSavedPictureWithBannerBackAndHome() throws IOException {
        // The editor is opened first so the check at the end can see that Home finished it too.
        Year_Frames_Activity editor = EditorTest.openEditor();
        Year_Frames_SaveActivity save = openSaveScreen();
        assertEquals(320, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.savedImage)).getDrawable()).getBitmap().getWidth());
        assertTrue(((ViewGroup) save.findViewById(R.id.bannerLayout)).getChildAt(0) instanceof MaxAdView);

        save.findViewById(R.id.saveBack).performClick();
        assertTrue(save.isFinishing());

        Year_Frames_SaveActivity home = openSaveScreen();
        home.findViewById(R.id.saveHome).performClick();
        assertEquals(Year_Frames_MainActivity.class.getName(), MainScreenTest.started(home));
        assertTrue(home.isFinishing());
        assertTrue(editor.isFinishing());
    }

    static void install(String packageName) {
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void sharesThroughFileProviderOrSaysAppIsMissing() throws IOException {
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's files folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // With checking on, starting an activity that nothing resolves fails, so the installed
        // filters decide which shares go through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.facebook.katana");
        install("com.whatsapp");
        Year_Frames_SaveActivity save = openSaveScreen();
        // The expected content uri is the provider authority, the "frames" root and the saved
        // file's name.
        Uri expected = Uri.parse("content://com.example.happy.newyear.photoeditor.photoframe.provider/frames/"
                + new File(save.imageUri).getName());

        // Each row pairs a package with its button id, kept as a string and parsed back in the
        // loop.
        String[][] apps = {{"com.facebook.katana", "" + R.id.facebook}, {"com.whatsapp", "" + R.id.whatsapp}};
        for (String[] app : apps) {
            save.findViewById(Integer.parseInt(app[1])).performClick();
            Intent sent = shadowOf(save).getNextStartedActivity();
            assertEquals(app[0], sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(expected, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // Each named-app share must grant the receiver read access to the content uri.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        save.findViewById(R.id.instagram).performClick();
        assertNull(shadowOf(save).getNextStartedActivity());
        // Instagram was not installed, so nothing starts and a toast is shown instead.
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());

        // The system's chooser is not an app that Robolectric resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        save.findViewById(R.id.shareAll).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2); the
        // send must carry both grants.
        assertEquals(3, send.getFlags() & 3);
    }
}
