/*
 * Shows one quote at a time from either the favourites list or the user's own quotes, picking the
 * source from an integer stored under "key1" in the "effectno" preferences, and lets the user page
 * through, share, copy, edit or save the shown quote. onCreate and onStart read flags from several
 * preference files, and onClick handles every button. The download path first checks the storage
 * or media permission, then draws the content1 layout into a bitmap and writes it either through
 * MediaStore (Android 10 and later) or straight to a file. A dialog then offers to share that
 * image through a FileProvider URI. A billing client connects at creation; a completed purchase
 * clears the "check" ad flag or sets the category unlock flag, then restarts the activity.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdView;
import com.mirebex.frenchquotesontrustfaith.Fragment.Home;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every button registered in onCreate, and is the listener passed to the
 * BillingClient builder, so purchase results arrive in onPurchasesUpdated on this instance.
 */
public class FavDisplay extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * True means ads are shown. It is read from the "payment" preferences with a default of true
     * and set to false once the stop-ads purchase is recorded.
     */
    Boolean check;
    LinearLayout linearads3, content1;
    Toolbar toolbar;
    DataBaseHelper mydbhelper;
    OwnQuotesDatabaseHelper mydbhelpertwo;
    OwnQuotesDatabase ownQuotesDatabaseHelper;
    FrameLayout frameLayout;
    /**
     * Index into list_fav of the quote that Next shows; it wraps back to 0 when it reaches the
     * list size.
     */
    int counter = 0;
    String appname, applink;
    TextView textView;
    /**
     * Static, so the value is kept across instances of this activity; holds the text shown before
     * the last Next, or the item Prev has just shown.
     */
    static String mPreviousQuoteTitle;
    ImageView Next, Prev, share, copy, download;
    ImageView home,editimg;
    ImageView shareAppButton;
    private AdView mAdView;
    ScrollView scrollView;
    /**
     * Category unlock flag from "payment_cat"/"check_cat"; the purchase handler writes 1 to the
     * preference, not to this field.
     */
    int lock = 0;
    SharedPreferences pref, prefs, sprefno, quoteseditsprefno,permissionPref;
    SharedPreferences sharedPreferences, sharedPreferencesStopAd, sharedPreferencesCategory;
    long launch_count;
    int rate;
    /**
     * Chooses which flag a purchase updates: 1 for stop-ads, 2 for the category unlock. At its
     * initial 0, neither purchase branch writes anything.
     */
    int sku_type = 0;
    BillingClient mBillingClient;
    /**
     * Quotes loaded from the chosen source. Next appends to its end and Prev removes from its end,
     * so it also serves as a back-history stack.
     */
    ArrayList<String> list_fav = new ArrayList<>();
    /**
     * 1 loads favourites from OwnQuotesDatabaseHelper, 2 loads own quotes from OwnQuotesDatabase;
     * any other value leaves list_fav empty.
     */
    int favdisplaycategory;
    boolean deny = false;

    /**
     * quotesEditno mirrors "key3" in "effectno". PermissionNo1 counts denials where no rationale
     * may be shown and is kept in "permissionPref".
     */
    int quotesEditno = 0,PermissionNo1;
    /**
     * Next suffix to try for Image<n>.png; downloadJokes moves it past files that already exist.
     */
    int imgnum = 0;
    File mFile;
    public static String mTempDir;
    private static final String AUTHORITY1 =
            "com.MireBex.FrenchTextQuotesOnTrustFaith";


    /**
     * Requested as one batch whenever the download button lacks permission. grantResults[0] in the
     * result handler belongs to READ_EXTERNAL_STORAGE, the first entry.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    /**
     * Builds the screen, starts billing, loads preference state, wires the buttons, picks the
     * quote source from favdisplaycategory and shows the quote passed in the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_display);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back_vector);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // Started before the UI is filled, so the asynchronous SKU query can run while the screen
        // loads.
        setupBillingClient();
        applink = getString(R.string.applink);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setNavigationOnClickListener(view -> finish());
        appname = getString(R.string.app_name);


        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);
        permissionPref = getSharedPreferences("permissionPref",MODE_PRIVATE);
        PermissionNo1 = permissionPref.getInt("PermissionNo1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Default true: ads stay on until a purchase stores false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sharedPreferencesCategory = getSharedPreferences("payment_cat", MODE_PRIVATE);
        // lock is passed as its own default, so it stays 0 when the key is missing.
        lock = sharedPreferencesCategory.getInt("check_cat", lock);

        prefs = getSharedPreferences("KeyCategory", MODE_PRIVATE);
        launch_count = prefs.getLong("launch_count", 0);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        sprefno = getSharedPreferences("effectno", MODE_PRIVATE);
        favdisplaycategory = sprefno.getInt("key1", 0);

        // Same "effectno" file as sprefno, read under a different key.
        quoteseditsprefno = getSharedPreferences("effectno", MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);

        content1 = findViewById(R.id.content1);
        textView = findViewById(R.id.txt);
        Next = (ImageView) findViewById(R.id.Next);
        Prev = (ImageView) findViewById(R.id.Prev);
        share = (ImageView) findViewById(R.id.share);
        copy = (ImageView) findViewById(R.id.copy);
        download = (ImageView) findViewById(R.id.download);
        home = findViewById(R.id.home);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        editimg = findViewById(R.id.EditTextImg);
        shareAppButton = (ImageView) findViewById(R.id.ShareApp);


        Next.setOnClickListener(this);
        Prev.setOnClickListener(this);
        share.setOnClickListener(this);
        copy.setOnClickListener(this);
        download.setOnClickListener(this);
        home.setOnClickListener(this);
        editimg.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);

        mydbhelper = new DataBaseHelper(FavDisplay.this);
        mydbhelpertwo = new OwnQuotesDatabaseHelper(FavDisplay.this);
        ownQuotesDatabaseHelper = new OwnQuotesDatabase(FavDisplay.this);

        // The launching intent must carry extras: category 1 reads "mylist", category 2 reads
        // "mylist1", and getExtras() returns null when there are none.
        if (favdisplaycategory == 1) {
            list_fav = mydbhelpertwo.getAllFavourite();
            String item_name1 = getIntent().getExtras().getString("mylist");
            textView.setText(item_name1);
        } else if (favdisplaycategory == 2) {
            list_fav = ownQuotesDatabaseHelper.getAllOwnQuotes();
            String item_name2 = getIntent().getExtras().getString("mylist1");
            textView.setText(item_name2);
        }

        ImageView shareappimg = findViewById(R.id.fab);
        // Shares the app's promotional text (share_text followed by applink) through a chooser;
        // any exception is swallowed.
        shareappimg.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, appname);
                String shareMessage = "\n" + getString(R.string.share_text) + "\n\n";
                shareMessage = shareMessage + applink + " \n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
            }
        });
        // The ad container is hidden before AdMethod.ShowAds receives it along with the
        // placeholder frame.
        if (check) { //check is true then show ads
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            if (check) {
                AdMethod.ShowAds(this, frameLayout, linearads3);
            }
        }
    }

    /**
     * Routes each registered view by id; the three download-related cases re-enable the download
     * button that a save disables.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Next:
                // Scrolls back to the top so the next quote starts at its beginning.
                scrollView.pageScroll(ScrollView.FOCUS_UP);
                mydbhelper = new DataBaseHelper(FavDisplay.this);

                // The list is reloaded from the database on every Next. Earlier Prev removals and
                // Next appends are therefore dropped before the current text is appended.
                if (favdisplaycategory == 1) {
                    mydbhelpertwo = new OwnQuotesDatabaseHelper(FavDisplay.this);
                    list_fav = mydbhelpertwo.getAllFavourite();
                } else if (favdisplaycategory == 2) {
                    ownQuotesDatabaseHelper = new OwnQuotesDatabase(FavDisplay.this);
                    list_fav = ownQuotesDatabaseHelper.getAllOwnQuotes();
                }

                mPreviousQuoteTitle = textView.getText().toString();
                // Example: the database has [A,B,C], A is shown and counter is 0. The reload gives
                // three items, the append makes [A,B,C,A], counter becomes 1, and B is shown.
                list_fav.add(textView.getText().toString());
                counter++;

                // With four items, counter 4 wraps to 0, so the first quote shows again.
                if (counter >= list_fav.size()) {
                    counter = 0;
                }
                textView.setText(list_fav.get(counter));
                // Undoes the disabled state that downloadJokes or saveImage leaves, so the new
                // quote can be saved.
                download.setEnabled(true);
                download.setVisibility(View.VISIBLE);
                download.setBackgroundResource(R.drawable.icon_bg);
                break;

            case R.id.Prev:
                scrollView.pageScroll(ScrollView.FOCUS_UP);
                try {
                    // Shows and removes the last element. After the Next example, [A,B,C,A] shows
                    // A and leaves [A,B,C]. Repeated presses walk back from the end, and an empty
                    // list leaves the text unchanged. Both branches set Prev visible, so the
                    // button never hides.
                    int prev = list_fav.size();
                    if (prev != 0) {
                        mPreviousQuoteTitle = list_fav.get(prev - 1);
                        textView.setText(mPreviousQuoteTitle);
                        list_fav.remove(prev - 1);
                        prev--;
                        if (prev == 0) {
                            Prev.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Prev.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                download.setEnabled(true);
                download.setVisibility(View.VISIBLE);
                download.setBackgroundResource(R.drawable.icon_bg);
                break;

            case R.id.share:
                // Sends the quote text with no chooser, so the system's default app handling
                // applies.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                String text = textView.getText().toString();
                intent.putExtra(Intent.EXTRA_SUBJECT, appname + "");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(intent);

                break;
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Jokes", textView.getText().toString());
                clipboard.setPrimaryClip(clip);

                // The custom layout is set after show() so it replaces the dialog's own content;
                // only then can findViewById locate OkButton.
                final AlertDialog adg = new AlertDialog.Builder(FavDisplay.this).create();
                adg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adg.show();
                adg.setContentView(R.layout.copydailogbox);
                adg.setCancelable(true);
                adg.setTitle("");

                Button oky = adg.findViewById(R.id.OkButton);

                oky.setOnClickListener(view1 -> adg.dismiss());

                break;

            case R.id.download:
                    // API 33 and above checks READ_MEDIA_IMAGES, API 32 and below checks
                    // READ_EXTERNAL_STORAGE. Either way the whole array is requested with code 1,
                    // and the answer comes to onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= 33
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    }
                    else if (Build.VERSION.SDK_INT <= 32
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    }
                    else {
                        // Once permission is held, Android 10 and later writes through MediaStore,
                        // and older releases write a file path directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveImage();
                        } else {
                            downloadJokes();
                        }
                    }
                    break;

            case R.id.home:
                Intent in = new Intent(FavDisplay.this, Home.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                download.setEnabled(true);
                download.setVisibility(View.VISIBLE);
                download.setBackgroundResource(R.drawable.icon_bg);
                break;
            case R.id.EditTextImg:
                // Any value from 0 to 3 becomes 4 and is saved under "key3" before the editor
                // opens; other values are left as they are.
                if (quotesEditno == 1 || quotesEditno == 2 || quotesEditno == 3 || quotesEditno == 0) {
                    quoteseditsprefno = getSharedPreferences("effectno", MODE_PRIVATE);
                    SharedPreferences.Editor editornew = quoteseditsprefno.edit();
                    quotesEditno = 4;
                    editornew.putInt("key3", quotesEditno);
                    editornew.apply();
                }

                String  quotes2 = textView.getText().toString();

                // Opens OwnQuotes with the current text under "quotes2".
                Intent editexmto = new Intent(FavDisplay.this,OwnQuotes.class);
                editexmto.putExtra("quotes2",""+quotes2);
                startActivity(editexmto);

                break;
            case R.id.ShareApp:
                // Sends the same promotional message as the floating share button.
                try {
                    Intent shareappbottom = new Intent(Intent.ACTION_SEND);
                    shareappbottom.setType("text/plain");
                    shareappbottom.putExtra(Intent.EXTRA_SUBJECT, appname);
                    String shareappMessageb = "\n" + getString(R.string.share_text) + "\n\n";
                    shareappMessageb = shareappMessageb + applink + " \n\n";
                    shareappbottom.putExtra(Intent.EXTRA_TEXT, shareappMessageb);
                    startActivity(Intent.createChooser(shareappbottom, "choose one"));
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Saves a PNG snapshot of content1 as <external root>/<appname>/Image<n>.png, using the first
     * unused n. It then asks the media scanner to index the file, disables the download button and
     * shows the save dialog.
     */
    public void downloadJokes() {
        try {

            mTempDir = Environment.getExternalStorageDirectory() + "/" + appname + "/";
            File root = new File(mTempDir);
            if (!root.exists()) {
                root.mkdirs();
            }
            // The drawing cache is on only for the capture; createBitmap copies it before the
            // cache is switched off again.
            content1.setDrawingCacheEnabled(true);
            content1.buildDrawingCache();
            Bitmap mBitmap = Bitmap.createBitmap(content1.getDrawingCache());
            content1.setDrawingCacheEnabled(false);

            // Example: Image0 and Image1 exist and imgnum is 0. The loop tests 0, then 1, then 2,
            // and writes Image2 with imgnum left at 3. That is why the scan path below uses imgnum
            // - 1.
            do {
                mFile = new File(root, "Image" + imgnum + ".png");
                imgnum++;
            } while (mFile.exists());

            FileOutputStream mFileOutPutStream = new FileOutputStream(mFile);
            // PNG is lossless, so the quality argument 80 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 80, mFileOutPutStream);
            mFileOutPutStream.flush();
            mFileOutPutStream.close();

        }
        catch (Exception e) {
            // Failures are only logged; the scan, the button change and the dialog still run.
            e.printStackTrace();
        }
        // Rebuilds the path from app_name and imgnum - 1 so the scanner is pointed at the file
        // just written.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{Environment.getExternalStorageDirectory() + File.separator + "/" + getResources().getString(R.string.app_name) + "/Image" + (imgnum - 1) + ".png"},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.v("grokkingandroid",
                                "file " + path + " was scanned seccessfully: " + uri);
                    }
                });

        // Download stays disabled until Next, Prev or home turns it back on.
        download.setEnabled(false);
        download.setBackgroundResource(R.drawable.download_bg);
        savedailogox();
    }

    /**
     * OK shares the snapshot through shareQuotesImage and closes the dialog; Cancel only closes
     * it.
     */
    private void savedailogox() {
        final AlertDialog ad = new AlertDialog.Builder(FavDisplay.this).create();
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.show();

        ad.setContentView(R.layout.savedailogbox);
        ad.setCancelable(true);
        ad.setTitle("");

        Button ok = (Button) ad.findViewById(R.id.OkButton);
        Button nocancel = (Button) ad.findViewById(R.id.CancelButton);

        ok.setOnClickListener(view -> {
                // shareQuotesImage draws content1 again rather than reading the file that was just
                // saved.
                shareQuotesImage();
                ad.dismiss();
        });
        nocancel.setOnClickListener(view -> ad.dismiss());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens Fav_list and finishes this screen; other items go to the default handling.
        if (id == R.id.action_favorite) {
            Intent intent = new Intent(FavDisplay.this, Fav_list.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores requestCode. If the first result is granted it calls downloadJokes; otherwise it
     * counts denials where no rationale may be shown and sends the user toward Settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
            downloadJokes();
        }
        else{
            // After a denial, shouldShowRequestPermissionRationale returns false when the system
            // will no longer show the prompt. Example: the count goes from 0 to 1 with no dialog,
            // then to 2, and from then on every such denial opens showPermissionDialog.
            if(Build.VERSION.SDK_INT >= 33){
                if (!ActivityCompat.shouldShowRequestPermissionRationale(FavDisplay.this, Manifest.permission.READ_MEDIA_IMAGES )){
                    PermissionNo1++;
                    permissionPref = getSharedPreferences("permissionPref",MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = permissionPref.edit();
                    editor3.putInt("PermissionNo1",PermissionNo1);
                    editor3.apply();
                    if(PermissionNo1>=2){
                        showPermissionDialog();
                    }
                }
            }
            else if(Build.VERSION.SDK_INT <= 32){
                if (!ActivityCompat.shouldShowRequestPermissionRationale(FavDisplay.this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    PermissionNo1++;
                    permissionPref = getSharedPreferences("permissionPref",MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = permissionPref.edit();
                    editor3.putInt("PermissionNo1",PermissionNo1);
                    editor3.apply();
                    if(PermissionNo1>=2){
                        showPermissionDialog();
                    }
                }
            }
        }
    }
    /**
     * Shows a custom layout with msg1 rendered as HTML. Its button opens this app's details page
     * in system Settings, where the permission can be granted by hand.
     */
    public void showPermissionDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.permissiondialog);

        TextView text = (TextView) dialog.findViewById(R.id.permissiontextview);
        Button button = (Button) dialog.findViewById(R.id.permissionButton);
        text.setText(Html.fromHtml(getString(R.string.msg1)));
        button.setOnClickListener(view -> {
            Intent intent   = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.MireBex.FrenchTextQuotesOnTrustFaith"));
            startActivity(intent);
            dialog.dismiss();
        });
    }
    /**
     * Re-reads every flag each time the screen becomes visible, so changes made on other screens
     * apply. list_fav itself is only reloaded on the next Next press.
     */
    @Override
    protected void onStart() {
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sharedPreferencesCategory = getSharedPreferences("payment_cat", MODE_PRIVATE);
        lock = sharedPreferencesCategory.getInt("check_cat", lock);

        // The application context gives the same named preference file as the activity, since
        // names are per app.
        sprefno = getApplicationContext().getSharedPreferences("effectno", MODE_PRIVATE);
        favdisplaycategory = sprefno.getInt("key1", 0);

        quoteseditsprefno = getSharedPreferences("effectno", MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);

        permissionPref = getSharedPreferences("permissionPref",MODE_PRIVATE);
        PermissionNo1 = permissionPref.getInt("PermissionNo1", 0);

        super.onStart();
    }

    /**
     * Inserts a MediaStore image row under Pictures/<appname>/, writes a full-quality JPEG of
     * content1 into it, then shows the save dialog and disables download.
     */
    private void saveImage() {

        OutputStream fos = null;

        try {
            // RELATIVE_PATH exists only from Android 10, which is the only level where onClick
            // calls this method.
            String SD_CARD_TEMP_DIR = Environment.DIRECTORY_PICTURES + "/" +  appname + "/";

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, "title");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, SD_CARD_TEMP_DIR);

            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            try {
                fos = getContentResolver().openOutputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Draws content1 at its current size. A width or height of 0 makes createBitmap throw
            // IllegalArgumentException, which the outer catch logs.
            viewToBitmap(content1, content1.getWidth(), content1.getHeight()).compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // fos stays null if openOutputStream failed, so flush and close are skipped.
            if (fos != null) {
                fos.flush();
            }
            if (fos != null) {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{Environment.getExternalStorageDirectory() + File.separator + "/" + getResources().getString(R.string.app_name) + "/Image" + (imgnum - 1) + ".png"},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.v("grokkingandroid",
                                "file " + path + " was scanned seccessfully: " + uri);
                    }
                });

        savedailogox();
        download.setEnabled(false);
        download.setBackgroundResource(R.drawable.download_bg);
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size, with no drawing cache needed.
     * At 4 bytes per pixel, a 1080×1500 view takes 6,480,000 bytes.
     */
    private static Bitmap viewToBitmap(View view, int widht, int height) {
        Bitmap bitmap = Bitmap.createBitmap(widht, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Writes the snapshot to my_images/Card.png in the app's own pictures directory, replacing any
     * earlier file, and offers it to other apps through a chooser.
     */
    private void shareQuotesImage() {

        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
        file.mkdirs();


        File newFile = new File(file, "Card.png");
        try {
            OutputStream output = new FileOutputStream(newFile);
            viewToBitmap(content1, content1.getWidth(), content1.getHeight()).compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Io", "Ex");
            e.printStackTrace();
        }

        // getUriForFile needs a FileProvider declared with the authority <package>.provider whose
        // paths cover this directory; otherwise it throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", newFile);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without any storage permission.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        sharingIntent.setType("image/png");
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }


    /**
     * Connects the billing client with this activity as the purchase listener. A successful setup
     * triggers the SKU query; a disconnect is ignored, so there is no reconnect.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }


    /**
     * On OK, any item in PURCHASED state counts as a purchase and updates the flag chosen by
     * sku_type. The activity then relaunches and each purchase is consumed. ITEM_ALREADY_OWNED
     * with sku_type 1 also clears check, and other response codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            if (list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                if (sku_type == 1) {
                    if (check) {
                        SharedPreferences.Editor editor1 = sharedPreferencesStopAd.edit();
                        editor1.putBoolean("check", false);
                        editor1.apply();
                        check = false;
                    }
                }
                else if (sku_type == 2) {
                    SharedPreferences.Editor editor2 = sharedPreferencesCategory.edit();
                    editor2.putInt("check_cat", 1);
                    editor2.apply();
                }
            }


            // Relaunching with the same intent reruns onCreate with the new preferences and keeps
            // the "mylist"/"mylist1" extras.
            finish();
            startActivity(getIntent());

            // finish() does not stop this method, so consumption still runs on this instance after
            // the relaunch is requested.
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (sku_type == 1) {
                if (check) {
                    SharedPreferences.Editor editor1 = sharedPreferencesStopAd.edit();
                    editor1.putBoolean("check", false);
                    editor1.apply();
                    check = false;
                }
            }
        }
    }


    /**
     * Only PURCHASED items are consumed, which lets the same in-app item be bought again. A
     * successful consume with sku_type 1 clears check, but only if it is still true.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            //Purchase success ..
            //user bought something
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        if (sku_type == 1) {
                            if (check) {
                                SharedPreferences.Editor editor1 = sharedPreferencesStopAd.edit();
                                editor1.putBoolean("check", false);
                                editor1.apply();
                                check = false;
                            }
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Asks for details of the single INAPP id "stop.ads". A non-null OK result is only logged; no
     * details are kept.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list != null) {
                                Log.e("Click", "StopAds");
                            }
                        }
                    }
                });
    }
}
