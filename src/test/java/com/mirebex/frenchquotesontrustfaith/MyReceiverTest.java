/*
 * Tests MyReceiver.onReceive: it reads the quote stored under prefID/nameKey and posts
 * notification id 100, whose expanded view uses notification_layout to show that quote. The test
 * inflates that view and checks its two buttons and the notification tap target.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void postsTheQuoteOfTheDayWithItsLayoutAndOpensSplashOnTap() {
        // The receiver takes its text from this preference, so the test seeds it first.
        app().getSharedPreferences("prefID", 0).edit().putString("nameKey", "Après la pluie, le beau temps.").commit();
        new MyReceiver().onReceive(app(), new Intent());

        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals(R.layout.notification_layout, notification.bigContentView.getLayoutId());
        // apply() inflates the RemoteViews into a real view, so its text can be read and its
        // buttons clicked like normal widgets.
        View big = notification.bigContentView.apply(app(), new FrameLayout(app()));
        assertEquals("Après la pluie, le beau temps.", ((TextView) big.findViewById(R.id.TextQuotes)).getText().toString());

        // ShareQuotes starts DailyQuotes with shareQuotes set to true, and ChooseAnoterQuotes
        // starts MainActivity; each started intent is taken in order from the shadow application.
        big.findViewById(R.id.ShareQuotes).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(DailyQuotes.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("shareQuotes", false));
        big.findViewById(R.id.ChooseAnoterQuotes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Tapping the notification itself goes to SplashActivity with Quotesoftheday set to true,
        // not straight to a quote screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("Quotesoftheday", false));
    }
}
