package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.message;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.mirebex.frenchquotesontrustfaith.Fragment.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private static saveShare_Activity open(boolean ads) {
        app().getSharedPreferences("payment", 0).edit().putBoolean("check", ads).commit();
        Intent intent = new Intent(app(), saveShare_Activity.class).putExtra("QuotesText", "Ma propre citation")
                .putExtra("photopath", new java.io.File(app().getCacheDir(), "none.png").getPath());
        return Robolectric.buildActivity(saveShare_Activity.class, intent).setup().get();
    }

    private static void saveInList(saveShare_Activity screen) {
        screen.findViewById(R.id.SaveLayout).performClick();
        dialog().findViewById(R.id.SaveInList).performClick();
    }

    @After
    public void stopAdTimer() {
        if (Home.AdscountDownTimer != null) {
            Home.AdscountDownTimer.cancel();
        }
        Home.AdssecondsRemaining = 0;
    }

    @Test
    public void savesIntoTheOwnListOnceAndAsksBeforeReplacingThenPromptsForARating() {
        saveShare_Activity screen = open(false);
        saveInList(screen);
        assertEquals(Collections.singletonList("Ma propre citation"), new OwnQuotesDatabase(app()).getAllOwnQuotes());

        saveInList(screen);
        assertEquals("Your Quote is already saved in list. Do you want to replace it.", message());
        confirm();
        assertEquals(1, new OwnQuotesDatabase(app()).getAllOwnQuotes().size());
        assertNotNull(dialog().findViewById(R.id.bawesome));
    }

    @Test
    public void withAdsTheSaveTapShowsTheOverlayAndTheAdAndALaterTapSaves() {
        saveShare_Activity screen = open(true);
        screen.findViewById(R.id.SaveLayout).performClick();
        Dialog overlay = dialog();
        assertTrue(overlay.isShowing());
        idle();
        assertFalse(overlay.isShowing());

        saveInList(screen);
        assertEquals(1, new OwnQuotesDatabase(app()).getAllOwnQuotes().size());
    }

    @Test
    public void sharesTextGoesHomeAndOpensTheSavedList() {
        saveShare_Activity screen = open(false);
        screen.findViewById(R.id.ShareLayout).performClick();
        dialog().findViewById(R.id.ShareTextImg).performClick();
        assertEquals("Ma propre citation", next(screen).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.ShareAppLayout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(screen).getAction());
        screen.findViewById(R.id.HomeLayout).performClick();
        assertEquals(Home.class.getName(), nextClass(screen));
        screen.findViewById(R.id.Savedlist_Linear).performClick();
        assertEquals(OwnQuotesList.class.getName(), nextClass(screen));
    }
}
