/*
 * Animates ViewPager pages. A page moving off to the left stays full size and opaque. A page on
 * the right is held in place by an opposite translation while it fades and shrinks toward 75
 * percent. Pages more than one width away are hidden.
 */
package app.ads.frame;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1.0f) {
            view.setAlpha(0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1.0f) {
            view.setAlpha(1f - position);
            view.setTranslationX(pageWidth * -position);
            // For example, position 0.5 gives alpha 0.5, a shift of half the page width back to
            // the left, and scale 0.75+0.5*0.25=0.875.
            float scaleFactor = 0.75f + (1f - Math.abs(position)) * 0.25f;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0f);
        }
    }
}
