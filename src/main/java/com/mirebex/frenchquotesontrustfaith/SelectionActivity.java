/*
 * Runs the home screen: it shows a quote of the day, opens other screens from four image/button
 * pairs, and loads a banner and an interstitial ad unless "check" in the "payment" preferences is
 * false. On creation it loads a quote list through DataBaseHelper and shows the entry at a counter
 * stored with the last date in "My Pref1". The counter advances once for each new date. The shown
 * text is saved under "nameKey" in "prefID", where MyReceiver reads it for its notification. The
 * exitno field decides what Back does: 0 tries the interstitial first, 2 asks for exit
 * confirmation.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectionActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progressBar;
    int progressBarStatus = 0;
    ImageView categoriesimage, ownqutesimage, favouriteimage, promoimage;
    Button categoriesButton, ownqutesButton, favouriteButton, promoButton;
    /**
     * Static, so every instance of the class shares the quote text last loaded from "nameKey".
     */
    static String QuotesText,Quotesniti;
    Mrec banner2;
    private AdView mAdView;


    public static TextView textView;
    public static int width;
    private StartAppAd startAppAd ;
    LinearLayout AdsLiner1;
    int youtubeno;

    /**
     * Preferences file "effectno". onCreate reads key1, and onStart and onClick use key3.
     */
    SharedPreferences quoteseditsprefno;
    /**
     * Holds "check" in the "payment" preferences. The default is true, which means ads are loaded
     * and shown.
     */
    SharedPreferences sharedPreferencesStopAd;
    SharedPreferences youtubeSf, myPrefs;
    /**
     * "My Pref1" keeps the date the counter last advanced and the counter itself.
     */
    SharedPreferences prefd;
    DataBaseHelper mydbhelper;
    ArrayList<String> list_jokes;
    /**
     * Index into list_jokes of the quote shown today.
     */
    int counter;
    String currentdate, date;
    Date today;
    int quotesEditno = 0;
    /**
     * 0 means Back first tries the interstitial. 2 means Back asks for exit confirmation.
     */
    int exitno=0;
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Turns off return ads, the splash ad and automatic interstitials, so ads appear only
        // where this class asks for them.
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_selection);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
         width = outMetrics.widthPixels;
        list_jokes = new ArrayList<>();
        counter = 0;

        categoriesimage = (ImageView) findViewById(R.id.CategoriesImage);
        ownqutesimage = (ImageView) findViewById(R.id.OwnQuotesImage);
        favouriteimage = (ImageView) findViewById(R.id.FavouriteImage);
        promoimage = (ImageView) findViewById(R.id.GiftImage);

        categoriesButton = (Button) findViewById(R.id.Categoriestext);
        ownqutesButton = (Button) findViewById(R.id.OwnQuotestext);
        favouriteButton = (Button) findViewById(R.id.Favouritetext);
        promoButton = (Button) findViewById(R.id.Gifttext);
        textView=(TextView)findViewById(R.id.TextView);
        categoriesimage.setOnClickListener(this);
        ownqutesimage.setOnClickListener(this);
        favouriteimage.setOnClickListener(this);
        promoimage.setOnClickListener(this);

        promoButton.setOnClickListener(this);
        categoriesButton.setOnClickListener(this);
        ownqutesButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        promoimage.setOnClickListener(this);





        quoteseditsprefno = getApplicationContext().getSharedPreferences("effectno", Context.MODE_PRIVATE);
        // onStart, which runs next, overwrites this from key3, and that value is the one onClick
        // sees.
        quotesEditno = quoteseditsprefno.getInt("key1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);


        myPrefs = getSharedPreferences("prefID", Context.MODE_PRIVATE);


        SelectionActivity.QuotesText=myPrefs.getString("nameKey", "No name");

        textView.setText(QuotesText);
        Quotesniti= SelectionActivity.textView.getText().toString();
        // After this round trip through the TextView, QuotesText and Quotesniti both hold the
        // saved text, or "No name" if nothing was saved.
        SelectionActivity.QuotesText=SelectionActivity.Quotesniti.toString();
        if (!check) {
            // Provisional: the network check below and onStart both set exitno again.
            exitno =2;
        } else { exitno =0; }


        if (check) {
            // Preloads the interstitial that showInterstitial displays on Back. If loading fails,
            // the exit confirmation dialog is shown at once.
            startAppAd = new StartAppAd(this);
            startAppAd.loadAd(new AdEventListener() {

                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                    exitdailog();
                }
            });
        }

        // savedInstanceState is null only on a fresh creation, not when the activity is recreated,
        // so DailyQuotes is opened once per launch.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Defaults to false when the extra is absent. MyReceiver puts this same extra name
                // on its notification's tap intent, which targets SplashActivity.
                boolean quotesoftheday = extras.getBoolean("Quotesoftheday");
                if (quotesoftheday) {
                    Intent intent =new Intent(SelectionActivity.this,DailyQuotes.class);
                    intent.putExtra("QuotesText",QuotesText);
                    startActivity(intent);
                }
            }
        }


        // The banner listener is set only when ads are enabled.
        if (check) {
            // Find the Banner
            this.banner2 = (Mrec) findViewById(R.id.adView1);

            // Set Listener
            this.banner2.setBannerListener(new BannerListener() {

                @Override
                public void onReceiveAd(View view) {

                    // Show the banner after receiving an ad.
                    SelectionActivity.this.banner2.loadAd();
                    SelectionActivity.this.banner2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // Hide the banner if none was received.
                    SelectionActivity.this.banner2.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                }
            });
        }





        Log.e("Amit","quoteseditno"+quotesEditno);
        mydbhelper = new DataBaseHelper(this);
        try {
            mydbhelper.createDatabase();
        } catch (IOException ioe) {
            // A failed database copy aborts creation with an unchecked Error, and a SQLException
            // is passed on as it is.
            throw new Error("Unable To create database");
        }
        try {
            mydbhelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        list_jokes = mydbhelper.getAllJokes();

        today = new Date();

        // The yyyy-MM-dd format gives a string that can be compared to the stored date with
        // equals.
        currentdate = new SimpleDateFormat("yyyy-MM-dd").format(today);


        prefd = getSharedPreferences("My Pref1", Context.MODE_PRIVATE);
        date = prefd.getString("date", "2019-05-15");
        // On a first run the stored default date differs from today, unless they happen to match,
        // so the counter goes from 0 to 1 and the entry at index 1 is shown first.
        counter = prefd.getInt("counter", 0);

        if (currentdate.equals(date)) {
            // Appending the text shown so far means that when counter equals the list's previous
            // size, that index returns the previously saved quote.
            list_jokes.add(textView.getText().toString());

            textView.setText(list_jokes.get(counter));

        } else {


            // The counter advances by one whatever the number of days passed. For example, a
            // stored counter of 4 becomes 5 and list_jokes.get(5) is shown. commit writes it
            // synchronously before display.
            counter = counter + 1;
            date = currentdate;

            SharedPreferences.Editor editor1 = prefd.edit();
            editor1.putInt("counter", counter);
            editor1.putString("date", date);

            editor1.commit();

            textView.setText(list_jokes.get(counter));




        }

        myPrefs = getSharedPreferences("prefID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();




        // Saves the quote now displayed so MyReceiver's notification shows the same text.
        editor.putString("nameKey",textView.getText().toString());
        editor.apply();


        // apply updates the in-memory preferences at once, so this read returns the value just
        // put.
        String mno= myPrefs.getString("nameKey", "No name");
        textView.setText(mno);



        if (isNetworkConnected()){
            exitno=0;
        }else {
            exitno=2;

        }

    }

    /**
     * True whenever the system reports an active network. It does not test that the network can
     * reach the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo()!=null;

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.CategoriesImage:
                exitno=0;
                Intent categories = new Intent(this, MainActivity.class);
                startActivity(categories);
                break;
            case R.id.Categoriestext:
           exitno=0;
                Intent categories1 = new Intent(this, MainActivity.class);
                startActivity(categories1);
                break;

            case R.id.OwnQuotesImage:
                exitno=0;
                // The image resets the counter for values 0, 2 or 3 and writes it synchronously
                // with commit. The text button below resets it only for 2 or 3 and uses apply.
                if (quotesEditno == 2|| quotesEditno == 3|| quotesEditno == 0) {

                    quoteseditsprefno = getApplication().getSharedPreferences("effectno", Context.MODE_PRIVATE);
                     quotesEditno = 0;
                    final SharedPreferences.Editor editor11 = quoteseditsprefno.edit();
                    editor11.putInt("key3", quotesEditno);
                    editor11.commit();
                }
                Log.e("Amit","quoteseditno"+quotesEditno);
                Intent ownquotes=new Intent(this,OwnQuotes.class);
                // Both own-quote targets pass ownQuotes 0 to OwnQuotes.
                ownquotes.putExtra("ownQuotes",0);
                startActivity(ownquotes);

                break;

            case R.id.OwnQuotestext:
                exitno=0;
                if (quotesEditno==2|| quotesEditno==3){
                    quoteseditsprefno=getApplication().getSharedPreferences("effectno",Context.MODE_PRIVATE);
                    quotesEditno=0;
                    final SharedPreferences.Editor editor2=quoteseditsprefno.edit();
                    editor2.putInt("key3",quotesEditno);
                    editor2.apply();
                }
                Intent ownquotes1=new Intent(this,OwnQuotes.class);
                ownquotes1.putExtra("ownQuotes",0);
                startActivity(ownquotes1);
                break;

            case R.id.FavouriteImage:
                exitno=0;
                Intent favourite=new Intent(this, Fav_list.class);
                startActivity(favourite);
                break;
            case R.id.Favouritetext:
                exitno=0;
                Intent favourite1=new Intent(this, Fav_list.class);
                startActivity(favourite1);
                break;

            case R.id.GiftImage:
                exitno=0;
                Intent gifts=new Intent(this, GiftsAndOffers.class);
                startActivity(gifts);
                break;
            case R.id.Gifttext:
            exitno=0;
                Intent gifts1=new Intent(this, GiftsAndOffers.class);
                startActivity(gifts1);
                break;
            default:
                break;

        }

    }
    /**
     * Reloads the preferences each time the screen becomes visible, so changes made in other
     * screens show on return. Back tries an ad only when ads are enabled and a network is active.
     */
    @Override
    protected void onStart() {
        quoteseditsprefno = getApplicationContext().getSharedPreferences("effectno", Context.MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);


        myPrefs = getSharedPreferences("prefID", Context.MODE_PRIVATE);


        SelectionActivity.QuotesText=myPrefs.getString("nameKey", "No name");

        textView.setText(QuotesText);

        if (check && isNetworkConnected()) {

            exitno=0;
        } else {


            exitno=2;
        }

        if (!check) {

            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);

            }
        }
        super.onStart();
    }
    /**
     * With exitno 0 the first Back shows the interstitial if ads are enabled. exitno then becomes
     * 2, so the next Back asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (exitno==0){
            if (check) {
                showInterstitial();
                exitno=2;
            }
            exitno=2;
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);




            builder.setMessage("You really want to Exit?");

            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    exitno=0;
                    // finishAffinity closes this activity and every activity below it in the task
                    // with the same affinity.
                    finishAffinity();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();


        }


    }

    private void showInterstitial() {


        // The exit dialog follows once the ad is closed, or at once if it could not be shown.
        startAppAd.showAd(new AdDisplayListener() {


            @Override
            public void adHidden(Ad ad) {
                exitdailog();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

                exitdailog();
            }

        });
    }


    private void exitdailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);



        builder.setMessage("Do you really want to Exit?");

        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    @Override
    protected void onRestart() {
        // Refreshes the ad flag before onStart, which reads it again.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        super.onRestart();
    }

    /**
     * Shows a non-cancelable spinner while it reloads the quote list on a background thread, then
     * opens MainActivity with a slide animation and dismisses the spinner.
     */
    private class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //progress bar instance
            progressBar = new ProgressDialog(SelectionActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Loading Please Wait...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the main thread and reassigns the shared mydbhelper and list_jokes fields
            // from there.
            mydbhelper = new DataBaseHelper(SelectionActivity.this);
            try {
                mydbhelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable To create database");
            }
            try {
                mydbhelper.openDataBase();
            } catch (SQLException sqle) {
                throw sqle;
            }

            list_jokes = mydbhelper.getAllJokes();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so starting an activity and dismissing the
            // dialog here is allowed.
            Intent i = new Intent(SelectionActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

            progressBar.dismiss();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
            progressBar.setMax(100);
            progressBarStatus = 0;
            progressBar.show();
        }

    }

}
