/*
 * Tests SelectionActivity. It shows a daily quote from FrenchInspirationalQuotes.db, picked by a
 * counter in "My Pref1" that advances only when the stored date differs from today, and saves that
 * quote under prefID/nameKey for the notification. Each image and text tile pair opens the same
 * screen. Back shows an exit dialog whose wording depends on whether ads are on.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.assetQuotes;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.confirm;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.message;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {
    List<String> quotes;
    SharedPreferences dayPref;
    /**
     * Same yyyy-MM-dd format the activity stores under date, as the first-launch test confirms.
     */
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // DB_NAME is a static that other tests change, so it is reset here before each test.
        DataBaseHelper.DB_NAME = "FrenchInspirationalQuotes.db";
        quotes = assetQuotes("FrenchInspirationalQuotes.db");
        dayPref = app().getSharedPreferences("My Pref1", 0);
    }

    /**
     * Builds a new activity on each call, so each call runs the daily quote pick again.
     */
    private String shownQuote() {
        SelectionActivity home = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        return ((TextView) home.findViewById(R.id.TextView)).getText().toString();
    }

    @Test
    public void firstLaunchShowsSecondQuoteAndStoresItForTheNotification() {
        // On first launch there is no counter, so it becomes 1 and the second quote, index 1, is
        // shown and also stored for the notification.
        assertEquals(quotes.get(1), shownQuote());
        assertEquals(quotes.get(1), app().getSharedPreferences("prefID", 0).getString("nameKey", null));
        assertEquals(1, dayPref.getInt("counter", 0));
        assertEquals(today, dayPref.getString("date", null));
    }

    @Test
    public void quoteStepsOncePerNewDayAndStaysWithinTheDay() {
        // Same date with counter 2 shows index 2 without advancing. An older date with counter 2
        // advances to 3 and shows index 3.
        dayPref.edit().putString("date", today).putInt("counter", 2).commit();
        assertEquals(quotes.get(2), shownQuote());

        dayPref.edit().putString("date", "2020-01-01").putInt("counter", 2).commit();
        assertEquals(quotes.get(3), shownQuote());
        assertEquals(3, dayPref.getInt("counter", 0));
    }

    @Test
    public void tilesOpenCategoriesEditorFavouritesAndGifts() {
        // key3 is seeded to 2; after all eight tile clicks it reads 0, so the tiles reset it.
        app().getSharedPreferences("effectno", 0).edit().putInt("key3", 2).commit();
        SelectionActivity home = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        int[] tiles = {R.id.CategoriesImage, R.id.Categoriestext, R.id.OwnQuotesImage, R.id.OwnQuotestext,
                R.id.FavouriteImage, R.id.Favouritetext, R.id.GiftImage, R.id.Gifttext};
        Class<?>[] screens = {MainActivity.class, MainActivity.class, OwnQuotes.class, OwnQuotes.class,
                Fav_list.class, Fav_list.class, GiftsAndOffers.class, GiftsAndOffers.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextClass(home));
        }
        assertEquals(0, app().getSharedPreferences("effectno", 0).getInt("key3", -1));
    }

    @Test
    public void backShowsTheAdThenTheExitDialog() {
        SelectionActivity home = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        // With the default ads setting, back first shows the ad and then "Do you really want to
        // Exit?"; confirming finishes the activity.
        idle();
        home.onBackPressed();
        assertEquals("Do you really want to Exit?", message());
        confirm();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutAdsBackGoesStraightToTheExitDialog() {
        // With payment check false there are no ads, and back shows the differently worded "You
        // really want to Exit?" dialog at once.
        app().getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        SelectionActivity home = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("You really want to Exit?", message());
    }
}
