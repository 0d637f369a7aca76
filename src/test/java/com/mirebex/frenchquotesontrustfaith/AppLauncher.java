/*
 * Drives the app's start path without a device. It builds the splash activity from a launcher
 * intent, clicks Start, builds SelectionActivity from the intent that click queued, and prints its
 * quote text and four tile labels. It asserts nothing, so it fails only on an exception or a
 * failed cast.
 */
package com.mirebex.frenchquotesontrustfaith;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android starts its launcher activity, taps Start and prints
 * what the home screen shows. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.mirebex.frenchquotesontrustfaith", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splash.findViewById(R.id.start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        SelectionActivity home = Robolectric.buildActivity(SelectionActivity.class, next).setup().get();
        // Runs pending main-looper tasks so that text set by posted work is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Quote of the day: " + ((TextView) home.findViewById(R.id.TextView)).getText());
        for (int id : new int[]{R.id.Categoriestext, R.id.OwnQuotestext, R.id.Favouritetext, R.id.Gifttext}) {
            System.out.println("Tile: " + ((Button) home.findViewById(id)).getText());
        }
    }
}
