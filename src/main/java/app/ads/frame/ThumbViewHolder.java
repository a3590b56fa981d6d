/*
 * Row holder for gallery pictures. It looks up the thumb ImageView once at construction, so
 * GalleryAdapter binds rows without searching again.
 */
package app.ads.frame;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvelia.happy.newyear.photoeditor.photoframe.R;

public final class ThumbViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;

    public ThumbViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.thumb);
    }
}
