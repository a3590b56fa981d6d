/*
 * Builds the splash screen from the package manager's launch intent, checks its banner, then
 * advances the main looper clock by Year_Frames_Splash_Screen.SPLASH_MILLIS so the delayed
 * hand-off runs and the splash finishes. The intent the splash started is then used to build the
 * main screen, whose Start button text is checked. print walks each screen's decor view depth
 * first and writes one line per visible view that has an id or is a leaf.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as its launcher does and follows it from the splash to the main screen, printing
 * what each screen shows (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensSplashThenMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Year_Frames_Splash_Screen> splash = Robolectric.buildActivity(Year_Frames_Splash_Screen.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        print(splash.get());
        assertTrue(((ViewGroup) splash.get().findViewById(R.id.bannerLayout)).getChildAt(0) instanceof MaxAdView);

        // idleFor moves the clock forward by exactly SPLASH_MILLIS and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Year_Frames_Splash_Screen.SPLASH_MILLIS));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Year_Frames_MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the main screen is built from it here.
        Year_Frames_MainActivity main = Robolectric.buildActivity(Year_Frames_MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
        assertEquals("Start", ((TextView) main.findViewById(R.id.start)).getText().toString());
    }

    static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A container with no id and at least one child prints no line of its own but still
        // recurses, so a nameless layout holding the Start button prints only the button's line,
        // two spaces deeper than its parent's indent.
        if (view.getId() != View.NO_ID || !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // A view with no id prints "-" as its name.
            String name = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + name + " ("
                    + view.getClass().getSimpleName() + text + ") " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
