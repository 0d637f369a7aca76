/*
 * Exercises Display against the FrenchQuotesOnTrustFaith.db asset under Robolectric. setUp sets
 * DB_NAME, navItemIndex and the stored category before building the activity, and keeps the
 * asset's quotes so tests can compare the shown text with quotes.get(n). The tests cover
 * navigation, the favourite toggle and the rating prompt, the favourites menu guard, and saving,
 * sharing and copying, with the saved image captured through a registered content provider.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.assetQuotes;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {
    List<String> quotes;
    Display display;

    @Before
    public void setUp() throws Exception {
        // Set before buildActivity, whose setup runs onCreate, so the activity starts with this
        // database, index 1 and category 1.
        DataBaseHelper.DB_NAME = "FrenchQuotesOnTrustFaith.db";
        MainActivity.navItemIndex = 1;
        app().getSharedPreferences("KeyCategory", 0).edit().putInt("category", 1).commit();
        quotes = assetQuotes("FrenchQuotesOnTrustFaith.db");
        display = Robolectric.buildActivity(Display.class).setup().get();
    }

    private String shown() {
        return ((TextView) display.findViewById(R.id.txt)).getText().toString();
    }

    /**
     * Returns the drawable resource id the view's background was created from, so icons can be
     * compared by id.
     */
    private int background(int id) {
        return shadowOf(display.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void nextPreviousAndFavouriteToggleThenTheRatingPrompt() {
        assertEquals(quotes.get(0), shown());
        display.findViewById(R.id.nxt).performClick();
        assertEquals(quotes.get(1), shown());

        // The favourite button toggles. The first click stores the current quote and shows
        // fav_fill; the second removes it and shows fav_blank. Each state is checked against the
        // favourites database.
        display.findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.fav_fill, background(R.id.fav));
        assertTrue(new OwnQuotesDatabaseHelper(app()).getAllFavourite().contains(quotes.get(1)));
        display.findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.fav_blank, background(R.id.fav));
        assertFalse(new OwnQuotesDatabaseHelper(app()).getAllFavourite().contains(quotes.get(1)));

        display.findViewById(R.id.pre).performClick();
        assertEquals(quotes.get(0), shown());

        // After these clicks, four next clicks in all, the rating dialog containing bawesome must
        // be open, with 1 stored under key in My Pref.
        for (int i = 0; i < 3; i++) {
            display.findViewById(R.id.nxt).performClick();
        }
        assertNotNull(dialog().findViewById(R.id.bawesome));
        assertEquals(1, app().getSharedPreferences("My Pref", 0).getInt("key", 0));
    }

    @Test
    public void menuOpensFavouritesOnlyWhenThereAreSome() {
        // With no favourites the menu item only shows a toast; once one quote is marked favourite,
        // the same item starts Fav_list.
        shadowOf(display).clickMenuItem(R.id.action_settings);
        assertEquals("Please select some favourite quotes", ShadowToast.getTextOfLatestToast());
        display.findViewById(R.id.fav).performClick();
        shadowOf(display).clickMenuItem(R.id.action_settings);
        assertEquals(Fav_list.class.getName(), nextClass(display));
    }

    /** Stands in for the device's MediaStore, which also takes an image given no MIME type. */
    public static class Gallery extends ContentProvider {
        /**
         * Every insert returns this one URI, so the test can map it to an in-memory output stream.
         */
        static final Uri SAVED = Uri.parse("content://media/external/images/media/1");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return SAVED;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveAndShareAskForStorageThenSaveOncePerQuote() {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registering under MediaStore.AUTHORITY routes the app's gallery insert to Gallery, and
        // bytes written to SAVED land in saved.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        shadowOf(app().getContentResolver()).registerOutputStream(Gallery.SAVED, saved);
        // The first tap without permission must request WRITE_EXTERNAL_STORAGE as the second
        // entry, and the button stays enabled because nothing was saved.
        display.findViewById(R.id.lt).performClick();
        assertTrue(shadowOf(display).getLastRequestedPermission().requestedPermissions[1]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(display.findViewById(R.id.lt).isEnabled());

        // Once permission is granted, a tap writes image bytes, shows the saved toast, and
        // disables the button with the g_download background, so a quote is saved only once.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        display.findViewById(R.id.lt).performClick();
        assertTrue(saved.size() > 0);
        assertEquals("Quotes Saved in Gallery!", ShadowToast.getTextOfLatestToast());
        assertFalse(display.findViewById(R.id.lt).isEnabled());
        assertEquals(R.drawable.g_download, background(R.id.lt));
        display.findViewById(R.id.share).performClick();
        assertEquals(quotes.get(0), shadowOf(display).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        display.findViewById(R.id.copy).performClick();
        assertEquals(quotes.get(0),
                app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Moving to another quote makes the save button enabled and visible again.
        display.findViewById(R.id.nxt).performClick();
        assertTrue(display.findViewById(R.id.lt).isEnabled());
        assertEquals(View.VISIBLE, display.findViewById(R.id.lt).getVisibility());
    }
}
