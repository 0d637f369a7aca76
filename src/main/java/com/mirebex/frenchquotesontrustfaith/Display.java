/*
 * Shows quotes one at a time in textView, taken from one of several bundled quote databases chosen
 * by an integer category code in shared preferences. onStart maps that code to a toolbar title and
 * to the static DataBaseHelper.DB_NAME, rebuilds both helpers and reloads list_jokes. onClick
 * routes every button tap through one switch. Next and Previous treat list_jokes as a growing
 * sequence: Next appends the shown quote and advances counter, and Previous pops the last entry.
 * The favourite button's background serves as the favourite flag for the shown quote and is
 * re-derived from OwnQuotesDatabaseHelper after each move and on resume, while a count of
 * Next/Previous taps drives a rating dialog whose answer is kept under "My Pref".
 */
package com.mirebex.frenchquotesontrustfaith;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows one quote at a time from the category database chosen by toolbar_text. Offers
 * Next/Previous browsing, a favourite toggle stored through OwnQuotesDatabaseHelper, copy,
 * plain-text share, saving the quote panel as a gallery image, and a rating prompt.
 */
public class Display extends AppCompatActivity implements View.OnClickListener {
    static final String ITEM_SKU = "stop.ads";
    static final String ITEM_SKU_CAT = "unlock.pro";

    /**
     * Panel that downloadJokes draws into a bitmap; its current width and height set the size of
     * the saved image.
     */
    LinearLayout content1;

    Button btn_lock;
    /**
     * Category unlock flag read from the "payment_cat" preferences under "check_cat"; a value of 1
     * hides btn_lock in onCreate, and any other value leaves it visible.
     */
    int lock = 0;

    /**
     * Static, so it is reachable through the class; each onCreate rebinds it to the newest layout.
     */
    static TextView tv;
    String mSavedImageName;
    /**
     * Static like tv. Holds the shown quote, which copy, share, the favourite toggle and image
     * saving all read back as their input.
     */
    static TextView textView;
    /**
     * Replaced with the full favourite list after each favourite insert.
     */
    ArrayList<String> list_fav = new ArrayList<String>();
    /**
     * Loaded from DataBaseHelper. Next appends to it and Previous removes from its end, so its
     * size changes while the user browses.
     */
    ArrayList<String> list_jokes = new ArrayList<String>();
    DataBaseHelper mydbhelper;
    OwnQuotesDatabaseHelper mydbhelpertwo;
    Button buttonNext, buttonPrev, buttonFav, buttonShare, buttonLink,
            buttonLt, buttonCopy, stop_ads;
    /**
     * Index in list_jokes of the quote shown by Next; it is kept across reloads in onStart and
     * onRestart.
     */
    int counter = 0;
    /**
     * Next/Previous taps since the last rating prompt or reset; reaching 5 calls ratingApp.
     */
    int count = 0;
    int value;
    int imgnum = 0;

    SharedPreferences sharedPreferencesCategory;
    SharedPreferences sharedPreferencesStopAd;
    /**
     * Requested all together, with request code 1, whenever saving or sharing finds write storage
     * permission missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};
    private AdView mAdView;
    private AdView mAdView1;
    Toolbar toolbar;
    String applink = "https://play.google.com/store/apps/details?id=com.example.quotesapp";
    String appname;

    String mTempDir;
    File mFile;
    Object object;
    Cursor c;
    /**
     * Category code read from "KeyCategory" under "category", default 0. onStart maps 1–13 and
     * 15–17 to a title and a database name; any other value, such as 0 or 14, sets neither.
     */
    int toolbar_text = 0;
    SharedPreferences pref, prefs;
    /**
     * Rating state from "My Pref" under "key". It is read once in onCreate and set to 2 by the OK
     * or not-now dialog buttons; at 2 the tap count is reset on every tap, so the prompt no longer
     * appears.
     */
    int rate;
    String term;
    private Handler mHandler;
    /**
     * Static copy of the quote shown just before the latest Next, or of the quote restored by
     * Previous.
     */
    static String mPreviousQuoteTitle;

    /**
     * Read from the "payment" preferences under "check", default true.
     */
    boolean check;
    long launch_count;

    /**
     * Binds views and listeners, reads the stored category, unlock flag and rating state, opens
     * both databases and shows list_jokes at counter 0. onStart runs right after this and repeats
     * the database setup using the name for the chosen category.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        textView = (TextView) findViewById(R.id.txt);
        tv = (TextView) findViewById(R.id.tvappname);
        buttonNext = (Button) findViewById(R.id.nxt);
        buttonPrev = (Button) findViewById(R.id.pre);
        buttonFav = (Button) findViewById(R.id.fav);
        buttonLt = (Button) findViewById(R.id.lt);
        buttonShare = (Button) findViewById(R.id.share);
        buttonCopy = (Button) findViewById(R.id.copy);
        stop_ads = (Button) findViewById(R.id.stop_ads);
        buttonLink = (Button) findViewById(R.id.link_button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        content1 = (LinearLayout) findViewById(R.id.content2);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));

        // viewPref and prefs both read the same "KeyCategory" file: one gives the category code,
        // the other the launch count.
        SharedPreferences viewPref = getSharedPreferences("KeyCategory",
                Context.MODE_PRIVATE);
        toolbar_text = viewPref
                .getInt("category", toolbar_text);

        sharedPreferencesStopAd = getSharedPreferences("payment",
                Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        prefs = getSharedPreferences("KeyCategory", MODE_PRIVATE);
        launch_count = prefs.getLong("launch_count", 0);

        buttonNext.setOnClickListener(this);
        buttonPrev.setOnClickListener(this);
        buttonFav.setOnClickListener(this);
        buttonLt.setOnClickListener(this);
        buttonCopy.setOnClickListener(this);
        buttonShare.setOnClickListener(this);
        buttonLink.setOnClickListener(this);
        appname = getResources().getString(R.string.app_name);
        getString(R.string.stop_ad_key);

        //category unlock
        btn_lock = (Button) findViewById(R.id.pro);
        sharedPreferencesCategory = getSharedPreferences("payment_cat",
                Context.MODE_PRIVATE);
        lock = sharedPreferencesCategory.getInt("check_cat", lock);

        if (lock == 1) {
            btn_lock.setVisibility(View.GONE);
        }
        btn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryUnlock();
            }
        });

        ImageView mFab;
        mFab = (ImageView) findViewById(R.id.fab);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), GiftsAndOffers.class);
                startActivity(i);
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        // The ad view is hidden from the start.
        mAdView.setVisibility(View.GONE);
        stop_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // rating app
        pref = getSharedPreferences("My Pref", 0);
        rate = pref.getInt("key", 0);

        // database code//
        mydbhelper = new DataBaseHelper(this);
        mydbhelpertwo = new OwnQuotesDatabaseHelper(this);

        try {
            // If creating either database fails, onStart is called directly. It repeats the whole
            // create-and-open sequence, and an IOException raised there becomes an Error.
            mydbhelper.createDatabase();
            mydbhelpertwo.createDatabase();
        } catch (Exception e) {
            onStart();
        }

        // open the database

        try {
            // An open failure is rethrown, so onCreate does not continue with a closed database.
            mydbhelper.openDataBase();
            mydbhelpertwo.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;
        }

        // database and toolbar code//
        list_jokes = mydbhelper.getAllJokes();
        // Needs at least one quote, because ArrayList.get(0) on an empty list throws
        // IndexOutOfBoundsException.
        textView.setText(list_jokes.get(counter));

        // Uses the same code-to-title mapping as onStart; codes not listed leave the title unset
        // here.
        if (toolbar_text == 1) {
            getSupportActionBar().setTitle(R.string.nav_home);
        } else if (toolbar_text == 15) {
            getSupportActionBar().setTitle(R.string.nav_home1);
        } else if (toolbar_text == 16) {
            getSupportActionBar().setTitle(R.string.nav_home2);
        } else if (toolbar_text == 17) {
            getSupportActionBar().setTitle(R.string.nav_home3);
        } else if (toolbar_text == 2) {
            getSupportActionBar().setTitle(R.string.quotes_Inspiration);
        } else if (toolbar_text == 3) {
            getSupportActionBar().setTitle(R.string.quotes_Love_Breakup);
        } else if (toolbar_text == 4) {
            getSupportActionBar().setTitle(R.string.quotes_Proverb);
        } else if (toolbar_text == 5) {
            getSupportActionBar().setTitle(R.string.quotes_Friendship);
        } else if (toolbar_text == 6) {
            getSupportActionBar().setTitle(R.string.quotes_Happiness);
        } else if (toolbar_text == 7) {
            getSupportActionBar().setTitle(R.string.quotes_HardWork);
        } else if (toolbar_text == 8) {
            getSupportActionBar().setTitle(R.string.quotes_Life);
        } else if (toolbar_text == 9) {
            getSupportActionBar().setTitle(R.string.quotes_Love);
        } else if (toolbar_text == 10) {
            getSupportActionBar().setTitle(R.string.quotes_Success);
        } else if (toolbar_text == 11) {
            getSupportActionBar().setTitle(R.string.quotes_broken_heart);
        } else if (toolbar_text == 12) {
            getSupportActionBar().setTitle(R.string.quotes_Cheating);
        } else if (toolbar_text == 13) {
            getSupportActionBar().setTitle(R.string.quotes_Romantic);
        }

        //back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toolbar back arrow closes this screen.
                finish();

            }
        });
    }

    /**
     * Dispatches on view id; any view whose id is not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy:

                // Puts the shown quote on the clipboard as plain text under the label "Jokes".
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Jokes",
                        textView.getText().toString()));
                Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT)
                        .show();
                break;

            case R.id.link_button:

                // Opens a fixed web address through ACTION_VIEW, so whichever app handles the link
                // shows it.
                Uri uri = Uri.parse("http://www.sms-shop.example/bulk-sms/order.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.fav:
                // Reads the favourite state from the background drawable. Drawables loaded from
                // one resource share a ConstantState, so a fav_fill background means the quote is
                // stored as a favourite and this tap removes it.
                Drawable.ConstantState constantState = buttonFav.getBackground()
                        .getConstantState();
                if (constantState.equals(getResources().getDrawable(
                        R.drawable.fav_fill).getConstantState())) {
                    try {

                        // Passes the shown text as the key of the favourite to delete; only a
                        // NullPointerException is caught here.
                        mydbhelpertwo.delete(textView.getText().toString());
                        buttonFav.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(getApplicationContext(), "Remove from Favourite list",Toast.LENGTH_SHORT).show();

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        e.getMessage();

                    }
                } else {

                    // Reopens the own-quotes database before inserting, then reloads list_fav with
                    // the updated favourites.
                    mydbhelpertwo.openDataBase();
                    mydbhelpertwo.insertFavourite(textView.getText().toString());
                    list_fav = mydbhelpertwo.getAllFavourite();
                    buttonFav.setBackgroundResource(R.drawable.fav_fill);
                    Toast.makeText(getApplicationContext(), "Added to Favourite list",Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.lt:
                // On API 23 and above, write permission is checked at runtime. If it is missing,
                // the three permissions are requested and the tap returns without saving, so
                // saving happens only on a tap made after the grant.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                PERMISSIONS_STORAGE, 1);
                        return;
                    } else {
                        downloadJokes();
                    }
                } else {
                    downloadJokes();
                }
                break;

            case R.id.nxt: {

                buttonLt.setBackgroundResource(R.drawable.download);
                // Counts this tap toward the rating prompt.
                count++;

                // rating app
                if (count == 5) {
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    // Stores 1 but leaves the rate field unchanged, so the prompt returns every
                    // fifth tap until a dialog button sets rate to 2.
                    editor.putInt("key", 1);
                    editor.apply();
                    ratingApp();
                    count = 0;
                } else if (rate == 2) {
                    count = 0;
                }

                mPreviousQuoteTitle = textView.getText().toString();
                // Example: with list [A,B,C], counter 0 and A shown, Next appends A to give
                // [A,B,C,A] and shows index 1, B. The next tap appends B to give [A,B,C,A,B] and
                // shows index 2, C.
                list_jokes.add(textView.getText().toString());
                counter++;

                // Each Next adds one entry and adds one to counter. So counter reaches size only
                // after Previous has removed entries, and the view then wraps to index 0.
                if (counter >= list_jokes.size()) {
                    counter = 0;
                }

                textView.setText(list_jokes.get(counter));

                // Re-derives the favourite icon from the database for the newly shown quote.
                ArrayList<String> check_favList = mydbhelpertwo.getAllFavourite();
                if (check_favList.contains(String.valueOf(textView.getText()
                        .toString()))) {
                    buttonFav.setBackgroundResource(R.drawable.fav_fill);
                } else {
                    buttonFav.setBackgroundResource(R.drawable.fav_blank);
                }
                // Re-enables the save button, which downloadJokes disables after each save
                // attempt.
                buttonLt.setEnabled(true);
                buttonLt.setVisibility(View.VISIBLE);
                buttonLt.setBackgroundResource(R.drawable.download);
                break;
            }

            case R.id.pre:
                buttonLt.setBackgroundResource(R.drawable.download);

                count++;

                // rating app
                if (count == 5) {
                    pref = getSharedPreferences("My Pref", 0);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", 1);
                    editor.apply();
                    ratingApp();
                    count = 0;
                } else if (rate == 2) {
                    count = 0;
                }

                try {
                    // Previous shows and removes the last entry of list_jokes, not the item at
                    // counter-1, and leaves counter unchanged. Example: from [A,B,C,A,B] with
                    // counter 2 showing C, Previous shows B and leaves [A,B,C,A]; the next Next
                    // appends B and shows index 3, A.
                    int size = list_jokes.size();
                    // With an empty list the text stays as it is and only the favourite icon is
                    // refreshed.
                    if (size != 0) {
                        String last = list_jokes.get(size - 1); // This is the
                        // last item

                        mPreviousQuoteTitle = last;
                        textView.setText(last);
                        list_jokes.remove(size - 1);

                    }

                    // fav code

                    ArrayList<String> check_favList = mydbhelpertwo
                            .getAllFavourite();
                    if (check_favList.contains(String.valueOf(textView
                            .getText().toString()))) {
                        buttonFav.setBackgroundResource(R.drawable.fav_fill);
                    } else {
                        buttonFav.setBackgroundResource(R.drawable.fav_blank);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                buttonLt.setEnabled(true);
                buttonLt.setVisibility(View.VISIBLE);
                buttonLt.setBackgroundResource(R.drawable.download);
                break;

            case R.id.share: {
                // On API 23 and above, sharing goes ahead only when write storage permission is
                // granted. Otherwise it makes the same request and returns, just like the save
                // button.
                if (Build.VERSION.SDK_INT >= 23
                        && ContextCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            PERMISSIONS_STORAGE, 1);
                    return;
                }
                // Sends the quote as plain text through ACTION_SEND with a fixed subject.
                // startActivity is called without a chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                String text = textView.getText().toString();
                i.putExtra(Intent.EXTRA_SUBJECT,
                        "Citations Proverbes & sur la confiance et foi en Français");
                i.putExtra(
                        Intent.EXTRA_TEXT,
                        text);
                startActivity(i);
                break;
            }

        }// end of switch case
    }

    /**
     * Draws content1 into an ARGB_8888 bitmap of its current size and writes it as a JPEG at
     * quality 90 to a new MediaStore image row. The panel must already be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0.
     */
    private void downloadJokes() {
        Bitmap bitmap = Bitmap.createBitmap(content1.getWidth(),
                content1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content1.draw(canvas);

        // Store image in the gallery
        ContentValues values = new ContentValues(3);
        // Every saved image gets this same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "Draw On Me");
        // insert returns the content Uri of the new row, and openOutputStream writes the image
        // bytes to it.
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {

            OutputStream outStream = getContentResolver().openOutputStream(
                    uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

            buttonLt.setBackgroundResource(R.drawable.g_download);
            Toast.makeText(this, "Quotes Saved in Gallery!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure is only logged; the user sees no message.
            Log.v("EXCEPTION", e.getMessage());

        } finally {
            // Runs whether or not the write succeeded, so the save button stays disabled with the
            // saved icon until Next or Previous enables it again.
            buttonLt.setEnabled(false);
            buttonLt.setBackgroundResource(R.drawable.g_download);
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
    }

    public void categoryUnlock() {
    }

    /**
     * Shows a rating dialog that cannot be cancelled and offers three choices. OK and not-now both
     * set rate to 2, store it under "My Pref", and then open the store link or a feedback email.
     * Maybe-later only dismisses the dialog and leaves rate unchanged, so the prompt comes back
     * after five more taps. Any exception while building the dialog is printed and the dialog
     * setup stops.
     */
    public void ratingApp() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before setContentView, so the rate_us layout replaces the
            // AlertDialog's own content and the buttons are then found on the dialog.
            dialog.show();
            dialog.setContentView(R.layout.rate_us);
            dialog.setCancelable(false);

            Button mOkBtn = (Button) dialog.findViewById(R.id.bawesome);
            Button mNotNowBtn = (Button) dialog.findViewById(R.id.breason);
            Button mMayBeLaterBtn = (Button) dialog
                    .findViewById(R.id.blater);

            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    rate = 2;
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    // Opens applink through ACTION_VIEW.
                    Uri uri = Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }

            });
            mNotNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    rate = 2;
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    String EmailId = "support@mail.example";
                    String emailSubject = appname;

                    // The message/rfc822 type narrows the chooser to mail apps. appname goes into
                    // the subject and body, and when no app can handle the intent, the
                    // ActivityNotFoundException becomes a toast.
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                    email.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{EmailId});

                    email.putExtra(
                            android.content.Intent.EXTRA_SUBJECT,
                            "I did not like your App : " + emailSubject);

                    email.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Hey There! \n" + "I downloaded your App "
                                    + emailSubject
                                    + " and it doesn’t merit a 5 star rating from me "
                                    + "due to following reasons. " + "Please help:");

                    try {
                        // the user can choose the email client
                        startActivity(Intent
                                .createChooser(email, "Send mail..."));

                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(Display.this,
                                "There are no email clients installed.",
                                Toast.LENGTH_SHORT).show();
                    }

                }

            });
            mMayBeLaterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }

            });

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Reopens the own-quotes database and re-derives the favourite icon from the current
     * favourites. This keeps the icon in step with changes made while another activity, such as
     * Fav_list, was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mydbhelpertwo.openDataBase();

        ArrayList<String> check_favList = mydbhelpertwo
                .getAllFavourite();
        if (check_favList.contains(String.valueOf(textView.getText()
                .toString()))) {
            buttonFav.setBackgroundResource(R.drawable.fav_fill);
        } else {
            buttonFav.setBackgroundResource(R.drawable.fav_blank);
        }
    }// end of resume

    /**
     * Runs after onCreate, after onRestart, and also directly from the catch block in onCreate. It
     * first sets the favourite icon from mydbhelper's favourites, then maps toolbar_text to a
     * title and DB_NAME. Last, it builds fresh helpers, creates and opens both databases, reloads
     * list_jokes and shows the quote at counter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Favourite code //
        mydbhelper.openDataBase();
        ArrayList<String> check_favList = mydbhelper.getAllFavourite();
        if (check_favList.contains(String.valueOf(textView.getText()
                .toString()))) {
            buttonFav.setBackgroundResource(R.drawable.fav_fill);
        } else {
            buttonFav.setBackgroundResource(R.drawable.fav_blank);
        }

        // Example: toolbar_text 15 sets the nav_home1 title and DB_NAME "FrenchQuotesOnSadness.db"
        // before the helpers below are constructed.
        if (toolbar_text == 1) {
            getSupportActionBar().setTitle(R.string.nav_home);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnTrustFaith.db";
        } else if (toolbar_text == 15) {
            getSupportActionBar().setTitle(R.string.nav_home1);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnSadness.db";
        } else if (toolbar_text == 16) {
            getSupportActionBar().setTitle(R.string.nav_home2);
            DataBaseHelper.DB_NAME = "FrenchQuotesPositiveThoughts.db";
        } else if (toolbar_text == 17) {
            getSupportActionBar().setTitle(R.string.nav_home3);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnFailure.db";
        } else if (toolbar_text == 2) {
            getSupportActionBar().setTitle(R.string.quotes_Inspiration);
            DataBaseHelper.DB_NAME = "FrenchInspirationalQuotes.db";
        } else if (toolbar_text == 3) {
            getSupportActionBar().setTitle(R.string.quotes_Love_Breakup);
            DataBaseHelper.DB_NAME = "FrenchLoveBreakupQuotes.db";
        } else if (toolbar_text == 4) {
            getSupportActionBar().setTitle(R.string.quotes_Proverb);
            DataBaseHelper.DB_NAME = "FrenchProverbsAndQuotes.db";
        } else if (toolbar_text == 5) {
            getSupportActionBar().setTitle(R.string.quotes_Friendship);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnFriendship.db";
        } else if (toolbar_text == 6) {
            getSupportActionBar().setTitle(R.string.quotes_Happiness);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnHappiness.db";
        } else if (toolbar_text == 7) {
            getSupportActionBar().setTitle(R.string.quotes_HardWork);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnHardWork.db";
        } else if (toolbar_text == 8) {
            getSupportActionBar().setTitle(R.string.quotes_Life);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnLife.db";
        } else if (toolbar_text == 9) {
            getSupportActionBar().setTitle(R.string.quotes_Love);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnLove.db";
        } else if (toolbar_text == 10) {
            getSupportActionBar().setTitle(R.string.quotes_Success);
            DataBaseHelper.DB_NAME = "FrenchQuotesOnSuccess.db";
        } else if (toolbar_text == 11) {
            getSupportActionBar().setTitle(R.string.quotes_broken_heart);
            DataBaseHelper.DB_NAME = "FrenchBrokenHeartQuotes.db";
        } else if (toolbar_text == 12) {
            getSupportActionBar().setTitle(R.string.quotes_Cheating);
            DataBaseHelper.DB_NAME = "FrenchQuotesProverbsOnCheating.db";
        } else if (toolbar_text == 13) {
            getSupportActionBar().setTitle(R.string.quotes_Romantic);
            DataBaseHelper.DB_NAME = "FrenchRomanticQuotesAndProverbs.db";
        }

        // database code//

        mydbhelper = new DataBaseHelper(this);
        mydbhelpertwo = new OwnQuotesDatabaseHelper(this);

        try {

            mydbhelper.createDatabase();
            mydbhelpertwo.createDatabase();

        } catch (IOException ioe) {

            // An IOException while creating the databases is turned into an Error, which ends the
            // start.
            throw new Error("Unable To create database");
        }

        // open the database

        try {
            mydbhelper.openDataBase();
            mydbhelpertwo.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;
        }

        list_jokes = mydbhelper.getAllJokes();
        // counter is kept across reloads and must be below the size of the newly loaded list; a
        // larger value makes get throw IndexOutOfBoundsException.
        textView.setText(list_jokes.get(counter));

    }

    /**
     * Every branch inflates R.menu.main. Nothing is inflated only when navItemIndex is outside 0–3
     * and toolbar_text is outside 2–13, for example navItemIndex 4 with toolbar_text 1. The method
     * returns true in all cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (MainActivity.navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.main, menu);
        } else if (MainActivity.navItemIndex == 1) {
            getMenuInflater().inflate(R.menu.main, menu);
        } else if (MainActivity.navItemIndex == 2) {
            getMenuInflater().inflate(R.menu.main, menu);
        } else if (MainActivity.navItemIndex == 3) {
            getMenuInflater().inflate(R.menu.main, menu);
        } else {
            if (toolbar_text == 2) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 3) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 4) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 5) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 6) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 7) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 8) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 9) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 10) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 11) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 12) {
                getMenuInflater().inflate(R.menu.main, menu);

            } else if (toolbar_text == 13) {
                getMenuInflater().inflate(R.menu.main, menu);

            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Opens Fav_list only when at least one favourite exists; otherwise it shows a toast.
            // Either way the item counts as handled, and other items go to the superclass.
            if (mydbhelpertwo.getAllFavourite().isEmpty()) {
                Toast.makeText(this, "Please select some favourite quotes", Toast.LENGTH_SHORT).show();

            } else {
                startActivity(new Intent(this, Fav_list.class));

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the list from a fixed database name before calling super. Android calls onStart after
     * onRestart, which sets DB_NAME by category and reloads list_jokes again, so the list shown
     * after returning comes from the category database.
     */
    @Override
    protected void onRestart() {

        DataBaseHelper.DB_NAME = "FrenchQuotesPositiveThoughts.db";
        mydbhelper = new DataBaseHelper(this);
        mydbhelpertwo = new OwnQuotesDatabaseHelper(this);

        try {

            mydbhelper.createDatabase();
            mydbhelpertwo.createDatabase();

        } catch (IOException e) {

            e.printStackTrace();
        }

        // open the database

        try {
            mydbhelper.openDataBase();
            mydbhelpertwo.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;
        }

        list_jokes = mydbhelper.getAllJokes();
        textView.setText(list_jokes.get(counter));

        super.onRestart();
    }

}
