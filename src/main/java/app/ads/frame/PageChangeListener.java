/*
 * Keeps the detail activity's current-picture fields in step with a ViewPager. onPageScrolled
 * stores the page index in position, which the delete action reads. onPageSelected sets the title,
 * currentPath and currentFile from imagePaths.
 */
package app.ads.frame;

import androidx.viewpager.widget.ViewPager;

import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_DetailActivity;

import java.io.File;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Year_Frames_DetailActivity activity;

    public PageChangeListener(Year_Frames_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag this is the page at the left edge, so it can differ from the selected page
        // partway through a scroll.
        activity.position = position;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.setTitle((CharSequence) activity.imagePaths.get(position));
        activity.currentPath = (String) activity.imagePaths.get(position);
        activity.currentFile = new File(activity.currentPath);
    }
}
