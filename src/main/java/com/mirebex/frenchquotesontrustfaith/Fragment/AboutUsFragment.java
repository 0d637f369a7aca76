/*
 * Shows an about screen whose buttons open other screens, a website or an email composer, and
 * which adds banner ads when a stored flag allows. onCreate first reads the "check" flag from the
 * "payment" preferences. It then finds the views and attaches click listeners. Only at the end,
 * and only if the flag is true, does it load the AdView and hand the placeholder frame and ad
 * container to AdMethod.ShowAds.
 */
package com.mirebex.frenchquotesontrustfaith.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mirebex.frenchquotesontrustfaith.AdMethod;
import com.mirebex.frenchquotesontrustfaith.R;
import com.mirebex.frenchquotesontrustfaith.contactus.Choose_Bussiness_support;

public class AboutUsFragment extends Activity {
    TextView textViewOk,tvWeb,tvMail;

    String appname;

    Button buttonTech_support;

    private AdView mAdView;

    SharedPreferences sharedPreferencesStopAd;
    Boolean check;
    LinearLayout linearads3;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_aboutus);
        // Shared Preference for hide Ads
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so ads are shown unless "check" has been stored as false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        textViewOk = findViewById(R.id.textViewOk);
        tvWeb = findViewById(R.id.website);
        tvMail = findViewById(R.id.mail);
        // The back image behaves like the system back button.
        findViewById(R.id.BackHomeImg).setOnClickListener(v -> onBackPressed());

        buttonTech_support = findViewById(R.id.technic_support);
        // Read once so the mail listener can put the app name in both the subject and the body.
        appname = getString(R.string.app_name);

        buttonTech_support.setOnClickListener(v -> {

            startActivity(new Intent(this, TechnicianFragment.class));
        });

        findViewById(R.id.Contact_support).setOnClickListener(v -> {

            startActivity(new Intent(this, Choose_Bussiness_support.class));
        });



        tvWeb.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.quotesmaker.example");
            // ACTION_VIEW lets the system choose an app that can display the web address.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        });

        tvMail.setOnClickListener(v -> {

            Intent intent = new Intent(
                    Intent.ACTION_SENDTO);
            // A bare "mailto:" URI with ACTION_SENDTO restricts matching apps to email clients, so
            // the recipient, subject and body travel as extras instead of in the URI.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    new String[]{"support@quotesmaker.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App "
                    + appname);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "Dear quotesmaker.example Technical Support" + "\n"
                            + "I downloaded your App " + appname
                            + " and have following Query:");
            // The chooser asks the user which mail app to use; if none can take the intent,
            // ActivityNotFoundException is caught and a short toast explains why.
            try {
                startActivity(Intent.createChooser(intent,
                        "Perform action using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(AboutUsFragment.this,
                        "There are no email clients installed.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        if (check) {

            linearads3 = findViewById(R.id.linearads3);
            // The ad container starts hidden. It is then passed, with the placeholder frame, to
            // AdMethod.ShowAds.
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);

            if (check){
                mAdView = findViewById(R.id.adView);
                // The banner stays hidden while loading and becomes visible only in onAdLoaded, so
                // no blank space shows if no ad arrives.
                mAdView.setVisibility(View.GONE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });

                AdMethod.ShowAds(AboutUsFragment.this , frameLayout , linearads3);
            }
        }

    }
}
