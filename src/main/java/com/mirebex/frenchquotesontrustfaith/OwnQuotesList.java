/*
 * Lists the user's own quotes from OwnQuotesDatabase in a RecyclerView and lets the user delete
 * them all after confirming, from either a delete button or the first menu item. onCreate reads
 * the ad and category preferences, loads the quotes into list_fav and shows the empty-state image
 * when the table has none. It then calls initViews to attach a DataAdapter built from that list.
 * Deleting all follows the same order in both places: detach the adapter, clear the table, then
 * show the empty-state image. The public static fields for the menu, the image and the deleteno
 * and lock values can be reached without an instance.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class OwnQuotesList extends AppCompatActivity {


    /**
     * A snapshot taken in onCreate; deleting all clears the table and detaches the adapter but
     * leaves this list as it was.
     */
    ArrayList<String> list_fav = new ArrayList<String>();
    OwnQuotesDatabase ownQuotesDatabaseHelper;
    RecyclerView recyclerView;



    /**
     * initViews sets this to 2, and Fav_list.deleteno to 0, each time the list is built.
     */
    public static int deleteno;

    int favdisplaycategory = 0;


    public static ImageView imageView;
    String appname;



    Toolbar toolbar;
    String m;

    public static Menu menu;
    AlertDialog alertDialog;


    android.app.AlertDialog dialogItemInfo;


    Button delete;


    /**
     * Read from "check_cat" in the "payment_cat" preferences, falling back to its own current
     * value, so with nothing stored it keeps what it held before (0 for a fresh static int).
     */
    public static int lock;


    SharedPreferences sprefno;


    SharedPreferences sharedPreferencesStopAd;
    Boolean check;
    android.content.SharedPreferences sharedPreferencesCategory;
    private AdView mAdView;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_quotes_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back_vector);
        toolbar.setTitle(R.string.own_text);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so the banner is loaded unless "check" was stored as false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sharedPreferencesCategory = getSharedPreferences("payment_cat", Context.MODE_PRIVATE);
        lock = sharedPreferencesCategory.getInt("check_cat", OwnQuotesList.lock);

        appname = getString(R.string.app_name);





        delete = (Button) findViewById(R.id.delete);

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);



        imageView = (ImageView) findViewById(R.id.NoQuotesImage);

        // The empty-state image starts hidden and is shown only when the table holds no quotes.
        imageView.setVisibility(View.GONE);






        ownQuotesDatabaseHelper = new OwnQuotesDatabase(OwnQuotesList.this);
        list_fav = ownQuotesDatabaseHelper.getAllOwnQuotes();

        if (ownQuotesDatabaseHelper.getAllOwnQuotes().isEmpty()) {
            imageView.setVisibility(View.VISIBLE);

        }
        // Must follow the load above, because the adapter is built from list_fav.
        initViews();

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {



                // The adapter is null only after a confirmed delete-all; otherwise a confirmation
                // dialog is built and shown.
                if (recyclerView.getAdapter() == null) {

                    alertDialog.dismiss();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(OwnQuotesList.this);
                    builder.setMessage("Are you sure, You want to delete All Quotes?");

                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The adapter is removed before the table is cleared so the list
                            // empties on screen at once.
                            recyclerView.setAdapter(null);
                            ownQuotesDatabaseHelper.deleteAllOwnQuotes();

                            imageView.setVisibility(View.VISIBLE);

                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog = builder.create();
                    alertDialog.show();

                }
            }
        });


        if (check) {
            mAdView = findViewById(R.id.adView);
            // Hidden until onAdLoaded makes it visible, so no blank banner area shows while
            // loading or when no ad is returned.
            mAdView.setVisibility(View.GONE);

            AdRequest adRequest = new AdRequest.Builder()

                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);

                }
            });
        }


    }




    private void initViews(){
        // setHasFixedSize tells RecyclerView that the view's size does not depend on adapter
        // contents, letting it skip layout passes when items change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.Adapter adapter = new DataAdapter(list_fav, OwnQuotesList.this);
        recyclerView.setAdapter(adapter);

        Fav_list.deleteno = 0;
        OwnQuotesList.deleteno = 2;

        // The share button is hidden here; its listener sends a plain-text ACTION_SEND with the
        // share text and app link through a chooser, ignoring any exception.
        ImageView mShareImageView = (ImageView) findViewById(R.id.fab);
        mShareImageView.setVisibility(View.GONE);
        mShareImageView.setOnClickListener( v -> {
            try {
                Intent i;
                i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, appname);
                String sAux = "\n"+getString(R.string.share_text)+"\n\n";
                sAux = sAux + getString(R.string.applink)+" \n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch(Exception e) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Kept in a static field so the delete-all yes handler can grey the first item's icon
        // later.
        OwnQuotesList.menu=menu;
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main2, menu);

        // The delete icon is grey when list_fav was empty at load time and normal otherwise; it
        // does not re-query the database.
        if (list_fav.size() == 0) {


            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.delete_gray));

        } else {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.delete));
        }
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Handles the delete-all item only while the table still has quotes; otherwise the click
        // goes to the superclass.
        if (id == R.id.action_settings1 && !ownQuotesDatabaseHelper.getAllOwnQuotes().isEmpty()) {
            if (recyclerView.getAdapter() == null) {

                alertDialog.dismiss();

            } else {
                // Every currently attached row turns grey while the dialog is open; the dismiss
                // listener below turns them white again.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {

                    if (position == i) {
                        recyclerView.getChildAt(i).setBackgroundColor(Color.GRAY);
                    } else {
                        recyclerView.getChildAt(i).setBackgroundColor(Color.GRAY);
                    }

                }

                AlertDialog.Builder builder = new AlertDialog.Builder(OwnQuotesList.this);
                builder.setMessage("Are you sure, You want to delete All Quotes?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        recyclerView.setAdapter(null);
                        ownQuotesDatabaseHelper.deleteAllOwnQuotes();

                        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.delete_gray));

                        imageView.setVisibility(View.VISIBLE);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();
                // Dismiss fires after either button or a cancel, so rows are reset to white
                // whatever the user chose.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {

                            if (position == i) {
                                recyclerView.getChildAt(i).setBackgroundColor(Color.WHITE);
                            } else {
                                recyclerView.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }

                        }
                    }
                });

            }
            // Returning true marks the click as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onStart() {
        // Shared Preference for hide Ads
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Preferences are read again each time the activity starts, so values stored on other
        // screens are picked up on return.
        check = sharedPreferencesStopAd.getBoolean("check", true);


        // Shared Preference for locking category
        sharedPreferencesCategory = getSharedPreferences("payment_cat", MODE_PRIVATE);
        lock = sharedPreferencesCategory.getInt("check_cat", OwnQuotesList.lock);

        // Resets Fav_list.deleteno to 0 whenever this screen starts, before the superclass onStart
        // runs.
        Fav_list.deleteno = 0;
        super.onStart();
    }
}
