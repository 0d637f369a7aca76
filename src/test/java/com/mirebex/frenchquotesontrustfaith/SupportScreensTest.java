/*
 * Robolectric tests for the about, technician, business-support and gifts screens. Each test
 * builds a screen through setup, clicks one of its views and then reads the intent that the click
 * started. Mail buttons are checked through the shared helper, which holds the contract every mail
 * link must meet. next() takes each started intent off the queue once, so every click is followed
 * by exactly one read. That way a later read sees only the intent from the latest click.
 */
package com.mirebex.frenchquotesontrustfaith;

import static com.mirebex.frenchquotesontrustfaith.TestSupport.idle;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.next;
import static com.mirebex.frenchquotesontrustfaith.TestSupport.nextClass;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirebex.frenchquotesontrustfaith.Fragment.AboutUsFragment;
import com.mirebex.frenchquotesontrustfaith.Fragment.TechnicianFragment;
import com.mirebex.frenchquotesontrustfaith.contactus.Choose_Bussiness_support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    /** The mail the chooser the activity just started wraps. */
    private static Intent mail(Activity activity) {
        // The click starts a chooser, and the real mail intent travels inside it as EXTRA_INTENT.
        Intent chooser = next(activity);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // SENDTO with bare mailto: data limits the choice to mail apps, and the support address
        // goes in EXTRA_EMAIL as a one-element array.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@quotesmaker.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return mail;
    }

    @Test
    public void aboutPageLinksWebsiteMailAndBothSupportScreens() {
        AboutUsFragment about = Robolectric.buildActivity(AboutUsFragment.class).setup().get();
        // Runs whatever setup posted to the main looper before the visibility of linearads3 is
        // checked.
        idle();
        assertEquals(View.VISIBLE, about.findViewById(R.id.linearads3).getVisibility());
        about.findViewById(R.id.website).performClick();
        assertEquals("https://www.quotesmaker.example", next(about).getDataString());
        about.findViewById(R.id.mail).performClick();
        mail(about);
        about.findViewById(R.id.technic_support).performClick();
        assertEquals(TechnicianFragment.class.getName(), nextClass(about));
        about.findViewById(R.id.Contact_support).performClick();
        assertEquals(Choose_Bussiness_support.class.getName(), nextClass(about));
    }

    @Test
    public void technicianMailsTechnicalSupport() {
        TechnicianFragment technician = Robolectric.buildActivity(TechnicianFragment.class).setup().get();
        technician.findViewById(R.id.mail).performClick();
        // The subject prefix is what tells the technician mail apart from the business-enquiry
        // mail below.
        assertTrue(mail(technician).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Technical Support"));
    }

    @Test
    public void businessSupportChoosesTechnicalSupportOrAnEnquiryMail() {
        Choose_Bussiness_support choose = Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
        choose.findViewById(R.id.technic_support).performClick();
        // This screen's technical-support button opens TechnicianFragment, just as the about
        // page's does.
        assertEquals(TechnicianFragment.class.getName(), nextClass(choose));
        choose.findViewById(R.id.mail).performClick();
        assertTrue(mail(choose).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Business Enquiry"));
    }

    @Test
    public void giftsAndOffersOpensTheStorePage() {
        GiftsAndOffers gifts = Robolectric.buildActivity(GiftsAndOffers.class).setup().get();
        gifts.findViewById(R.id.openStore).performClick();
        Intent store = next(gifts);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected link is read from the string resource, so a change to that resource keeps
        // the test in step.
        assertEquals(gifts.getString(R.string.applink), store.getDataString());
    }
}
