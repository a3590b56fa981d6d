/*
 * Shows saved pictures in a RecyclerView by loading each path string with Glide into a
 * ThumbViewHolder's thumbnail. activity and paths are public fields with no constructor to set
 * them, so the caller must assign both before the list lays out.
 */
package app.ads.frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_GalleryActivity;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter {
    public Year_Frames_GalleryActivity activity;
    public ArrayList paths;

    @Override
    public final int getItemCount() {
        return paths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // thumbnail(0.5f) first shows a half-size version of the same image while the full one
        // loads.
        Glide.with(activity).load((String) paths.get(position)).thumbnail(0.5f)
            .into(((ThumbViewHolder) holder).thumbnail);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        return new ThumbViewHolder(view);
    }
}
