/*
 * Lists the PNG files in the app's private save folder, sorts their full paths and shows them in a
 * three-column grid through GalleryAdapter, which is given this activity and the same path list. A
 * touch listener on the grid passes each intercepted event over a cell to a GestureDetector. When
 * the detector returns true, the whole path list goes to the detail screen as "data" and the
 * touched cell's adapter position as "pos", and this activity finishes.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.frame.GalleryAdapter;
import app.ads.frame.SingleTapListener;

/**
 * Grid of the pictures saved by the editor. A tap on one opens the detail screen on it.
 */
public class Year_Frames_GalleryActivity extends AppCompatActivity {
    /**
     * Shared by reference with the adapter and sent whole to the detail screen, so its order
     * decides which picture a "pos" value names.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // The folder that DialogActionListener saves into; names IMG_<millis>.png sort by time.
        File[] files = new File(getFilesDir(), getString(R.string.folder_name)).listFiles();
        // listFiles returns null when the folder doesn't exist yet, for example before anything is
        // saved, and the grid then stays empty.
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Sorting compares whole path strings; they all share one folder prefix, so the file names
        // decide the order.
        Collections.sort(paths);

        adapter = new GalleryAdapter();
        adapter.activity = this;
        adapter.paths = paths;
        RecyclerView grid = findViewById(R.id.galleryGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);

        GestureDetector detector = new GestureDetector(this, new SingleTapListener());
        grid.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                View cell = view.findChildViewUnder(event.getX(), event.getY());
                // The cell is checked first, so touches on empty grid space never reach the
                // detector and are never consumed.
                if (cell != null && detector.onTouchEvent(event)) {
                    Intent intent = new Intent(Year_Frames_GalleryActivity.this, Year_Frames_DetailActivity.class);
                    intent.putStringArrayListExtra("data", paths);
                    // The position comes from the touched child view, so it indexes the same
                    // sorted paths list that the adapter shows.
                    intent.putExtra("pos", view.getChildAdapterPosition(cell));
                    startActivity(intent);
                    // The detail screen opens a new gallery when it closes.
                    finish();
                    return true;
                }
                return false;
            }
        });
    }
}
