/*
 * Tests the OwnQuotes editor. The key3 value under effectno chooses which intent extra fills the
 * editor. Done renders the text to a PNG in the cache directory and opens saveShare_Activity with
 * the text and the file path, and saving from there puts the quote in the own list. Blank input is
 * refused with a toast and starts nothing.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.dialog;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OwnQuotesTest {

    /**
     * All three extras go on the same intent, so only key3 decides which one appears in the
     * editor.
     */
    private static OwnQuotes open(int key3) {
        app().getSharedPreferences("effectno", 0).edit().putInt("key3", key3).commit();
        Intent intent = new Intent(app(), OwnQuotes.class)
                .putExtra("quotes", "from a list row").putExtra("quotes1", "from a quote tap")
                .putExtra("quotes2", "from a saved quote");
        return Robolectric.buildActivity(OwnQuotes.class, intent).setup().get();
    }

    private static EditText editor(OwnQuotes screen) {
        return screen.findViewById(R.id.QuotesEditText);
    }

    @Test
    public void key3ChoosesTheExtraTheCallerPut() {
        // The mapping is 2 to quotes, 3 to quotes1 and 4 to quotes2; any other value such as 0
        // leaves the editor empty.
        assertEquals("from a list row", editor(open(2)).getText().toString());
        assertEquals("from a quote tap", editor(open(3)).getText().toString());
        assertEquals("from a saved quote", editor(open(4)).getText().toString());
        assertEquals("", editor(open(0)).getText().toString());
    }

    @Test
    public void doneRendersTheCardWhichSaveAndShareKeepsInTheOwnList() {
        OwnQuotes screen = open(0);
        editor(screen).setText("Ma propre citation");
        screen.findViewById(R.id.done).performClick();
        Intent save = next(screen);
        assertEquals(saveShare_Activity.class.getName(), save.getComponent().getClassName());
        assertEquals("Ma propre citation", save.getStringExtra("QuotesText"));
        // photopath names a file directly inside the app cache directory, and BitmapFactory can
        // decode it into an image.
        File card = new File(save.getStringExtra("photopath"));
        assertEquals(app().getCacheDir(), card.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(card.getPath()));

        // With payment check false there are no ads, so the first Save tap opens the save dialog
        // at once instead of the ad overlay.
        app().getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        saveShare_Activity saveShare = Robolectric.buildActivity(saveShare_Activity.class, save).setup().get();
        saveShare.findViewById(R.id.SaveLayout).performClick();
        dialog().findViewById(R.id.SaveInList).performClick();
        // A freshly built OwnQuotesList reads the same database, so row 0 showing the text proves
        // the save was stored.
        OwnQuotesList list = Robolectric.buildActivity(OwnQuotesList.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.card_recycler_view);
        assertEquals("Ma propre citation",
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_fav)).getText().toString());
    }

    @Test
    public void anEmptyQuoteIsRefused() {
        OwnQuotes screen = open(0);
        // Whitespace-only text counts as empty, so the input is trimmed before it is checked.
        editor(screen).setText("   ");
        screen.findViewById(R.id.done).performClick();
        // No started intent means Done did nothing but show the toast.
        assertNull(next(screen));
        assertEquals("Please write your quote", ShadowToast.getTextOfLatestToast());
    }
}
