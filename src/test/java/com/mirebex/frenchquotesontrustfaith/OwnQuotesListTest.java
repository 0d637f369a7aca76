/*
 * Seeds OwnQuotesDatabase with three quotes, opens OwnQuotesList, and drives the row buttons for
 * open, edit and delete, then the menu item that deletes all. The checks read the database
 * contents, the intents the buttons start and the empty-state image and menu icon.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OwnQuotesListTest {

    @Test
    public void opensEditsDeletesOneAndThenAll() {
        OwnQuotesDatabase own = new OwnQuotesDatabase(app());
        own.insertOwnQuotes("Ma citation");
        own.insertOwnQuotes("Mon proverbe");
        own.insertOwnQuotes("Mon dicton");
        OwnQuotesList screen = Robolectric.buildActivity(OwnQuotesList.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.card_recycler_view);

        // Row 0 holds "Ma citation", the first quote inserted, so the list keeps insertion order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.OpenButton1).performClick();
        Intent open = next(screen);
        assertEquals(FavDisplay.class.getName(), open.getComponent().getClassName());
        assertEquals("Ma citation", open.getStringExtra("mylist1"));
        // Opening a row also writes key1 = 2 under effectno before FavDisplay starts.
        assertEquals(2, app().getSharedPreferences("effectno", 0).getInt("key1", 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.EditButton1).performClick();
        // Edit passes the quote as quotes2, the extra that OwnQuotes shows when key3 is 4.
        assertEquals("Ma citation", next(screen).getStringExtra("quotes2"));

        // Delete asks for confirmation first; after confirm() the other two quotes remain in their
        // original order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.DeleteButton1).performClick();
        confirm();
        assertEquals(Arrays.asList("Mon proverbe", "Mon dicton"), own.getAllOwnQuotes());

        // action_settings1 deletes every quote after confirmation. The list then shows
        // NoQuotesImage, and the static OwnQuotesList.menu has its first item's icon set to
        // delete_gray.
        shadowOf(screen).clickMenuItem(R.id.action_settings1);
        confirm();
        assertTrue(own.getAllOwnQuotes().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NoQuotesImage).getVisibility());
        assertEquals(R.drawable.delete_gray, shadowOf(OwnQuotesList.menu.getItem(0).getIcon()).getCreatedFromResId());
    }
}
