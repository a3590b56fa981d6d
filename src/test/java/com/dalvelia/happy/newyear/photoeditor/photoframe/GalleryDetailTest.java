/*
 * Robolectric tests drive the gallery grid and the detail pager over PNGs that
 * SaveScreenTest.savePicture writes into the app's files folder. Each helper builds its activity
 * with setup() and then idles the main looper, so work posted during start-up has run before any
 * assertion reads adapters, paths or views. openDetail sends the path list as "data" and the start
 * index as "pos", the same two extras the gallery's tap is checked to send. The tests cover
 * listing, tapping, paging, button artwork, sharing, confirmed deletion and the way back to the
 * gallery, registering MediaRows as the media store where insert and delete must behave as checked
 * here.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    /**
     * Writes three 320x240 red PNGs and returns their absolute paths in write order, which is the
     * order the gallery's own list is compared against.
     */
    static ArrayList<String> savePictures() throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"IMG_1001.png", "IMG_1002.png", "IMG_1003.png"}) {
            paths.add(SaveScreenTest.savePicture(name).getAbsolutePath());
        }
        return paths;
    }

    /**
     * Each call builds a new gallery, so a second call re-reads the folder and sees files written
     * since the first.
     */
    static Year_Frames_GalleryActivity openGallery() {
        Year_Frames_GalleryActivity gallery = Robolectric.buildActivity(Year_Frames_GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * pos is the index into paths that the pager should open on; openDetail(paths, 1) starts on
     * the second picture.
     */
    static Year_Frames_DetailActivity openDetail(ArrayList<String> paths, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Year_Frames_DetailActivity.class)
                .putStringArrayListExtra("data", paths).putExtra("pos", pos);
        Year_Frames_DetailActivity detail = Robolectric.buildActivity(Year_Frames_DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, in coordinates relative to the given
     * view, so the view's touch handling sees one short tap with no movement.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void galleryListsSavedPicturesAndTapOpensDetail() throws IOException, InterruptedException {
        // With no picture saved yet, the adapter holds no items.
        assertEquals(0, openGallery().adapter.getItemCount());

        ArrayList<String> paths = savePictures();
        Year_Frames_GalleryActivity gallery = openGallery();
        RecyclerView grid = gallery.findViewById(R.id.galleryGrid);
        assertEquals(paths, gallery.paths);
        assertEquals(3, grid.getChildCount());
        ImageView cell = grid.getChildAt(1).findViewById(R.id.thumb);
        // The thumbnail arrives asynchronously, so the loop polls up to 100 times at 20 ms, about
        // two seconds, idling the looper each time so a posted result can land.
        for (int i = 0; i < 100 && cell.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(cell.getDrawable());

        View second = grid.getChildAt(1);
        // getX and getY are the cell's offsets inside the grid, so adding half the size taps the
        // centre of the second cell, which should produce pos 1.
        tap(grid, second.getX() + second.getWidth() / 2f, second.getY() + second.getHeight() / 2f);
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Year_Frames_DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paths, detail.getStringArrayListExtra("data"));
        assertEquals(1, detail.getIntExtra("pos", -1));
    }

    @Test
    public void detailOpensAtPositionAndFollowsPages() throws IOException {
        ArrayList<String> paths = savePictures();
        Year_Frames_DetailActivity detail = openDetail(paths, 1);
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals(1, detail.position);
        assertEquals(3, detail.adapter.getCount());
        // instantiateItem hands back the fragment for page 1, so its imageUrl can be checked
        // against the second path.
        Year_Frames_DetailActivity.ImagePageFragment page = (Year_Frames_DetailActivity.ImagePageFragment) detail.adapter.instantiateItem(detail.viewPager, 1);
        assertEquals(paths.get(1), page.imageUrl);
        assertTrue(((ViewGroup) detail.findViewById(R.id.bannerads)).getChildAt(0) instanceof MaxAdView);

        // Jumping without animation lets the page-change handling run at once, so title,
        // currentPath and currentFile can be read straight after.
        detail.viewPager.setCurrentItem(2, false);
        assertEquals(paths.get(2), detail.getTitle().toString());
        assertEquals(paths.get(2), detail.currentPath);
        assertEquals(new File(paths.get(2)), detail.currentFile);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailButtonsShowTheirWords() throws IOException {
        Year_Frames_DetailActivity detail = openDetail(savePictures(), 0);
        // The two arrays pair by index: each button id is checked against the drawable at the same
        // index.
        EditorTest.assertButtonsShowWords(detail, new int[] {R.id.detailBack, R.id.detailShare, R.id.delete},
                new int[] {R.drawable.word_back, R.drawable.word_share, R.drawable.word_delete});
    }

    @Test
    public void shareSendsCurrentPicture() throws IOException {
        Year_Frames_DetailActivity detail = openDetail(savePictures(), 0);
        // The first share goes through the default media store and must start a chooser whose
        // ACTION_SEND stream decodes as a bitmap.
        detail.findViewById(R.id.detailShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(detail.getContentResolver().openInputStream(stream)));

        // A media store that takes no picture: nothing to share, and the user is told.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        detail.findViewById(R.id.detailShare).performClick();
        assertEquals("Share Failed", ShadowToast.getTextOfLatestToast());
        // The chooser from the first click was already taken, so null here shows the failed share
        // started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * The media store as a device has it for this app: rows by _data, and a delete that matches
     * nothing deletes nothing (Robolectric's fake refuses such a delete). It holds no files, so
     * no picture can be written into it.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * DATA value of each inserted row, in insert order; a repeated insert keeps both copies.
         */
        final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = paths.size();
            // A row goes only when the selection is exactly "_data=?" and the first argument
            // equals the stored path as a string; any other selection removes nothing, and
            // selectionArgs is read only after that check passes. One matching row gives 1 - 0 = 1
            // deleted.
            paths.removeIf(path -> (MediaStore.MediaColumns.DATA + "=?").equals(selection) && path.equals(selectionArgs[0]));
            return before - paths.size();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void deleteAsksThenRemovesCurrentPicture() throws IOException {
        ArrayList<String> paths = savePictures();
        // Registered before the detail screen opens, so the activity's content resolver reaches
        // this provider.
        MediaRows mediaRows = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        // The row holds the canonical path, and delete matches by exact string, so the row goes
        // only if the delete names that same canonical form.
        row.put(MediaStore.MediaColumns.DATA, new File(paths.get(2)).getCanonicalPath());
        mediaRows.insert(MediaStore.Files.getContentUri("external"), row);
        Year_Frames_DetailActivity detail = openDetail(paths, 2);

        detail.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(paths.get(2)).exists());

        detail.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(paths.get(2)).exists());
        assertTrue(new File(paths.get(1)).exists());
        assertTrue(mediaRows.paths.isEmpty());
        assertEquals(Year_Frames_GalleryActivity.class.getName(), MainScreenTest.started(detail));
        assertTrue(detail.isFinishing());
        // A fresh gallery lists only the first two paths once the third is gone.
        assertEquals(paths.subList(0, 2), openGallery().paths);

        // Without the folder there is nothing to confirm.
        Year_Frames_DetailActivity other = openDetail(paths, 0);
        // dataFile now points at a picture file instead of the pictures folder.
        other.dataFile = new File(paths.get(0));
        // The latest dialog is compared by identity before and after the click; the same object
        // means no new dialog was shown.
        Object before = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.delete).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void backViewAndBackKeyReturnToGallery() throws IOException {
        ArrayList<String> paths = savePictures();
        Year_Frames_DetailActivity detail = openDetail(paths, 0);
        detail.findViewById(R.id.detailBack).performClick();
        assertEquals(Year_Frames_GalleryActivity.class.getName(), MainScreenTest.started(detail));
        assertTrue(detail.isFinishing());

        Year_Frames_DetailActivity keyed = openDetail(paths, 0);
        // Both the down and the up are dispatched so the back key completes as a full press.
        keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Year_Frames_GalleryActivity.class.getName(), MainScreenTest.started(keyed));
        assertTrue(keyed.isFinishing());
        // The gallery was started once; no second start is queued by the key pair.
        assertNull(shadowOf(keyed).getNextStartedActivity());
    }
}
