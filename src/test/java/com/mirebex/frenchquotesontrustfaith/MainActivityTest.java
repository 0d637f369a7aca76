/*
 * Tests MainActivity, which keeps one page fragment in R.id.container: Sadness, Positive_Quotes or
 * Failure, switched by nav_home1 to nav_home3, with the static navItemIndex set to 1, 2 or 3. Each
 * page's start tile writes that page's category number to KeyCategory and sets the static
 * DataBaseHelper.DB_NAME before opening Quotes. The purchase test calls the page's
 * onPurchasesUpdated directly and checks the flags it writes to the payment and payment_cat
 * preferences.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.app;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.mirebex.frenchquotesontrustfaith.Fragment.Failure;
import com.mirebex.frenchquotesontrustfaith.Fragment.Home;
import com.mirebex.frenchquotesontrustfaith.Fragment.Positive_Quotes;
import com.mirebex.frenchquotesontrustfaith.Fragment.Sadness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fragment transactions are committed asynchronously, so idle() runs first; otherwise
     * findFragmentById could still return the fragment that was shown before the click.
     */
    private static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnSadnessAndItsButtonsSwitchPagesOrOpenTheGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof Sadness);
        // navItemIndex is a static field on MainActivity, read directly; Sadness is index 1.
        assertEquals(1, MainActivity.navItemIndex);

        main.findViewById(R.id.nav_home2).performClick();
        assertTrue(shown(main) instanceof Positive_Quotes);
        assertEquals(2, MainActivity.navItemIndex);
        main.findViewById(R.id.nav_home3).performClick();
        assertTrue(shown(main) instanceof Failure);
        assertEquals(3, MainActivity.navItemIndex);
        main.findViewById(R.id.nav_home1).performClick();
        assertTrue(shown(main) instanceof Sadness);

        main.findViewById(R.id.nav_home).performClick();
        // nav_home leaves the pager and starts the Home activity.
        assertEquals(Home.class.getName(), nextClass(main));
    }

    @Test
    public void eachPageStartTileOpensQuotesForItsFreeCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays run in parallel, so index i pairs a button, its category and its
        // database; for example, i = 1 pairs nav_home2 with category 16 and
        // FrenchQuotesPositiveThoughts.db.
        int[] buttons = {R.id.nav_home1, R.id.nav_home2, R.id.nav_home3};
        int[] categories = {15, 16, 17};
        String[] databases = {"FrenchQuotesOnSadness.db", "FrenchQuotesPositiveThoughts.db", "FrenchQuotesOnFailure.db"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            shown(main).getView().findViewById(R.id.start).performClick();
            assertEquals(Quotes.class.getName(), nextClass(main));
            assertEquals(categories[i], app().getSharedPreferences("KeyCategory", 0).getInt("category", 0));
            // DB_NAME is static, so reading it after the click shows which database file the start
            // tile chose for Quotes.
            assertEquals(databases[i], DataBaseHelper.DB_NAME);
        }
    }

    @Test
    public void lockedTilesStayLockedWithoutAStoreAndBannersShow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // page is the Sadness view, since Sadness is the page shown at start.
        View page = shown(main).getView();
        page.findViewById(R.id.linear1).performClick();
        idle();
        // No activity started and check_cat still at 0 show that the click granted nothing and the
        // category stays locked.
        assertNull(nextClass(main));
        assertEquals(0, app().getSharedPreferences("payment_cat", 0).getInt("check_cat", 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageLock).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.AdViewLayout1).getVisibility());
    }

    @Test
    public void aPurchaseReportedToThePageTurnsAdsOffOrUnlocksTheCategories() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sadness page = (Sadness) shown(main);
        // AdsCross1 starts the stop-ads flow; the test then calls onPurchasesUpdated itself to
        // play the part of the billing callback.
        page.getView().findViewById(R.id.AdsCross1).performClick();
        idle();
        // The Purchase is built from JSON with productId stop.ads, purchaseState 0 and an empty
        // signature.
        Purchase stopAds = new Purchase("{\"productId\":\"stop.ads\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
        page.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(stopAds));
        // The default passed to getBoolean is true, so reading false proves the page wrote check =
        // false, which turns ads off.
        assertEquals(false, app().getSharedPreferences("payment", 0).getBoolean("check", true));

        page.getView().findViewById(R.id.linear1).performClick();
        idle();
        // After the linear1 click, an ITEM_ALREADY_OWNED result with a null purchase list is still
        // enough to set check_cat to 1, which unlocks the categories.
        page.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertEquals(1, app().getSharedPreferences("payment_cat", 0).getInt("check_cat", 0));
    }
}
