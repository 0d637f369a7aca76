/*
 * Robolectric tests that build the splash screen through its full setup and then check what it
 * shows, what it schedules and where its buttons lead. The quote tests first store a quote under
 * "nameKey" in the "prefID" preferences. The screen is built only after that, because the
 * assertions made right after setup expect the stored quote to be read then. Started activities
 * are read back from the activity's shadow in the order they were started, and dialogs are read as
 * the latest one shown.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.message;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchShowsLastQuotePrivacyAndSchedulesDailyAlarmThenStartOpensHome() {
        // commit() writes synchronously, so the quote is stored before the activity is built; the
        // text check below depends on that order.
        app().getSharedPreferences("prefID", 0).edit().putString("nameKey", "La foi soulève les montagnes.").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("La foi soulève les montagnes.", ((TextView) splash.findViewById(R.id.TextView)).getText().toString());
        Spanned privacy = (Spanned) ((TextView) splash.findViewById(R.id.privacy)).getText();
        // Exactly one URLSpan means the privacy text carries a single clickable link, not just
        // plain text.
        assertEquals(1, privacy.getSpans(0, privacy.length(), URLSpan.class).length);

        // Setup alone schedules this alarm, so no click is needed first.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's PendingIntent is unwrapped through its shadow to confirm that the daily
        // alarm fires MyReceiver.
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        splash.findViewById(R.id.start).performClick();
        // nextClass takes the next started intent and gives its target class name, or null if
        // nothing was started.
        assertEquals(SelectionActivity.class.getName(), nextClass(splash));
        assertEquals("FrenchInspirationalQuotes.db", DataBaseHelper.DB_NAME);
    }

    @Test
    public void exitAsksThenCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.stop).performClick();
        // Exit first shows a confirmation alert, and only tapping its positive button finishes the
        // screen.
        assertEquals("You really want to Exit?", message());
        confirm();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void quoteOfTheDayExtraOpensDailyQuotes() {
        app().getSharedPreferences("prefID", 0).edit().putString("nameKey", "Qui cherche trouve.").commit();
        // With this boolean extra set, setup starts DailyQuotes at once with the stored quote as
        // "QuotesText", and the start button is never tapped.
        Intent intent = new Intent(app(), SplashActivity.class).putExtra("Quotesoftheday", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent started = next(splash);
        assertEquals(DailyQuotes.class.getName(), started.getComponent().getClassName());
        assertEquals("Qui cherche trouve.", started.getStringExtra("QuotesText"));
    }
}
