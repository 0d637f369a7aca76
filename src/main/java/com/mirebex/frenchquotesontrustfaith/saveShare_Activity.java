/*
 * Shows a finished quote card, decoded from the file path passed in the intent, and lets the user
 * save it, share it, share the app or go home. Saving can store the quote text in the own-quotes
 * database, or store the card image in the gallery and then offer to share it. Each save or share
 * adds one to a stored action counter. When that counter reaches two and the stored rate flag is
 * not 2, a rate-us dialog opens, and it can start the Play in-app review flow. Back, Home and Save
 * first try a full-screen interstitial ad when the "payment" check flag is true,
 * Home.AdssecondsRemaining is 0, the button's own adsShow flag is set and a network is active. A
 * covering loading dialog and a five-second timer then rearm the flags of the other two buttons.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mirebex.frenchquotesontrustfaith.Fragment.Home;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class saveShare_Activity extends AppCompatActivity {

    RelativeLayout homeLayout;
    RelativeLayout saveLayout;
    RelativeLayout shareLayout;
    RelativeLayout shareAppLayout;
    /**
     * Built in code and not placed in any layout here; it only holds the quote text from the
     * intent, which later steps read back through getText.
     */
    TextView shareText;
    ImageView imageView;
    /**
     * Decoded straight from photoPath; BitmapFactory.decodeFile returns null when the path cannot
     * be decoded, which leaves the ImageView empty.
     */
    Bitmap bitmap;

    String photoPath;
    String textString;

    File mFile;
    /**
     * Next file number that saveQuotesImage tries; it starts at 0 for each activity instance and
     * ends one past the number actually written.
     */
    int imgnum = 0;
    /**
     * Static, so the last folder chosen by saveQuotesImage stays visible across instances.
     */
    public static String mTempDir;
    String cardName;
    String appname;

    /**
     * Holds the loaded ad only between a successful load and its dismissal or failure to show; it
     * is null otherwise.
     */
    InterstitialAd mInterstitialAd;

    OwnQuotesDatabase ownquotesdphelper;
    ArrayList<String> list_fav = new ArrayList<>();

    /**
     * "My Pref"/"key" holds rate; the value 2 stops the rating dialog for good, while the Later
     * button and the review flow reset it to 0.
     */
    SharedPreferences pref;
    int rate;

    /**
     * "MyPref1"/"key1" holds rate1; 0 sends star taps to the in-app review flow, and any other
     * value (3 after a successful flow) opens the store link.
     */
    SharedPreferences pref2;
    int rate1;

    /**
     * "RatingPref"/"rateCount" holds rateing, the count of save and share actions; the rating
     * dialog appears once it is at least 2.
     */
    SharedPreferences ratingshared;
    int rateing;

    SharedPreferences sharedPreferencesStopAd;

    /**
     * Read from "payment"/"check" with a default of true; false skips every ad path and runs the
     * plain action.
     */
    Boolean check;

    /**
     * Full-screen loading dialog shared by the three ad paths; the ad's show callback or the
     * matching timer dismisses it.
     */
    Dialog dialog1;
    /**
     * Records which button started the ad path: 1 for Home, 2 for Back. showInterstitial uses it
     * to choose where to go when no ad is loaded.
     */
    int backNo=0;

    /**
     * The per-button ad flags: adsShow for Back, adsShow1 for Save and adsShow2 for Home. Each
     * lets its button start the ad path only while it is true.
     */
    Boolean adsShow;

    Boolean adsShow1;
    Boolean adsShow2;

    SharedPreferences adsPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        shareText = new TextView(this);

        appname = getString(R.string.app_name);

        // for own quotes list
        ownquotesdphelper = new OwnQuotesDatabase(this);
        // Prepares the database before any query or insert made by the save dialog.
        ownquotesdphelper.createDatabase();

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        // All three ad flags start from the payment flag, so with check false no button ever shows
        // an ad.
        adsShow = check;
        adsShow1 = check;
        adsShow2 = check;

        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        ratingshared = getSharedPreferences("RatingPref", Context.MODE_PRIVATE);
        rateing = ratingshared.getInt("rateCount", 0);

        shareLayout = findViewById(R.id.ShareLayout);
        shareAppLayout = findViewById(R.id.ShareAppLayout);
        saveLayout = findViewById(R.id.SaveLayout);
        homeLayout = findViewById(R.id.HomeLayout);
        imageView = findViewById(R.id.imageDone);

        // The "photopath" extra is the card image on disk and "QuotesText" is the plain quote;
        // both are read once, here.
        photoPath = getIntent().getStringExtra("photopath");
        textString = getIntent().getStringExtra("QuotesText");
        shareText.setText(textString);
        bitmap = BitmapFactory.decodeFile(photoPath);
        imageView.setImageBitmap(bitmap);

        // The ad path runs only when all four checks pass: check, the shared countdown at 0,
        // adsShow1 and an active network. In that branch saveQuotes is not called, and only the
        // loading dialog and the ad load start; any failed check opens the save dialog at once.
        saveLayout.setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (check) {
                if (Home.AdssecondsRemaining == 0) {
                    if (adsShow1) {
                        if (activeNetworkInfo != null) {
                            dialog1 = new Dialog(saveShare_Activity.this, android.R.style.Theme_Light);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.ads_load_dialog);
                            // Sizing the window to MATCH_PARENT makes the loading dialog cover the
                            // whole screen while the ad loads.
                            dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            dialog1.show();
                            loadAd();
                            // After five seconds this closes the loading dialog, clears adsShow1
                            // so the next Save tap goes straight to the dialog, and rearms Back
                            // and Home.
                            createTimer1();
                        } else {
                            saveQuotes();
                        }
                    } else {
                        saveQuotes();
                    }
                } else {
                    saveQuotes();
                }
            } else {
                saveQuotes();
            }
        });

        shareLayout.setOnClickListener(view -> ShareQuotes());
        shareAppLayout.setOnClickListener(view -> shareApp());

        homeLayout.setOnClickListener(view -> {
            // Set before any check so that showInterstitial knows this path leads to Home.
            backNo = 1;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (check) {
                if (Home.AdssecondsRemaining == 0) {
                    if (adsShow2) {
                        if (activeNetworkInfo != null) {
                            dialog1 = new Dialog(saveShare_Activity.this, android.R.style.Theme_Light);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.ads_load_dialog);
                            dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            dialog1.show();
                            loadAd();
                            createTimer2();
                        } else {
                            // Clears the cache first and then starts Home with clear flags, so
                            // this screen is not left above it.
                            MemoryCache.deleteCache(saveShare_Activity.this);
                            Intent home = new Intent(saveShare_Activity.this, Home.class);
                            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(home);
                        }
                    } else {
                        MemoryCache.deleteCache(saveShare_Activity.this);
                        Intent home = new Intent(saveShare_Activity.this, Home.class);
                        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
                    }
                } else {
                    MemoryCache.deleteCache(saveShare_Activity.this);
                    Intent home = new Intent(saveShare_Activity.this, Home.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home);
                }
            } else {
                MemoryCache.deleteCache(saveShare_Activity.this);
                Intent home = new Intent(saveShare_Activity.this, Home.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
            }
        });

        // Routes the back image through onBackPressed so that it gets the same ad gating as the
        // system Back key.
        findViewById(R.id.BackHomeImg).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.Savedlist_Linear).setOnClickListener(view -> startActivity(new Intent(saveShare_Activity.this, OwnQuotesList.class)));

    }

    /**
     * Shares a plain-text invitation made of the share_text string followed by the applink string,
     * with the app name as the subject, through a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
        String shareBody = "\n" + getString(R.string.share_text) + "\n\n";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + getString(R.string.applink) + " \n\n");
        startActivity(Intent.createChooser(sharingIntent, "Share App"));
    }

    /**
     * The custom layout is set after show() because AlertDialog installs its own content while it
     * is being shown, which would replace a layout set earlier.
     */
    private void saveQuotes() {
        final AlertDialog dialog = new AlertDialog.Builder(saveShare_Activity.this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.saveimagetext_dialog);
        dialog.setCancelable(false);
        dialog.setTitle("");

        ImageView saveInList = dialog.findViewById(R.id.SaveInList);
        ImageView saveInGallery = dialog.findViewById(R.id.SaveInGallery);
        ImageButton cancel = dialog.findViewById(R.id.CancelDialog);

        cancel.setOnClickListener(v -> dialog.dismiss());

        saveInList.setOnClickListener(v -> {
            // A quote counts as a duplicate only when the exact text appears in the list returned
            // from the database.
            boolean quoteExists = ownquotesdphelper.getAllOwnQuotes().contains(shareText.getText().toString());
            if (quoteExists) {
                // Neither button writes to the database: Yes only counts the action and may open
                // the rating dialog, and No does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(saveShare_Activity.this);
                builder.setMessage("Your Quote is already saved in list. Do you want to replace it.");
                builder.setPositiveButton("Yes", (dialog1, which) -> {
                    // Example: a stored count of 1 becomes 2 here, so with rate not 2 the rating
                    // dialog opens at once.
                    if (rateing >= 0) {
                        ratingshared = getSharedPreferences("RatingPref", 0);
                        SharedPreferences.Editor editor = ratingshared.edit();
                        rateing++;
                        editor.putInt("rateCount", rateing);
                        editor.apply();
                    }
                    if (rate != 2) {
                        if (rateing >= 2) {
                            ratingApp();
                        }
                    }
                });
                builder.setNegativeButton("No", (dialog1, which) -> {

                });
                builder.create().show();
            } else {
                // A new quote is inserted, and then list_fav is reloaded from the database so it
                // matches the stored list.
                ownquotesdphelper.insertOwnQuotes(shareText.getText().toString());
                list_fav = ownquotesdphelper.getAllOwnQuotes();
                if (rateing >= 0) {
                    ratingshared = getSharedPreferences("RatingPref", 0);
                    SharedPreferences.Editor editor = ratingshared.edit();
                    rateing++;
                    editor.putInt("rateCount", rateing);
                    editor.apply();
                }
                if (rate != 2) {
                    if (rateing >= 2) {
                        ratingApp();
                    }
                }
            }
            // Runs for both the duplicate and the new-quote case; the confirmation dialog opened
            // above stays up on its own.
            dialog.dismiss();
        });

        saveInGallery.setOnClickListener(v -> {

            // API 29 and later write through MediaStore with RELATIVE_PATH, which exists only from
            // that level; older devices write a file directly under external storage.
            if (Build.VERSION.SDK_INT >= 29) {
                saveImage();
            } else {
                saveQuotesImage();
            }

            dialog.dismiss();
        });
    }

    /**
     * Counts the action before writing, then saves the card as a JPEG under Pictures/<app name>/
     * through MediaStore and offers to share it.
     */
    private void saveImage() {
        if (rateing >= 0) {
            ratingshared = getSharedPreferences("RatingPref", 0);
            SharedPreferences.Editor editor = ratingshared.edit();
            rateing++;
            editor.putInt("rateCount", rateing);
            editor.apply();
        }
        cardName = "Card";
        OutputStream outStream;
        try {
            String relativeLocation = Environment.DIRECTORY_PICTURES + "/" + appname + "/";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.TITLE, "title");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

            // Inserting the values creates the gallery entry first; the bytes are then written
            // through the returned Uri, and a null Uri skips the writing.
            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            outStream = null;
            try {
                if (imageUri != null) {
                    outStream = getContentResolver().openOutputStream(imageUri);
                }
            } catch (FileNotFoundException e) {
                Log.e("A", "ERROR");
            }
            // Renders the ImageView at its current on-screen size, so the saved image matches what
            // is shown rather than the original bitmap's size.
            Bitmap saveMyBitmap = viewToBitmap(imageView, imageView.getWidth(), imageView.getHeight());
            if (outStream != null) {
                saveMyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
        } catch (Exception e) {
            // Any failure while inserting, rendering or writing is only logged, and the flow goes
            // on to the share prompt.
            Log.e("A", "ERROR");
        }

        // Builds the scan path from imgnum - 1, the same way saveQuotesImage names its files.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{Environment.getExternalStorageDirectory()
                        + File.separator + "/" + getResources().getString(R.string.app_name) + "/Image" + (imgnum - 1) + ".png"}, null,
                (path, uri) -> Log.v("grokkingandroid", "file " + path + " was scanned seccessfully: " + uri));

        savedailogox();
    }

    /**
     * Saves the card as a PNG in <external storage>/<app name>/ under the first free ImageN.png
     * name, then asks the media scanner to index it.
     */
    private void saveQuotesImage() {
        try {
            mTempDir = Environment.getExternalStorageDirectory() + "/" + appname + "/";
            File folder = new File(mTempDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
            // The cache bitmap is copied before the cache is disabled, because disabling the
            // drawing cache releases the bitmap it holds.
            Bitmap bm = Bitmap.createBitmap(imageView.getDrawingCache());
            imageView.setDrawingCacheEnabled(false);
            // Example: if Image0 and Image1 exist and imgnum is 0, the loop tries 0, then 1, then
            // picks Image2 and leaves imgnum at 3. That is why the scan path below uses imgnum -
            // 1.
            do {
                mFile = new File(folder, "Image" + imgnum + ".png");
                imgnum++;
            } while (mFile.exists());

            FileOutputStream fOut = new FileOutputStream(mFile);
            // PNG is lossless, so the quality value of 80 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 80, fOut);

            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Log.e("A", "ERROR" + e);
        }

        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{Environment.getExternalStorageDirectory()
                        + File.separator + "/" + getResources().getString(R.string.app_name) + "/Image" + (imgnum - 1) + ".png"}, null,
                (path, uri) -> Log.v("grokkingandroid", "file " + path + " was scanned seccessfully: " + uri));

        // Unlike saveImage, this path counts the action only after the write has been attempted.
        if (rateing >= 0) {
            ratingshared = getSharedPreferences("RatingPref", 0);
            SharedPreferences.Editor editor = ratingshared.edit();
            rateing++;
            editor.putInt("rateCount", rateing);
            editor.apply();
        }
        savedailogox();
    }

    /**
     * Asks whether to share the image just saved. OK shares it, and the rating check then comes
     * from onActivityResult. Cancel runs the rating check directly.
     */
    private void savedailogox() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.savedailogbox);
        dialog.setCancelable(false);
        dialog.setTitle("");

        Button ok = dialog.findViewById(R.id.OkButton);
        Button cancel = dialog.findViewById(R.id.CancelButton);

        ok.setOnClickListener(view -> {
            shareQuotesImage();
            dialog.dismiss();
        });

        cancel.setOnClickListener(view1 -> {
            if (rate != 2) {
                if (rateing >= 2) {
                    ratingApp();
                }
            }
            dialog.dismiss();
        });
    }

    // for image
    private void shareQuotesImage() {
        if (rateing >= 0) {
            ratingshared = getSharedPreferences("RatingPref", 0);
            SharedPreferences.Editor editor = ratingshared.edit();
            rateing++;
            editor.putInt("rateCount", rateing);
            editor.apply();
        }
        // App-specific external storage needs no storage permission. Card.png is overwritten on
        // every share, so only one shared copy is ever kept.
        File sharefolder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
        sharefolder.mkdirs();
        File myFile = new File(sharefolder, "Card.png");
        OutputStream outStream;

        try {
            outStream = new FileOutputStream(myFile);
            // viewToBitmap throws when the view's width or height is 0, for example before layout;
            // that exception is not one of the two caught here.
            Bitmap saveMyBitmap = viewToBitmap(imageView, imageView.getWidth(), imageView.getHeight());
            saveMyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (FileNotFoundException e) {
            Log.e("A", "ERROR");
        } catch (IOException e) {
            Log.e("A", "ERROR1");
        }

        // The authority must match a FileProvider declared in the manifest, and its paths must
        // cover my_images, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(saveShare_Activity.this, getApplicationContext().getPackageName() + ".provider", myFile);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Grants the receiving app read access to the content Uri; without it the target could not
        // open the file.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/png");
        // Request code 10 brings control back to onActivityResult, which offers the rating dialog.
        // The intent is sent without a chooser.
        startActivityForResult(sharingIntent, 10);
    }

    /**
     * Draws the view into a fresh ARGB_8888 bitmap of the given size. Content outside that size is
     * cut off, and a smaller view leaves the rest transparent.
     */
    private Bitmap viewToBitmap(View myView, int MyView_Width, int MyView_Height) {
        Bitmap bitmap = Bitmap.createBitmap(MyView_Width, MyView_Height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myView.draw(canvas);
        return bitmap;
    }

    /**
     * Offers two share options: the quote text as plain text, or the rendered card through
     * shareQuotesImage. Both return to onActivityResult with code 10.
     */
    private void ShareQuotes() {
        final AlertDialog sharedialog = new AlertDialog.Builder(saveShare_Activity.this).create();
        sharedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedialog.show();
        sharedialog.setContentView(R.layout.share_dialog);
        sharedialog.setCancelable(false);
        sharedialog.setTitle("");

        ImageView shareTextImg = sharedialog.findViewById(R.id.ShareTextImg);
        ImageView shareImage = sharedialog.findViewById(R.id.ShareImage);
        ImageButton cancel = sharedialog.findViewById(R.id.CancelDialog);

        cancel.setOnClickListener(v -> sharedialog.dismiss());

        shareTextImg.setOnClickListener(v -> {
            if (rateing >= 0) {
                ratingshared = getSharedPreferences("RatingPref", 0);
                SharedPreferences.Editor editor = ratingshared.edit();
                rateing++;
                editor.putInt("rateCount", rateing);
                editor.apply();
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String saveText = shareText.getText().toString();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, " " + appname);
            sendIntent.putExtra(Intent.EXTRA_TEXT, saveText);
            sendIntent.setType("text/plain");
            // Sent without a chooser under request code 10, so the rating check runs when the user
            // comes back.
            startActivityForResult(sendIntent, 10);
            sharedialog.dismiss();
        });

        shareImage.setOnClickListener(v -> {
            shareQuotesImage();
            sharedialog.dismiss();
        });
    }

    /**
     * Rereads every stored value because the rating dialog, the review flow or other screens may
     * have changed them while this screen was hidden. The three adsShow flags are not reset here.
     */
    @Override
    protected void onStart() {
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        ratingshared = getSharedPreferences("RatingPref", Context.MODE_PRIVATE);
        rateing = ratingshared.getInt("rateCount", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Marks the Back path so that showInterstitial finishes this screen instead of opening
        // Home.
        backNo = 2;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (check) {
            if (Home.AdssecondsRemaining == 0) {
                if (adsShow) {
                    if (activeNetworkInfo != null) {
                        dialog1 = new Dialog(saveShare_Activity.this, android.R.style.Theme_Light);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.ads_load_dialog);
                        dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        dialog1.show();
                        loadAd();
                        // After five seconds this closes the loading dialog, clears adsShow and
                        // rearms Save and Home; the screen itself stays open on this path.
                        createTimer();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a loaded ad; with none loaded, it leaves according to backNo: 1 opens Home, 2 finishes
     * this screen, and any other value only clears the cache.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(saveShare_Activity.this);
        } else {
            MemoryCache.deleteCache(this);
            if (backNo == 1) {
                MemoryCache.deleteCache(saveShare_Activity.this);
                Intent home1 = new Intent(saveShare_Activity.this, Home.class);
                home1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home1);
            } else if (backNo == 2) {
                MemoryCache.deleteCache(saveShare_Activity.this);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from both share paths. resultCode is not checked, so the rating check runs
        // whatever the share target returned.
        if (requestCode == 10) {
            if (rate != 2) {
                if (rateing >= 2) {
                    ratingApp();
                }
            }
        }
    }

    /**
     * Star and Awesome act the same: with rate1 at 0 they start the in-app review, and otherwise
     * they set rate to 2 and open the applink. Reason only sets rate to 2. Later resets the
     * counter.
     */
    public void ratingApp() {
        try {
            final AlertDialog dialog1 = new AlertDialog.Builder(saveShare_Activity.this).create();
            dialog1.show();
            // The custom layout is set after show() for the same reason as in saveQuotes; any
            // failure while building the dialog is only logged.
            dialog1.setContentView(R.layout.rate_us);
            dialog1.setCancelable(false);

            Button awesome = dialog1.findViewById(R.id.bawesome);
            Button reason = dialog1.findViewById(R.id.breason);
            Button later = dialog1.findViewById(R.id.blater);
            LinearLayout starlinear = dialog1.findViewById(R.id.StarLinear);

            starlinear.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog1.dismiss();
                } else {
                    dialog1.dismiss();
                    rate = 2;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri u = Uri.parse(getString(R.string.applink));
                    Intent intent = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(intent);
                }
            });

            awesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog1.dismiss();
                } else {
                    dialog1.dismiss();
                    rate = 2;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri u = Uri.parse(getString(R.string.applink));
                    Intent intent = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(intent);
                }
            });

            reason.setOnClickListener(v -> {
                dialog1.dismiss();
                rate = 2;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });

            later.setOnClickListener(v -> {
                // Resets rate to 0 and the counter to 1, so the next counted save or share brings
                // it to 2 and the dialog comes back.
                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                rateing = 1;
                ratingshared = getSharedPreferences("RatingPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = ratingshared.edit();
                editor1.putInt("rateCount", rateing);
                editor1.apply();
                dialog1.dismiss();
            });

        } catch (Exception e) {
            Log.e("A", "ERROR" + e);
        }
    }

    /**
     * Asks Play for review info, launches the review flow and, when it finishes or the request
     * fails, stores the result and closes this screen.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(saveShare_Activity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                ReviewInfo reviewinfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(saveShare_Activity.this, reviewinfo);

                flow.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The flow task reports only that the flow finished, not whether a review
                        // was left; 3 makes later star taps open the store link instead.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = pref2.edit();
                    editor3.putInt("key1", rate1);
                    editor3.apply();
                    // The same reset as Later (rate 0, counter 1) is stored, so the prompt can
                    // come back after one more action.
                    rate = 0;
                    rateing = 1;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    ratingshared = getSharedPreferences("RatingPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = ratingshared.edit();
                    editor1.putInt("rateCount", rateing);
                    editor1.apply();
                    // Runs only after the asynchronous flow finishes, so the screen stays until
                    // then.
                    finish();
                });
            } else {
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = pref2.edit();
                editor3.putInt("key1", rate1);
                editor3.apply();
                rate = 0;
                rateing = 1;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                ratingshared = getSharedPreferences("RatingPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = ratingshared.edit();
                editor1.putInt("rateCount", rateing);
                editor1.apply();
                finish();
            }

        });
    }

    /**
     * Loads an interstitial for the interstitial_full_screen unit and shows it as soon as it
     * arrives; the covering dialog stays up until then.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After a shown ad, all three flags are cleared, so no button shows
                        // another ad here until a timer rearms them. If the ad is dismissed after
                        // the timer has fired, this clears the flags the timer just rearmed.
                        adsShow = false;
                        adsShow1 = false;
                        adsShow2 = false;
                        mInterstitialAd = null;
                        Home.OpencreateTimer();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The loading dialog is closed only once the ad is on screen, so it never
                        // uncovers an empty screen first.
                        if (dialog1 != null && dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                    }
                });

                mInterstitialAd.show(saveShare_Activity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("MainActivity", loadAdError.getMessage());
                mInterstitialAd = null;
                // A failed load clears all three flags. The loading dialog stays until the running
                // timer dismisses it, which also rearms the other two flags.
                adsShow = false;
                adsShow1 = false;
                adsShow2 = false;
            }

        });
    }

    /**
     * Timer for the Back path: 5000 ms with a 1000 ms tick, and the ticks only log.
     */
    private void createTimer() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 so the log counts down 5..1: for example, 4980 ms remaining gives
                // toSeconds 4, which logs 5.
                long secondsRemaining = 1 + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                Log.e("Abc", "Time:-" + secondsRemaining);
            }

            @Override
            public void onFinish() {
                dialog1.dismiss();
                // If either of the other flags is false, both are set to true. This button's own
                // flag is then cleared, so the next tap on it skips the ad.
                if (!adsShow1 || !adsShow2) {
                    adsShow1 = true;
                    adsShow2 = true;
                }
                adsShow = false;
            }
        }.start();
    }

    /**
     * Save-path timer: the same five-second timing, but it rearms Back and Home and clears
     * adsShow1.
     */
    private void createTimer1() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsRemaining = 1 + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                Log.e("Abc", "Time:-" + secondsRemaining);
            }

            @Override
            public void onFinish() {
                dialog1.dismiss();
                if (!adsShow || !adsShow2) {
                    adsShow = true;
                    adsShow2 = true;
                }
                adsShow1 = false;
            }
        }.start();
    }

    /**
     * Home-path timer: the same five-second timing, but it rearms Back and Save and clears
     * adsShow2. Navigating to Home after the ad is left to the user's next tap.
     */
    private void createTimer2() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsRemaining = 1 + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                Log.e("Abc", "Time:-" + secondsRemaining);
            }

            @Override
            public void onFinish() {
                dialog1.dismiss();
                if (!adsShow1 || !adsShow) {
                    adsShow1 = true;
                    adsShow = true;
                }
                adsShow2 = false;
            }
        }.start();
    }
}
