package app.ads.frame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvelia.happy.newyear.photoeditor.photoframe.R;

/**
 * Picks a frame from the list. Shows it and the save button, and hides the list the first time.
 */
public final class FrameSelectListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameSelectListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.selectedIndex = 2;
        adapter.activity.imageView.setImageResource((Integer) adapter.frames.get(position));
        adapter.activity.imageView.setVisibility(View.VISIBLE);
        adapter.activity.saveButton.setVisibility(View.VISIBLE);

        // frameListShown true means the list is still showing. It is then set to false so the hide
        // animation runs only once.
        if (adapter.activity.frameListShown) {
            Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.slide_down);
            adapter.activity.recyclerView.setVisibility(View.GONE);
            adapter.activity.recyclerView.startAnimation(animation);
            adapter.activity.frameListShown = false;
        }
    }
}
