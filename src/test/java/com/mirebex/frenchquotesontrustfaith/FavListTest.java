/*
 * Tests Fav_list with favourites inserted through OwnQuotesDatabaseHelper before the activity is
 * built. Rows are reached through RecyclerView view holders, and idle runs after setup, before any
 * row is looked up. The tests cover per-row open, copy, share and confirmed delete, the long-press
 * options dialog, and delete-all from the menu. They check the database, the empty image and the
 * menu's delete icon.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavListTest {
    OwnQuotesDatabaseHelper favourites;

    @Before
    public void setUp() throws Exception {
        favourites = new OwnQuotesDatabaseHelper(app());
        // Each test starts with the database created, so open can insert straight away.
        favourites.createDatabase();
    }

    /**
     * Inserts come before buildActivity because Fav_list reads the favourites only once, in
     * onCreate.
     */
    private Fav_list open(String... quotes) {
        for (String quote : quotes) {
            favourites.insertFavourite(quote);
        }
        Fav_list screen = Robolectric.buildActivity(Fav_list.class).setup().get();
        idle();
        return screen;
    }

    private static View row(Fav_list screen, int position) {
        RecyclerView list = screen.findViewById(R.id.card_recycler_view);
        // Throws when that position has no bound view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int deleteIcon() {
        // Reads the static Fav_list.menu, so it works only after setup has created the options
        // menu.
        return shadowOf(Fav_list.menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void opensCopiesSharesAndDeletesOneWithConfirmation() {
        Fav_list screen = open("Qui cherche trouve.", "La nuit porte conseil.");
        assertEquals(View.GONE, screen.findViewById(R.id.NoQuotesImage).getVisibility());

        // Opening a row must start FavDisplay with the quote in mylist and key1 set to 1, the
        // favourites source.
        row(screen, 0).findViewById(R.id.OpenButton1).performClick();
        Intent open = next(screen);
        assertEquals(FavDisplay.class.getName(), open.getComponent().getClassName());
        assertEquals("Qui cherche trouve.", open.getStringExtra("mylist"));
        assertEquals(1, app().getSharedPreferences("effectno", 0).getInt("key1", 0));

        row(screen, 0).findViewById(R.id.CopyButton1).performClick();
        assertEquals("Qui cherche trouve.",
                app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        row(screen, 1).findViewById(R.id.ShareButton1).performClick();
        assertEquals("La nuit porte conseil.", next(screen).getStringExtra(Intent.EXTRA_TEXT));

        // Deleting a row asks first. After confirming, one favourite remains and the icon stays
        // delete; deleting the last one greys the icon and shows the empty image.
        row(screen, 0).findViewById(R.id.DeleteButton1).performClick();
        confirm();
        assertEquals(Arrays.asList("La nuit porte conseil."), favourites.getAllFavourite());
        assertEquals(R.drawable.delete, deleteIcon());

        row(screen, 0).findViewById(R.id.DeleteButton1).performClick();
        confirm();
        assertTrue(favourites.getAllFavourite().isEmpty());
        assertEquals(R.drawable.delete_gray, deleteIcon());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NoQuotesImage).getVisibility());
    }

    @Test
    public void longPressOffersTheOptionsDialog() {
        Fav_list screen = open("Qui cherche trouve.");
        // A long press on the row frame opens the options dialog, whose share button must share
        // that row's quote.
        row(screen, 0).findViewById(R.id.frame).performLongClick();
        dialog().findViewById(R.id.ShareButton).performClick();
        assertEquals("Qui cherche trouve.", next(screen).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAllEmptiesTheListAndShowsTheEmptyImage() {
        Fav_list screen = open("Qui cherche trouve.", "La nuit porte conseil.");
        // Delete-all from the menu, once confirmed, must empty both the database and the adapter
        // and show the empty state.
        shadowOf(screen).clickMenuItem(R.id.action_settings1);
        confirm();
        assertTrue(favourites.getAllFavourite().isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.card_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NoQuotesImage).getVisibility());
        assertEquals(R.drawable.delete_gray, deleteIcon());
    }
}
