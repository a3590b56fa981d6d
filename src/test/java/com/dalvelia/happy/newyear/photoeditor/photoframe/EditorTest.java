/*
 * Robolectric tests of the editing flow: picking a photo, loading and scaling it in
 * Year_Frames_Activity, choosing frames from the list, dragging, pinching and rotating the photo
 * by touch, applying, saving and sharing, the back dialog, and the shared interstitial with its
 * retry. Helpers write a test PNG, open the editor on it, lay out the frame list so a row can be
 * clicked, build multi-pointer touches and compare drawn buttons pixel by pixel. The @After hook
 * resets the static MaxInterstitialAd.fill and InterstitialAds.interstitialAd, so each test starts
 * with no ad and with loads that don't fill.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.ads.frame.InterstitialAds;
import listeners.InterstitialAdListener;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @After
    public void noFill() {
        MaxInterstitialAd.fill = false;
        InterstitialAds.interstitialAd = null;
    }

    /** A 1000x750 photo saved as a PNG, as the picker hands it over. */
    static Uri photo() throws IOException {
        // The gray fill gives the decoder real pixel data; 1000x750 is 4:3, which the scaling test
        // expects back as 800x600.
        Bitmap bitmap = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file: URI to the cache copy; the unreadable-photo case builds the same kind of
        // URI for a name that has no file.
        return Uri.fromFile(file);
    }

    static Year_Frames_Activity openEditor() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Year_Frames_Activity.class).setData(photo());
        Year_Frames_Activity editor = Robolectric.buildActivity(Year_Frames_Activity.class, intent).setup().get();
        // Runs the work the editor posted to the main looper during setup before the test looks at
        // the editor.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static void chooseFrame(Year_Frames_Activity editor, int index) {
        editor.findViewById(R.id.frames).performClick();
        // The list gets no layout pass here, so it is measured and laid out by hand at 1000x200;
        // without this, getChildAt would find no row to click.
        editor.recyclerView.measure(0, 0);
        editor.recyclerView.layout(0, 0, 1000, 200);
        // index counts the laid-out children from 0, so row 2 is the third frame, frame_03.
        editor.recyclerView.getChildAt(index).performClick();
    }

    @Test
    public void pickerHandsChosenPhotoToEditor() throws IOException {
        Year_Frames_Pick_image picker = Robolectric.buildActivity(Year_Frames_Pick_image.class).setup().get();
        // The picker starts ACTION_GET_CONTENT for a result in onCreate; the captured request is
        // reused to deliver both the OK and the cancelled result.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri uri = photo();
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(Year_Frames_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri, editor.getData());
        assertTrue(picker.isFinishing());

        Year_Frames_Pick_image cancelled = Robolectric.buildActivity(Year_Frames_Pick_image.class).setup().get();
        // A cancelled result carries no data, so the picker is expected to go back to the main
        // screen rather than to the editor.
        shadowOf(cancelled).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(Year_Frames_MainActivity.class.getName(), MainScreenTest.started(cancelled));
    }

    @Test
    public void editorShowsScaledPhotoPanelFramesAndBanner() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Year_Frames_Activity.class).setData(photo());
        // Only create has run so far, so the panel's animation must already be set before start.
        ActivityController<Year_Frames_Activity> controller = Robolectric.buildActivity(Year_Frames_Activity.class, intent).create();
        Year_Frames_Activity editor = controller.get();
        assertNotNull(editor.panel.getAnimation());
        controller.start().postCreate(null).resume().visible();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // 1000x750 shown 800 wide keeps the 4:3 ratio: 750 * 800 / 1000 = 600 high.
        assertEquals(800, shown.getWidth());
        assertEquals(600, shown.getHeight());
        assertEquals(View.VISIBLE, editor.panel.getVisibility());
        // The adapter holds 25 frames, and frameIds starts in resource order with frame_01 and
        // then frame_02.
        assertEquals(25, editor.frameAdapter.getItemCount());
        assertEquals(R.mipmap.frame_01, editor.frameIds.get(0));
        assertEquals(R.mipmap.frame_02, editor.frameIds.get(1));
        // The banner view is added by posted work, so it appears as bannerLayout's first child
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) editor.findViewById(R.id.bannerLayout)).getChildAt(0) instanceof MaxAdView);

        // A photo that can't be read leads back to the main screen.
        Intent missing = new Intent(intent).setData(Uri.fromFile(new File(editor.getCacheDir(), "missing.png")));
        // Only create is run: the unreadable photo must already be handled there, with a toast, a
        // start of the main screen and finishing.
        Year_Frames_Activity unread = Robolectric.buildActivity(Year_Frames_Activity.class, missing).create().get();
        assertEquals("Unable to Open Photo", ShadowToast.getTextOfLatestToast());
        assertEquals(Year_Frames_MainActivity.class.getName(), MainScreenTest.started(unread));
        assertTrue(unread.isFinishing());
    }

    @Test
    public void interstitialLoadsOnEverySecondOpening() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        openEditor();
        // Count_Ads lives in the preferences named after the package. After the first opening it
        // holds 2 and no interstitial exists; after the second it holds 1 and one has been made,
        // so an ad is set up on every second opening.
        assertEquals(2, app.getSharedPreferences(app.getPackageName(), 0).getInt("Count_Ads", 0));
        assertNull(InterstitialAds.interstitialAd);
        openEditor();
        assertEquals(1, app.getSharedPreferences(app.getPackageName(), 0).getInt("Count_Ads", 0));
        assertNotNull(InterstitialAds.interstitialAd);
    }

    @Test
    public void framesButtonShowsListAndChoosingFrameShowsIt() throws IOException {
        Year_Frames_Activity editor = openEditor();
        // The frame list starts hidden; chooseFrame opens it through the frames button and then
        // picks row 2.
        assertEquals(View.GONE, editor.recyclerView.getVisibility());
        chooseFrame(editor, 2);
        // Choosing row 2 sets selectedIndex to 2, shows frame_03 in imageView, reveals the save
        // button, hides the list again and clears frameListShown.
        assertEquals(2, editor.selectedIndex);
        assertEquals(View.VISIBLE, editor.imageView.getVisibility());
        assertEquals(R.mipmap.frame_03, shadowOf(editor.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertEquals(View.GONE, editor.recyclerView.getVisibility());
        assertFalse(editor.frameListShown);
    }

    /**
     * Draws the activity's window and checks that each button shows its word's picture over the
     * button colour, fitted and centred as an ImageView shows its src.
     */
    static void assertButtonsShowWords(Activity activity, int[] buttons, int[] words) {
        // The decor view is drawn into an offscreen bitmap the size of the window, so each
        // button's pixels can be read back at its window position.
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            int width = button.getWidth(), height = button.getHeight();
            Bitmap expected = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(expected);
            canvas.drawColor(activity.getColor(R.color.button));
            Drawable word = activity.getDrawable(words[i]);
            // This is a fit-centre scale: the smaller ratio keeps the word inside the button.
            // Example: a 200x100 button and a 400x100 word give min(0.5, 1) = 0.5, so the word is
            // drawn 200x50 from (0, 25) to (200, 75).
            float scale = Math.min((float) width / word.getIntrinsicWidth(), (float) height / word.getIntrinsicHeight());
            int w = Math.round(word.getIntrinsicWidth() * scale), h = Math.round(word.getIntrinsicHeight() * scale);
            word.setBounds((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            word.draw(canvas);
            int differing = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only the red channel is compared, and a gap above 100 out of 255 counts as a
                    // difference, so small antialiasing and scaling gaps don't count.
                    if (Math.abs(Color.red(screen.getPixel(at[0] + x, at[1] + y)) - Color.red(expected.getPixel(x, y))) > 100) {
                        differing++;
                    }
                }
            }
            // Fewer than 2% of the button's pixels may differ; a 200x100 button allows at most
            // 399, because 20000 / 50 = 400 and the test is strict.
            assertTrue(differing < width * height / 50);
        }
    }

    /**
     * NATIVE graphics mode makes Robolectric really rasterise the views, which the pixel
     * comparison needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void panelButtonsShowTheirWords() throws IOException {
        Year_Frames_Activity editor = openEditor();
        // A frame is chosen first because the save button, one of the five compared, is shown only
        // after a choice.
        chooseFrame(editor, 0);
        assertButtonsShowWords(editor, new int[] {R.id.pick, R.id.frames, R.id.apply, R.id.save, R.id.share},
                new int[] {R.drawable.word_photo, R.drawable.word_frames, R.drawable.word_apply, R.drawable.word_save, R.drawable.word_share});
    }

    /**
     * Builds one pointer per x,y pair, with pointer ids 0, 1, ... in argument order. The arguments
     * after coords set metaState 0, buttonState 0, a precision of 1 by 1, and deviceId, edgeFlags,
     * source and flags to 0.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Reads the nine matrix entries in row-major order so that two matrices can be compared within
     * a tolerance.
     */
    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void touchDragsPinchesAndRotatesPhoto() throws IOException {
        Year_Frames_Activity editor = openEditor();
        ImageView photo = editor.findViewById(R.id.photo);
        // Pointer-down for index 1: the pointer index is packed into the action bits above
        // ACTION_POINTER_INDEX_SHIFT.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
        Matrix expected = new Matrix();
        expected.setTranslate(30, 40);
        // One finger moving from (10,10) to (40,50) gives a pure translation by (30,40).
        assertArrayEquals(values(expected), values(photo.getImageMatrix()), 1e-3f);

        // Fingers 100 px apart move to 150 px apart: 1.5x about their mid-point (150, 100).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(secondDown, 100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 75, 100, 225, 100));
        // expected builds on the earlier translation, so the editor's matrix must add each gesture
        // to the last one rather than start again.
        expected.postScale(1.5f, 1.5f, 150, 100);
        assertArrayEquals(values(expected), values(photo.getImageMatrix()), 1e-3f);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 75, 100, 225, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 75, 100));

        // The same spacing turned by a quarter: rotation about the view centre.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(secondDown, 100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
        // The fingers start along x, from (100,100) to (200,100), and end upright, from (150,50)
        // to (150,150): a 90° turn in screen coordinates. The expected -270° is the same turn,
        // taken about the view centre and not about the finger mid-point; the looser 1e-2
        // tolerance allows for the trigonometry.
        expected.postRotate(-270, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertArrayEquals(values(expected), values(photo.getImageMatrix()), 1e-2f);
    }

    @Test
    public void applyNeedsFrameThenShowsComposition() throws IOException {
        Year_Frames_Activity editor = openEditor();
        // Without a chosen frame, apply only shows a toast and leaves bitmap null.
        editor.findViewById(R.id.apply).performClick();
        assertEquals("Please Select Frame", ShadowToast.getTextOfLatestToast());
        assertNull(editor.bitmap);

        chooseFrame(editor, 0);
        editor.findViewById(R.id.apply).performClick();
        // The composition is taken at frameContainer's size and becomes imageView's drawable;
        // after apply the test expects selectedIndex to be 3.
        assertEquals(editor.frameContainer.getWidth(), editor.bitmap.getWidth());
        assertEquals(editor.frameContainer.getHeight(), editor.bitmap.getHeight());
        assertSame(editor.bitmap, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        assertEquals(3, editor.selectedIndex);
    }

    static File[] saved(Context context) {
        File[] files = new File(context.getFilesDir(), context.getString(R.string.folder_name)).listFiles();
        // listFiles returns null when the folder is absent, which is counted here as no saves.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveNeedsFrameThenWritesPngAndOpensSaveScreen() throws IOException {
        Year_Frames_Activity editor = openEditor();
        editor.findViewById(R.id.save).performClick();
        assertEquals("Please Select Frame", ShadowToast.getTextOfLatestToast());

        chooseFrame(editor, 0);
        editor.findViewById(R.id.save).performClick();
        // Pressing the negative button of the confirm dialog is expected to write nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved(editor).length);

        // A file where the folder should be: the write fails and nothing claims a save.
        File folder = new File(editor.getFilesDir(), editor.getString(R.string.folder_name));
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Deleting the blocking file lets the next save create the folder.
        assertTrue(folder.delete());

        editor.findViewById(R.id.save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = saved(editor);
        assertEquals(1, files.length);
        // The saved file is named IMG_ followed by digits and holds the applied bitmap at its
        // width; the save screen receives the same absolute path in both the "imageUri" and the
        // "path" extras.
        assertTrue(files[0].getName().matches("IMG_\\d+\\.png"));
        assertEquals(editor.bitmap.getWidth(), android.graphics.BitmapFactory.decodeFile(files[0].getPath()).getWidth());
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(Year_Frames_SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), save.getStringExtra("imageUri"));
        assertEquals(files[0].getAbsolutePath(), save.getStringExtra("path"));
    }

    @Test
    public void shareSendsComposedPicture() throws IOException {
        Year_Frames_Activity editor = openEditor();
        chooseFrame(editor, 0);
        editor.findViewById(R.id.share).performClick();
        // Sharing needs an applied frame, not only a chosen one, so this first press only shows a
        // toast.
        assertEquals("Please Apply Frame", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.findViewById(R.id.apply).performClick();
        editor.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser that wraps ACTION_SEND. Its stream is a media store URI
        // that decodes back to a picture, and its text ends with details?id= followed by the
        // package name.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.AUTHORITY, stream.getAuthority());
        assertNotNull(android.graphics.BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + editor.getPackageName()));

        // A media store that takes no picture: nothing to share, and the user is told.
        Robolectric.setupContentProvider(GalleryDetailTest.MediaRows.class, MediaStore.AUTHORITY);
        editor.findViewById(R.id.share).performClick();
        assertEquals("Share Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void pickButtonOpensPickerAgain() throws IOException {
        Year_Frames_Activity editor = openEditor();
        editor.findViewById(R.id.pick).performClick();
        assertEquals(Year_Frames_Pick_image.class.getName(), MainScreenTest.started(editor));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeClosingEditor() throws IOException {
        Year_Frames_Activity editor = openEditor();
        // Back shows a dialog titled Closing Editor: the negative button keeps the editor open,
        // and the positive one starts the main screen and finishes.
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Editor", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Year_Frames_MainActivity.class.getName(), MainScreenTest.started(editor));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void interstitialRetriesFailedLoadsAndShowsOnlyReadyAd() throws IOException {
        Year_Frames_Activity editor = openEditor();
        // The listener is kept so that its retryAttempt can be read directly to follow the
        // back-off.
        InterstitialAdListener listener = new InterstitialAdListener(10);
        InterstitialAds.interstitialAd = new MaxInterstitialAd("unit", editor);
        InterstitialAds.interstitialAd.setListener(listener);
        // fill is false, so this load fails at once: retryAttempt becomes 1 and a retry is posted
        // after 2^1 = 2 s.
        InterstitialAds.interstitialAd.loadAd();
        assertEquals(1, listener.retryAttempt);
        // The ad isn't ready yet, so this call must show nothing.
        InterstitialAds.showInterstitial(editor);

        // The failed load is tried again, through AdLoadRunnable, after 2 s.
        MaxInterstitialAd.fill = true;
        // Advancing 2 s runs AdLoadRunnable; with fill now on, the load succeeds and onAdLoaded
        // resets the count to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, listener.retryAttempt);
        assertTrue(InterstitialAds.interstitialAd.isReady());
        InterstitialAds.showInterstitial(editor);
        // Showing uses up the ad. Calling onAdHidden directly loads the next one, which with fill
        // on is ready again.
        assertFalse(InterstitialAds.interstitialAd.isReady());
        listener.onAdHidden(null);
        assertTrue(InterstitialAds.interstitialAd.isReady());
    }
}
