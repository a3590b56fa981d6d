/*
 * Row holder for the frame list. thumbnail starts null, and FrameAdapter assigns it right after
 * construction.
 */
package app.ads.frame;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public FrameViewHolder(View view) {
        super(view);
    }
}
