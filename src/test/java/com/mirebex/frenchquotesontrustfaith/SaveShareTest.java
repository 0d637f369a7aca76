/*
 * Tests saveShare_Activity, which open() launches with a real 200x100 PNG Card.png in the cache
 * directory, the QuotesText and photopath extras, and the payment check flag that decides whether
 * ads run. The tests cover saving the card to the own list and replacing a duplicate, saving it to
 * the gallery, sharing it as text or as an image stream, and the Home and saved-list buttons.
 * After each test the static ad countdown on Home is cancelled and its seconds cleared; statics
 * outlive the activity, so this stops a running countdown from reaching later tests.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.message;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.forgetFileProviderRoots;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.mirebex.frenchquotesontrustfaith.Fragment.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * ads is written to payment check: true runs the ad path, false skips it.
     */
    private static saveShare_Activity open(boolean ads) throws Exception {
        app().getSharedPreferences("payment", 0).edit().putBoolean("check", ads).commit();
        File card = new File(app().getCacheDir(), "Card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // A real encoded PNG is written so the activity has a decodable image at photopath.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app(), saveShare_Activity.class).putExtra("QuotesText", "Ma propre citation")
                .putExtra("photopath", card.getPath());
        return Robolectric.buildActivity(saveShare_Activity.class, intent).setup().get();
    }

    /**
     * Saving takes two taps: SaveLayout opens a dialog, and where is the id of the option pressed
     * in it.
     */
    private static void save(saveShare_Activity screen, int where) {
        screen.findViewById(R.id.SaveLayout).performClick();
        dialog().findViewById(where).performClick();
    }

    @After
    public void stopAdTimer() {
        if (Home.AdscountDownTimer != null) {
            Home.AdscountDownTimer.cancel();
        }
        Home.AdssecondsRemaining = 0;
    }

    @Test
    public void savesIntoTheOwnListOnceAndAsksBeforeReplacingThenPromptsForARating() throws Exception {
        saveShare_Activity screen = open(false);
        save(screen, R.id.SaveInList);
        // The first save stores exactly one row with the quote text.
        assertEquals(Collections.singletonList("Ma propre citation"), new OwnQuotesDatabase(app()).getAllOwnQuotes());

        // Saving the same text again asks whether to replace it; after confirm() the list still
        // holds one row, and a rating dialog with bawesome follows.
        save(screen, R.id.SaveInList);
        assertEquals("Your Quote is already saved in list. Do you want to replace it.", message());
        confirm();
        assertEquals(1, new OwnQuotesDatabase(app()).getAllOwnQuotes().size());
        assertNotNull(dialog().findViewById(R.id.bawesome));
    }

    @Test
    public void withAdsTheSaveTapShowsTheOverlayAndTheAdAndALaterTapSaves() throws Exception {
        saveShare_Activity screen = open(true);
        // With ads on, the first tap shows an overlay dialog that closes after idle() and saves
        // nothing; only the next save stores the row.
        screen.findViewById(R.id.SaveLayout).performClick();
        Dialog overlay = dialog();
        assertTrue(overlay.isShowing());
        idle();
        assertFalse(overlay.isShowing());

        save(screen, R.id.SaveInList);
        assertEquals(1, new OwnQuotesDatabase(app()).getAllOwnQuotes().size());
    }

    @Test
    public void savesTheCardToTheGalleryAndSharesItAsAnImage() throws Exception {
        forgetFileProviderRoots();
        saveShare_Activity screen = open(false);
        // Saving to the gallery inserts one image into MediaStore. The OkButton in the following
        // dialog then shares the card as an EXTRA_STREAM Uri from the app's own FileProvider
        // authority.
        save(screen, R.id.SaveInGallery);
        try (Cursor images = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, images.getCount());
        }
        dialog().findViewById(R.id.OkButton).performClick();
        Uri card = next(screen).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mirebex.frenchquotesontrustfaith.provider", card.getAuthority());
    }

    @Test
    public void sharesTextGoesHomeAndOpensTheSavedList() throws Exception {
        saveShare_Activity screen = open(false);
        // ShareTextImg shares the plain quote text, ShareAppLayout starts a chooser, HomeLayout
        // opens Home and Savedlist_Linear opens OwnQuotesList.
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
