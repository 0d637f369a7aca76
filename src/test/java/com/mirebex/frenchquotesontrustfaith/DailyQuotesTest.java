/*
 * Checks both ways DailyQuotes gets its text: an explicit QuotesText extra, and the stored
 * prefID/nameKey value when that extra is absent. Each test captures the chooser the activity
 * starts and reads the EXTRA_TEXT of the share intent inside it.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyQuotesTest {

    /**
     * Fails unless the started intent is a chooser, and returns the text of the intent it wraps.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsTheGivenQuoteAndSharesIt() {
        Intent intent = new Intent(app(), DailyQuotes.class).putExtra("QuotesText", "Qui cherche trouve.");
        DailyQuotes daily = Robolectric.buildActivity(DailyQuotes.class, intent).setup().get();
        assertEquals("Qui cherche trouve.", ((TextView) daily.findViewById(R.id.txt)).getText().toString());
        daily.findViewById(R.id.share).performClick();
        assertEquals("Qui cherche trouve.", sharedText(next(daily)));
    }

    @Test
    public void fromTheNotificationShareButtonSharesTheStoredQuoteAtOnce() {
        // commit writes synchronously, so the value is stored before onCreate reads it.
        app().getSharedPreferences("prefID", 0).edit().putString("nameKey", "La nuit porte conseil.").commit();
        Intent intent = new Intent(app(), DailyQuotes.class).putExtra("shareQuotes", true);
        // No click follows: the shareQuotes extra alone has to start the chooser during setup.
        DailyQuotes daily = Robolectric.buildActivity(DailyQuotes.class, intent).setup().get();
        assertEquals("La nuit porte conseil.", ((TextView) daily.findViewById(R.id.txt)).getText().toString());
        assertEquals("La nuit porte conseil.", sharedText(next(daily)));
    }
}
