/*
 * Tests the Quotes list screen for the category stored in KeyCategory. Category 1 reads
 * FrenchQuotesOnTrustFaith.db in pages of 25 rows, with one spinner entry per page and first,
 * prev, next and last buttons. Category 15 reads FrenchQuotesOnSadness.db with the spinner hidden,
 * and its favourites go to DataBaseHelper rather than OwnQuotesDatabaseHelper. Expected texts come
 * from assetQuotes on the same database file, which also checks that the list order matches. Other
 * tests cover the row actions, the rating prompt after page moves and the stop-ads purchase
 * callback.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.assetQuotes;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    /**
     * Quote texts from the asset database in the order the list is expected to show them.
     */
    List<String> quotes;

    @Before
    public void setUp() throws Exception {
        // Category 1 selects the trust-and-faith database and its paged layout; individual tests
        // can overwrite this before open().
        app().getSharedPreferences("KeyCategory", 0).edit().putInt("category", 1).commit();
        quotes = assetQuotes("FrenchQuotesOnTrustFaith.db");
    }

    private Quotes open() {
        Quotes screen = Robolectric.buildActivity(Quotes.class).setup().get();
        // idle() lets the list finish loading before tests read the adapter.
        idle();
        return screen;
    }

    /**
     * Each call asks the adapter for a new row view, so calling it again after a click shows the
     * state the adapter now holds, not just the state of the clicked view.
     */
    private static View row(Quotes screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.quotes)).getText().toString();
    }

    private static int favouriteIcon(View row) {
        // getCreatedFromResId tells which drawable resource was set, such as list_fav_blank or
        // list_fav_fill.
        return shadowOf(((ImageView) row.findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Quotes screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsTheCategoryIn25sWithTheFillerHiddenAndPages() {
        Quotes screen = open();
        Spinner spin = screen.findViewById(R.id.spin);
        ListView list = screen.findViewById(R.id.list);
        // Two spinner entries mean two pages, so the category holds between 26 and 50 quotes.
        assertEquals(2, spin.getCount());
        assertEquals(25, list.getAdapter().getCount());
        assertEquals(quotes.get(0), text(row(screen, 0)));

        // last selects page 1, and row 0 then shows quote 25, so row p on page k shows quote 25k +
        // p.
        click(screen, R.id.last);
        assertEquals(1, spin.getSelectedItemPosition());
        assertEquals(quotes.get(25), text(row(screen, 0)));
        // The last page is padded to 25 rows with hidden filler. Row p on page 1 shows quote 25 +
        // p, so the last real quote, size - 1, sits at row size - 26, and row size - 25 is the
        // first filler row with linearcard GONE.
        assertEquals(View.VISIBLE, row(screen, quotes.size() - 26).findViewById(R.id.linearcard).getVisibility());
        assertEquals(View.GONE, row(screen, quotes.size() - 25).findViewById(R.id.linearcard).getVisibility());

        click(screen, R.id.prev);
        assertEquals(0, spin.getSelectedItemPosition());
        // prev on page 0 stays at 0; it does not wrap to the last page.
        click(screen, R.id.prev);
        assertEquals(0, spin.getSelectedItemPosition());
        click(screen, R.id.next);
        assertEquals(1, spin.getSelectedItemPosition());
        click(screen, R.id.first);
        assertEquals(0, spin.getSelectedItemPosition());
        assertEquals(quotes.get(0), text(row(screen, 0)));
    }

    @Test
    public void favouriteToggleStoresTheQuoteAndShowsItInTheFavouritesList() {
        Quotes screen = open();
        View first = row(screen, 0);
        // A row starts with the blank icon. A click fills it and stores the quote in
        // OwnQuotesDatabaseHelper, and a newly built row also shows it filled, so the state lives
        // in storage and not only on the view.
        assertEquals(R.drawable.list_fav_blank, favouriteIcon(first));
        first.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.list_fav_fill, favouriteIcon(first));
        assertTrue(new OwnQuotesDatabaseHelper(app()).getAllFavourite().contains(quotes.get(0)));
        assertEquals(R.drawable.list_fav_fill, favouriteIcon(row(screen, 0)));

        // Fav_list counting one item relies on the favourites table holding only the quote added
        // above.
        Fav_list favourites = Robolectric.buildActivity(Fav_list.class).setup().get();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) favourites.findViewById(R.id.card_recycler_view))
                .getAdapter().getItemCount());

        // A second click on a newly built row removes the favourite and sets the blank icon again.
        View again = row(screen, 0);
        again.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.list_fav_blank, favouriteIcon(again));
        assertFalse(new OwnQuotesDatabaseHelper(app()).getAllFavourite().contains(quotes.get(0)));
    }

    @Test
    public void shortCategoryTogglesFavouritesInItsOwnDatabase() throws Exception {
        // Overwrites setUp's category with 15, which hides spinner_linear and stores favourites
        // through DataBaseHelper.
        app().getSharedPreferences("KeyCategory", 0).edit().putInt("category", 15).commit();
        List<String> sadness = assetQuotes("FrenchQuotesOnSadness.db");
        Quotes screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_linear).getVisibility());
        View first = row(screen, 0);
        first.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.list_fav_fill, favouriteIcon(first));
        assertTrue(new DataBaseHelper(app()).getAllFavourite().contains(sadness.get(0)));
        assertEquals(R.drawable.list_fav_fill, favouriteIcon(row(screen, 0)));
    }

    @Test
    public void rowActionsShareCopyAndOpenTheEditor() {
        Quotes screen = open();
        View first = row(screen, 0);

        // share starts a chooser that wraps a text intent starting with the quote; the check uses
        // startsWith because more text may follow the quote.
        first.findViewById(R.id.share).performClick();
        Intent chooser = next(screen);
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(quotes.get(0)));
        // shareapp's shared text contains the applink string.
        first.findViewById(R.id.shareapp).performClick();
        assertTrue(next(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains(screen.getString(R.string.applink)));

        // copy puts text starting with the quote on the clipboard and shows a dialog with an
        // OkButton.
        first.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(quotes.get(0)));
        assertNotNull(dialog().findViewById(R.id.OkButton));

        // edit1 sends the quote as quotes and sets key3 to 2, while tapping the text area sends
        // quotes1 and sets key3 to 3, which matches the mapping OwnQuotes uses to fill its editor.
        first.findViewById(R.id.edit1).performClick();
        Intent edit = next(screen);
        assertEquals(OwnQuotes.class.getName(), edit.getComponent().getClassName());
        assertEquals(quotes.get(0), edit.getStringExtra("quotes"));
        assertEquals(2, app().getSharedPreferences("effectno", 0).getInt("key3", 0));

        first.findViewById(R.id.QuotesTextLayout).performClick();
        assertEquals(quotes.get(0), next(screen).getStringExtra("quotes1"));
        assertEquals(3, app().getSharedPreferences("effectno", 0).getInt("key3", 0));
    }

    @Test
    public void fifthPageMoveAsksForARatingWhoseStarsOpenTheStore() {
        // With MyPref1 key1 seeded to 3, five prev taps, all made on page 0, are followed by the
        // rating dialog.
        app().getSharedPreferences("MyPref1", 0).edit().putInt("key1", 3).commit();
        Quotes screen = open();
        for (int i = 0; i < 5; i++) {
            click(screen, R.id.prev);
        }
        // bawesome opens ACTION_VIEW on applink and writes 2 under key in the separate "My Pref"
        // file.
        dialog().findViewById(R.id.bawesome).performClick();
        Intent store = next(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(screen.getString(R.string.applink), store.getDataString());
        assertEquals(2, app().getSharedPreferences("My Pref", 0).getInt("key", 0));
    }

    @Test
    public void stopAdsIsUnpaidWithoutAStoreAndAPurchaseTurnsAdsOff() {
        Quotes screen = open();
        // Without a store the purchase never completes, so Quotes.check stays true. An OK callback
        // with a null list then writes payment check = false; the default of true in getBoolean
        // makes that read meaningful.
        screen.findViewById(R.id.StopAds).performClick();
        idle();
        assertTrue(Quotes.check);
        screen.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), null);
        assertFalse(app().getSharedPreferences("payment", 0).getBoolean("check", true));
    }
}
