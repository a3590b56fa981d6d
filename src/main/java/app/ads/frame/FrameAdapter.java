/*
 * Feeds frame thumbnails to a RecyclerView on the frame screen. frames holds drawable resource ids
 * as boxed Integers. Each bound row shows its id and gets a FrameSelectListener carrying this
 * adapter and the row index, which it later uses to put the same frame on the activity's main
 * image.
 */
package app.ads.frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvelia.happy.newyear.photoeditor.photoframe.R;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Activity;

import java.util.ArrayList;

public final class FrameAdapter extends RecyclerView.Adapter {
    public final Year_Frames_Activity activity;
    /**
     * A raw list of Integer resource ids; any other element type throws ClassCastException on
     * bind.
     */
    public final ArrayList frames;

    public FrameAdapter(Year_Frames_Activity activity, ArrayList frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public final int getItemCount() {
        return frames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        FrameViewHolder casted = (FrameViewHolder) holder;
        casted.thumbnail.setImageResource((Integer) frames.get(index));
        // A new listener is made at every bind, so a recycled row's click uses the index it was
        // last bound to.
        FrameSelectListener listener = new FrameSelectListener(this, index);
        casted.thumbnail.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        FrameViewHolder holder = new FrameViewHolder(root);
        // The holder's thumbnail is set here, because the FrameViewHolder constructor leaves it
        // null.
        holder.thumbnail = root.findViewById(R.id.frameThumb);
        return holder;
    }
}
