/*
 * Runs the launch screen. It sets up StartApp with return ads, the splash ad and auto
 * interstitials off, and shows the privacy-policy text with clickable links. It displays the quote
 * text saved under "nameKey" in "prefID" and copies it into the static QuotesText. Start sets
 * DB_NAME to the inspirational database and opens SelectionActivity, while stop asks for
 * confirmation before finishing. On its first creation with a true "Quotesoftheday" extra, it
 * opens DailyQuotes with that text. Each onCreate also schedules a repeating daily broadcast to
 * MyReceiver at 8:30.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    ImageView start, stop;
    TextView tv;
    SharedPreferences youtubeSf;
    int youtubeno = 0;

    public static boolean check = false;
    int min, hour;
    ClipboardManager myClipboard;
    SharedPreferences myPrefs;
    /**
     * Static, so textView and QuotesText hold the last values set here for as long as the process
     * lives.
     */
    public static TextView textView;

    public static String QuotesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_splash);
        start = findViewById(R.id.start);
        stop = findViewById(R.id.stop);

        tv = findViewById(R.id.privacy);
        tv.setText(Html.fromHtml(getResources().getString(R.string.privacypolicy)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        textView = findViewById(R.id.TextView);

        myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
        // Shows "No name" when no quote text has been saved.
        QuotesText = myPrefs.getString("nameKey",
                "No name");
        textView.setText(QuotesText);

        // Reading the text back from the TextView gives the same string that was just set.
        QuotesText = textView.getText().toString();


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SplashActivity.this, SelectionActivity.class);
                // The database name is set before SelectionActivity starts, so the next screen
                // begins with the inspirational quotes.
                DataBaseHelper.DB_NAME = "FrenchInspirationalQuotes.db";
                startActivity(i);

            }
        });

        youtubeSf = getSharedPreferences("Youtube", MODE_PRIVATE);
        youtubeno = youtubeSf.getInt("yTube", 0);

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setMessage("You really want to Exit?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });

        // Checked only when savedInstanceState is null, so recreating the activity, as on
        // rotation, does not open DailyQuotes again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                if (extras.getBoolean("Quotesoftheday")) {
                    Intent browserIntent = new Intent(this, DailyQuotes.class);
                    browserIntent.putExtra("QuotesText", QuotesText);
                    startActivity(browserIntent);
                }
            }

        }
        quotesoftheday();
    }

    /**
     * The alarm always starts tomorrow at 8:30:00. Example: called at 14:00 or at 07:00, the
     * calendar is set to today's 8:30 and then moved one day ahead, so today's 8:30 is skipped
     * either way; milliseconds keep their current value.
     */
    private void quotesoftheday() {


        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);
        calendar.add(Calendar.DATE, 1);

        Intent intent = new Intent(this, MyReceiver.class);
        // Request code 0, the same intent and FLAG_UPDATE_CURRENT give the same PendingIntent on
        // every launch, so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time even while the device sleeps, and it repeats every
        // INTERVAL_DAY.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);

    }


    @Override
    protected void onStart() {
        // Re-reads the "yTube" count on every start so the logged value reflects changes made
        // while the activity was in the background.
        youtubeSf = getSharedPreferences("Youtube", MODE_PRIVATE);
        youtubeno = youtubeSf.getInt("yTube", 0);
        Log.e("YoutubeNo", "Value: " + youtubeno);
        super.onStart();
    }
}
