/*
 * Tests FavDisplay with both of its sources: key1 1 with the mylist extra browses
 * OwnQuotesDatabaseHelper favourites, and key1 2 with mylist1 browses OwnQuotesDatabase own
 * quotes. The first test also walks through share, copy, edit, home and the favourites menu. The
 * last covers the image permission flow and the shared card URI.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.forgetFileProviderRoots;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.mirebex.frenchquotesontrustfaith.Fragment.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavDisplayTest {

    /**
     * key1 picks the source list and extra names the intent extra that carries the starting quote;
     * commit stores the value before setup reads it.
     */
    private static FavDisplay open(int key1, String extra, String quote) {
        app().getSharedPreferences("effectno", 0).edit().putInt("key1", key1).commit();
        Intent intent = new Intent(app(), FavDisplay.class).putExtra(extra, quote);
        return Robolectric.buildActivity(FavDisplay.class, intent).setup().get();
    }

    private static String shown(FavDisplay screen) {
        return ((TextView) screen.findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void browsesFavouritesSharesCopiesEditsAndGoesHome() throws Exception {
        OwnQuotesDatabaseHelper favourites = new OwnQuotesDatabaseHelper(app());
        // Run before inserting so the favourites database exists.
        favourites.createDatabase();
        favourites.insertFavourite("Qui cherche trouve.");
        favourites.insertFavourite("La nuit porte conseil.");
        FavDisplay screen = open(1, "mylist", "Qui cherche trouve.");
        assertEquals("Qui cherche trouve.", shown(screen));

        // Next and Prev move through the favourites in insertion order, starting from the quote
        // given in the extra.
        screen.findViewById(R.id.Next).performClick();
        assertEquals("La nuit porte conseil.", shown(screen));
        screen.findViewById(R.id.Prev).performClick();
        assertEquals("Qui cherche trouve.", shown(screen));

        screen.findViewById(R.id.share).performClick();
        assertEquals("Qui cherche trouve.", next(screen).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.copy).performClick();
        assertEquals("Qui cherche trouve.",
                app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Editing hands the quote to the editor under quotes2 and stores key3 as 4, the pair
        // OwnQuotes uses to prefill its editor.
        screen.findViewById(R.id.EditTextImg).performClick();
        assertEquals("Qui cherche trouve.", next(screen).getStringExtra("quotes2"));
        assertEquals(4, app().getSharedPreferences("effectno", 0).getInt("key3", 0));
        screen.findViewById(R.id.home).performClick();
        assertEquals(Home.class.getName(), nextClass(screen));
        shadowOf(screen).clickMenuItem(R.id.action_favorite);
        assertEquals(Fav_list.class.getName(), nextClass(screen));
    }

    @Test
    public void browsesOwnQuotesWhenOpenedFromTheOwnList() {
        // No createDatabase call precedes these inserts into OwnQuotesDatabase.
        OwnQuotesDatabase own = new OwnQuotesDatabase(app());
        own.insertOwnQuotes("Ma citation");
        own.insertOwnQuotes("Mon proverbe");
        FavDisplay screen = open(2, "mylist1", "Ma citation");
        assertEquals("Ma citation", shown(screen));
        screen.findViewById(R.id.Next).performClick();
        assertEquals("Mon proverbe", shown(screen));
    }

    @Test
    public void saveImageAsksForPhotosThenSharesTheCardThroughTheFileProvider() {
        forgetFileProviderRoots();
        FavDisplay screen = open(1, "mylist", "Qui cherche trouve.");
        // Without permission, download must request READ_MEDIA_IMAGES as the third permission.
        screen.findViewById(R.id.download).performClick();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[2]);
        // Two denied results in a row must bring up the permission explanation dialog.
        int[] denied = {PackageManager.PERMISSION_DENIED};
        screen.onRequestPermissionsResult(1, FavDisplay.PERMISSIONS_STORAGE, denied);
        screen.onRequestPermissionsResult(1, FavDisplay.PERMISSIONS_STORAGE, denied);
        assertNotNull(dialog().findViewById(R.id.permissiontextview));

        // Once permission is granted, download opens a dialog whose Ok button shares the card, and
        // the stream URI must carry the app's provider authority.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.download).performClick();
        dialog().findViewById(R.id.OkButton).performClick();
        Intent chooser = next(screen);
        Uri card = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mirebex.frenchquotesontrustfaith.provider", card.getAuthority());
    }
}
