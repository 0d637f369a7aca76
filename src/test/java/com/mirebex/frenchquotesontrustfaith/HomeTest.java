/*
 * Robolectric tests for the Home activity: each test seeds SharedPreferences, builds Home, clicks
 * a tile, then checks the class name nextClass(home) returns and the preference values the click
 * wrote. A free tile opens a screen directly, while a locked tile starts no activity and leaves
 * its lock icon in place.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.mirebex.frenchquotesontrustfaith.Fragment.AboutUsFragment;
import com.mirebex.frenchquotesontrustfaith.Fragment.Home;
import com.mirebex.frenchquotesontrustfaith.contactus.Choose_Bussiness_support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void freeTileOpensQuotesAndTheOtherTilesTheirScreens() {
        // key3 is seeded to 3 so the later check that it reads 0 proves the aa5 click wrote it;
        // the unset default would not prove that.
        app().getSharedPreferences("effectno", 0).edit().putInt("key3", 3).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        home.findViewById(R.id.aa1).performClick();
        assertEquals(Quotes.class.getName(), nextClass(home));
        // The aa1 tile stores category 1 in KeyCategory before it opens Quotes, so Quotes reads
        // the category from that preference.
        assertEquals(1, app().getSharedPreferences("KeyCategory", 0).getInt("category", 0));

        home.findViewById(R.id.aa5).performClick();
        assertEquals(OwnQuotes.class.getName(), nextClass(home));
        assertEquals(0, app().getSharedPreferences("effectno", 0).getInt("key3", -1));
        home.findViewById(R.id.aa6).performClick();
        assertEquals(Fav_list.class.getName(), nextClass(home));
        home.findViewById(R.id.aa7).performClick();
        assertEquals(Choose_Bussiness_support.class.getName(), nextClass(home));
        home.findViewById(R.id.AboutUsImg).performClick();
        assertEquals(AboutUsFragment.class.getName(), nextClass(home));
        // Back from Home leads to MainActivity rather than simply closing the activity.
        home.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextClass(home));
    }

    @Test
    public void lockedTileGoesToBillingWhichLeavesItLockedAndTheBannerShowsAfterConsent() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // idle() is called before and after the click so the lock and banner checks run after
        // queued work has been processed.
        idle();
        home.findViewById(R.id.linear1).performClick();
        idle();
        // A null result means the locked tile opened no screen, yet the lock stays visible and the
        // banner linearads3 is shown.
        assertNull(nextClass(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageLock).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearads3).getVisibility());
    }
}
