/*
 * Shows the quotes of one category, picked by a number stored in the "KeyCategory" preferences,
 * and offers copy, share, favourite, edit and save-as-image actions on each quote. onCreate sets
 * DataBaseHelper.DB_NAME for that category, loads every quote into list_Quotes and splits it into
 * pages of 25 in arraycount. Each spinner selection (set directly or through the first, last, next
 * and prev buttons) binds a new MyAdapter over one page; a list of fewer than 25 quotes is bound
 * unpaged through MyAdapter1. Flags such as check, lock, sku_type, callpro, quotesEditno and rate
 * are shared by the adapters, the billing callbacks and the rating dialog, and most of them are
 * mirrored in SharedPreferences. Billing results arrive through onPurchasesUpdated because every
 * BillingClient built here registers this activity as its listener.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Quotes extends Activity implements PurchasesUpdatedListener {
    /**
     * True while ads are shown: read from "payment"/"check" with a default of true, and set false
     * (in memory and in preferences) once a purchase made with sku_type 1 succeeds or is already
     * owned; loadAds reads it.
     */
    public static boolean check;
    private AdView mAdView;
    String applink;
    String appname;
    ImageView pro;
    SharedPreferences pref2;
    /**
     * One String[25] per page, in page order, so a spinner position indexes directly into this
     * list.
     */
    ArrayList<String[]> arraycount = new ArrayList<>();
    /**
     * Counts next and prev taps; at 5, with rate still 0, the rating dialog opens and the count
     * restarts, and selecting page 0 also resets it.
     */
    int ratecount = 0;
    SharedPreferences quoteseditsprefno;
    /**
     * Category number that picks the database file and header text in onCreate; it stays 0 when
     * the preference is missing.
     */
    int toolbar_text = 0;
    /**
     * Favourites as loaded by the most recent getView call; every row's favourite click tests
     * against this one shared list.
     */
    ArrayList<String> list_fav = new ArrayList<>();
    TextView header;
    Spinner spin;
    MyAdapter adapter;
    MyAdapter1 adapter1;
    OwnQuotesDatabaseHelper mydbhelpertwo;
    SharedPreferences pref;
    int itemIndex = 0;
    int offset;
    int pageCount;
    /**
     * Persisted under "My Pref"/"key": 0 lets the rating dialog appear after five page taps, and 2
     * (set by the dialog's rate or never choices) stops it.
     */
    int rate;
    /**
     * Persisted under "MyPref1"/"key1": 0 routes a rating tap to the in-app review flow, while any
     * other value (3 after a successful flow) opens applink instead.
     */
    int rate1;
    ImageView fav;
    /**
     * Zero-based position of the selected page, used to turn a row position into an index across
     * the whole list (page * 25 + position).
     */
    int page = 1;
    /**
     * Set to 2 by a row's unlock button so loadAllSKUs launches a purchase as soon as SKU details
     * arrive; most other row actions and every row bind set it back to 0.
     */
    int callpro = 0;
    /**
     * Mirrors "effectno"/"key3": the edit buttons store 2 and a tap on the quote text stores 3
     * before OwnQuotes is opened.
     */
    int quotesEditno = 0;
    SharedPreferences sharedPreferencesStopAd;
    SharedPreferences sharedPreferencesCategory;
    /**
     * Which product the user asked for, 1 for stop ads and 2 for unlock; only value 1 clears the
     * check flag in the billing callbacks.
     */
    int sku_type = 0;
    /**
     * Read from "payment_cat"/"check_cat"; 1 hides the unlock button and its separator on newly
     * inflated page rows.
     */
    int lock = 0;
    LinearLayout spinner_linear;
    int totalQuotes;
    int stopadscount = 0;
    CountDownTimer countDownTimer;
    CountDownTimer countDownTimer1;
    private BillingClient mBillingClient;
    DataBaseHelper mydbhelper;
    /**
     * Every quote of the current category, in the order getAllJokes returns them; the static field
     * is also the initial value of MyAdapter1.items.
     */
    public static ArrayList<String> list_Quotes;
    ImageView stopAds;
    String[] count;
    ImageView prev;
    ImageView next;
    ImageView first;
    ListView list;
    ImageView last;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        // Connects to billing right away; when setup succeeds, loadAllSKUs replaces the stopAds
        // click listener set just below.
        setupBillingClient();
        appname = getString(R.string.app_name);
        stopAds = findViewById(R.id.StopAds);
        pro = new ImageView(Quotes.this);
        // Until SKU details load, a tap here only records that stop ads was chosen.
        stopAds.setOnClickListener(v -> {
            callpro=0;
            sku_type=1;
        });
        applink = getString(R.string.applink);

        list = findViewById(R.id.list);
        fav = findViewById(R.id.fav);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        first = findViewById(R.id.first);
        last = findViewById(R.id.last);
        spin = findViewById(R.id.spin);
        spinner_linear = findViewById(R.id.spinner_linear);
        header = findViewById(R.id.header);

        // A missing preference leaves toolbar_text at 0, and so do numbers without a branch below
        // (0 and 14 among them); DB_NAME then keeps the value it already holds and the header
        // keeps its layout text.
        SharedPreferences prefs = getSharedPreferences("KeyCategory", MODE_PRIVATE);
        toolbar_text = prefs.getInt("category", toolbar_text);

        pref = getSharedPreferences("My Pref", 0);
        rate = pref.getInt("key", 0);

        fav.setOnClickListener(view -> {
            Intent intent = new Intent(Quotes.this, Fav_list.class);
            startActivity(intent);
        });
        pref2 = getSharedPreferences("MyPref1", 0);
        rate1 = pref2.getInt("key1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        sharedPreferencesCategory = getSharedPreferences("payment_cat", Context.MODE_PRIVATE);
        lock = sharedPreferencesCategory.getInt("check_cat", lock);

        ImageView Home_img = findViewById(R.id.BackHomeImg);
        Home_img.setOnClickListener(v -> onBackPressed());
        System.gc();

        // DB_NAME is static, so the file name for this category has to be in place before the
        // helper is created and createDatabase runs below.
        if (toolbar_text == 1) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnTrustFaith.db";
            header.setText(R.string.nav_home);
        } else if (toolbar_text == 15) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnSadness.db";
            header.setText(R.string.nav_home1);
        } else if (toolbar_text == 16) {
            DataBaseHelper.DB_NAME = "FrenchQuotesPositiveThoughts.db";
            header.setText(R.string.nav_home2);
        } else if (toolbar_text == 17) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnFailure.db";
            header.setText(R.string.nav_home3);
        } else if (toolbar_text == 2) {
            DataBaseHelper.DB_NAME = "FrenchInspirationalQuotes.db";
            header.setText(R.string.quotes_Inspiration);
        } else if (toolbar_text == 3) {
            DataBaseHelper.DB_NAME = "FrenchLoveBreakupQuotes.db";
            header.setText(R.string.quotes_Love_Breakup);
        } else if (toolbar_text == 4) {
            DataBaseHelper.DB_NAME = "FrenchProverbsAndQuotes.db";
            header.setText(R.string.quotes_Proverb);
        } else if (toolbar_text == 5) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnFriendship.db";
            header.setText(R.string.quotes_Friendship);
        } else if (toolbar_text == 6) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnHappiness.db";
            header.setText(R.string.quotes_Happiness);
        } else if (toolbar_text == 7) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnHardWork.db";
            header.setText(R.string.quotes_HardWork);
        } else if (toolbar_text == 8) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnLife.db";
            header.setText(R.string.quotes_Life);
        } else if (toolbar_text == 9) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnLove.db";
            header.setText(R.string.quotes_Love);
        } else if (toolbar_text == 10) {
            DataBaseHelper.DB_NAME = "FrenchQuotesOnSuccess.db";
            header.setText(R.string.quotes_Success);
        } else if (toolbar_text == 11) {
            DataBaseHelper.DB_NAME = "FrenchBrokenHeartQuotes.db";
            header.setText(R.string.quotes_broken_heart);
        } else if (toolbar_text == 12) {
            DataBaseHelper.DB_NAME = "FrenchQuotesProverbsOnCheating.db";
            header.setText(R.string.quotes_Cheating);
        } else if (toolbar_text == 13) {
            DataBaseHelper.DB_NAME = "FrenchRomanticQuotesAndProverbs.db";
            header.setText(R.string.quotes_Romantic);
        }

        mydbhelper = new DataBaseHelper(this);
        mydbhelpertwo = new OwnQuotesDatabaseHelper(this);

        // A failed copy or open (IOException) becomes an Error that ends the activity, while
        // IncompatibleClassChangeError is only logged and loading goes on.
        try {

            mydbhelper.createDatabase();
            mydbhelpertwo.createDatabase();

        } catch (IOException ioe) {
            throw new Error("Unable To create database");
        } catch (IncompatibleClassChangeError e) {
            Log.e("A", "ERROR");
        }

        list_Quotes = mydbhelper.getAllJokes();

        // A short list becomes one unpaged list with the spinner row hidden; the page arrays below
        // are still built, for example 10 quotes give pageCount 1.
        if (list_Quotes.size() < 25) {
            spinner_linear.setVisibility(View.GONE);
            adapter1 = new MyAdapter1(this, R.layout.custom_quoteslist, list_Quotes);
            list.setAdapter(adapter1);
            list.setItemsCanFocus(true);
            adapter1.notifyDataSetChanged();
        }

        // Ceiling division: 60 quotes give 60 / 25 = 2 with 10 left over, so pageCount is 3 and
        // the labels are "1", "2", "3"; 0 quotes give no pages at all.
        totalQuotes = list_Quotes.size();
        pageCount = totalQuotes / 25;
        if (totalQuotes % 25 != 0) pageCount++;
        count = new String[pageCount];

        // Page j takes quotes j*25 to j*25+24. With 60 quotes, page 2 fills slots 0 to 9 from
        // quotes 50 to 59 and slots 10 to 24 with "Sam".
        for (int j = 0; j < count.length; j++) {
            count[j] = "" + (j + 1);
            String[] array = new String[25];
            try {

                for (itemIndex = 0; itemIndex < 25; itemIndex++) {
                    if (list_Quotes.size() > (itemIndex + (j * 25))) {
                        array[itemIndex] = "" + list_Quotes.get(itemIndex + (j * 25));
                    } else {
                        // filler entry on a partial last page; its row is hidden by MyAdapter
                        array[itemIndex] = "Sam";
                    }
                    Log.d("Sam", "\n" + ((j * 25) + offset));
                }

            } catch (Exception e) {
                Log.e("A", "ERROR");
            }
            // The page is added even if filling it threw, so arraycount keeps one entry per
            // spinner label.
            arraycount.add(array);
        }

        // Labels are 1-based page numbers, while spinner positions and arraycount indexes are
        // 0-based.
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, count);
        mArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spin.setAdapter(mArrayAdapter);

        // Reads Spinner's private mPopup field through reflection to cap the dropdown height in
        // pixels: 500 normally and 300 for five pages or fewer. If the field is missing or is not
        // a ListPopupWindow, the error is logged and the default height stays.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spin);
            if (popupWindow != null) {
                popupWindow.setHeight(500);
            }
            if (count.length <= 5) {
                if (popupWindow != null) {
                    popupWindow.setHeight(300);
                }
            }
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            Log.e("A", "ERROR");
        }

        // Each selection binds a new MyAdapter over that page's 25 strings and records the page,
        // so the first, last, next and prev buttons only need to change the spinner selection.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                System.gc();
                Runtime.getRuntime().gc();

                adapter = new MyAdapter(Quotes.this, R.layout.custom_quoteslist, arraycount.get(position));
                page = position;
                list.setAdapter(adapter);
                list.setItemsCanFocus(true);
                adapter.notifyDataSetChanged();
                if (page == 0) {
                    ratecount = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        first.setOnClickListener(view -> {
            System.gc();
            Runtime.getRuntime().gc();
            spin.setSelection(0);
        });

        last.setOnClickListener(view -> {
            System.gc();
            Runtime.getRuntime().gc();
            // Jumps to the last page; with no pages the index is -1.
            spin.setSelection(arraycount.size() - 1);

        });

        // The tap is counted for the rating prompt before paging, even on the last page.
        next.setOnClickListener(view -> {
            System.gc();
            Runtime.getRuntime().gc();
            ratecount = ratecount + 1;
            try {
                spin.getSelectedItemPosition();
                spin.setSelection(spin.getSelectedItemPosition() + 1);
                // If the selection reads as arraycount.size() after moving forward, the
                // subtraction wraps it to page 0.
                if (spin.getSelectedItemPosition() == arraycount.size()) {
                    spin.getSelectedItemPosition();
                    spin.setSelection(spin.getSelectedItemPosition() - arraycount.size());
                }
            } catch (Exception e) {
                Log.e("A", "ERROR");
            }
            // Five counted taps in any mix of next and prev (for example three next and two prev)
            // open the dialog, but only while rate is 0.
            if (ratecount == 5 && rate == 0) {
                ratecount = 0;
                ratingApp();
            }
        });

        // Moves back only when above page 0, but the tap still counts toward the rating prompt.
        prev.setOnClickListener(view -> {
            System.gc();
            Runtime.getRuntime().gc();

            try {
                if (spin.getSelectedItemPosition() > 0) {
                    spin.getSelectedItemPosition();
                    spin.setSelection(spin.getSelectedItemPosition() - 1);
                }
            } catch (Exception e) {
                Log.e("A", "ERROR");
            }

            ratecount = ratecount + 1;
            if (ratecount == 5 && rate == 0) {
                ratecount = 0;
                ratingApp();
            }
        });

        loadAds();
    }

    /**
     * Builds its own BillingClient for a single SKU. Once setup finishes it queries that SKU's
     * in-app details and launches the purchase flow with the first returned entry, and the result
     * then comes back through onPurchasesUpdated.
     */
    private void setupBillingClient1(final String SKu) {
        mBillingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<String> skuList = new ArrayList<>();
                skuList.add(SKu);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        (billingResult1, skuDetailsList) -> {
                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK
                                    && skuDetailsList != null) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Quotes.this, flowParams);

                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Adapter for the unpaged case: row positions index list_Quotes directly, so a position is
     * already the index across the whole list. The constructor only logs its arguments, and items
     * is the static list as it stood when the adapter was created.
     */
    private class MyAdapter1 extends BaseAdapter {
        public ArrayList<String> items = list_Quotes;
        Context context;

        public MyAdapter1(Context context, int textViewResourceId, ArrayList<String> objects) {
            Log.e("A", "R" + textViewResourceId + "I" + objects);
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated and gets a ViewHolder only when convertView
            // is null, and otherwise the cached holder is reused.
            ViewHolder holder;
            View rowView1 = convertView;
            if (rowView1 == null) {
                rowView1 = LayoutInflater.from(this.context)
                        .inflate(R.layout.custom_quoteslist, parent, false);

                holder = new ViewHolder(rowView1);

                rowView1.setTag(holder);
            } else {
                holder = (ViewHolder) rowView1.getTag();
            }
            final ViewHolder holder1 = holder;
            holder.quotes.setText(items.get(position));

            // On the first edit (quotesEditno 0) stores 2 under "effectno"/"key3", then clears
            // MemoryCache and opens OwnQuotes with the quote under "quotes" and its position under
            // "robin".
            holder.edit1.setOnClickListener(view -> {
                if (quotesEditno == 0) {
                    quoteseditsprefno = Quotes.this.getApplication().getSharedPreferences("effectno", MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = quoteseditsprefno.edit();
                    quotesEditno = 2;
                    editor4.putInt("key3", quotesEditno);
                    editor4.apply();
                }

                MemoryCache.deleteCache(context);

                Intent intent = new Intent(Quotes.this, OwnQuotes.class);
                intent.putExtra("quotes", "" + items.get(position));
                intent.putExtra("robin", position);
                Quotes.this.startActivity(intent);
            });

            holder.copy.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                ClipboardManager clipboard = (ClipboardManager) Quotes.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the quote followed by a separator block with a link.
                ClipData clip = ClipData.newPlainText("Quotes", items.get(position) + "\n----------------\nhttps://www.quotes-app.example\n----------------\n ");
                clipboard.setPrimaryClip(clip);
            });


            holder.share.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, appname);
                share.putExtra(Intent.EXTRA_TEXT, items.get(position) + "\n----------------\nhttps://www.quotes-app.example\n----------------\n ");
                Quotes.this.startActivity(Intent.createChooser(share, "Share Status"));

            });

            // Shares the app's share_text and store link; any exception while building or starting
            // the chooser is swallowed.
            holder.shareapp.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, appname);
                    String shareMessage = "\n" + Quotes.this.getString(R.string.share_text) + "\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.textquotes" + " \n\n";
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    Quotes.this.startActivity(Intent.createChooser(share, "share link"));
                } catch (Exception ignored) {
                }

            });

            // Favourites are reloaded from mydbhelper on every bind, while the paged adapter reads
            // them from mydbhelpertwo.
            list_fav = mydbhelper.getAllFavourite();

            // The two checks set exactly one icon, so a recycled row never keeps the previous
            // quote's favourite state.
            if (list_fav.contains(items.get(position).toString())) {
                holder.favourite.setImageResource(R.drawable.list_fav_fill);
            }

            if (!list_fav.contains(items.get(position).toString())) {
                holder.favourite.setImageResource(R.drawable.list_fav_blank);
            }

            // Renders the quote's layout at its current pixel size into an ARGB_8888 bitmap,
            // inserts a MediaStore image row and writes the bitmap into it as a JPEG at quality
            // 90. A null Uri or stream skips the write, and the button is then shown as done and
            // disabled.
            holder.like.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                adapter.notifyDataSetChanged();
                Bitmap b = Bitmap.createBitmap(holder1.quotesTextLayout.getWidth(), holder1.quotesTextLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                holder1.quotesTextLayout.draw(c);
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "Draw On Me");
                Uri uri = Quotes.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream outstream;
                    if (uri != null) {
                        outstream = Quotes.this.getContentResolver().openOutputStream(uri);
                    } else {
                        outstream = null;
                    }
                    if (outstream != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 90, outstream);
                    }
                } catch (Exception e) {
                    Log.v("EXCEPTION", "e");
                }

                Log.e("statusPosition", "position " + position);

                holder1.like.setImageResource(R.drawable.list_download_dis);
                holder1.like.setEnabled(false);

            });

            // Toggles using list_fav as last loaded: a known quote is deleted from mydbhelper and
            // shown blank, otherwise it is inserted and shown filled.
            holder.favourite.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                adapter1.notifyDataSetChanged();

                if (list_fav.contains(items.get(position).toString())) {
                    holder1.favourite.setImageResource(R.drawable.list_fav_blank);
                    mydbhelper.delete(items.get(position).toString());

                } else {

                    if (!list_fav.contains(items.get(position).toString())) {
                        mydbhelper.insertFavourite(items.get(position).toString());
                    }
                    holder1.favourite.setImageResource(R.drawable.list_fav_fill);

                }

            });

            return rowView1;

        }

        /**
         * Caches the row's child views once per inflated row so that getView skips repeated
         * findViewById lookups.
         */
        private class ViewHolder {
            TextView quotes;
            ImageView favourite;
            public LinearLayout quotesTextLayout;
            ImageView like;
            RelativeLayout edit1;
            ImageView share;
            ImageView copy;
            ImageView shareapp;
            public ViewHolder(View v) {
                quotes = v.findViewById(R.id.quotes);
                favourite = v.findViewById(R.id.favourite);
                like = v.findViewById(R.id.like);
                edit1 = v.findViewById(R.id.edit1);
                share = v.findViewById(R.id.share);
                copy = v.findViewById(R.id.copy);
                shareapp = v.findViewById(R.id.shareapp);
                quotesTextLayout = v.findViewById(R.id.QuotesTextLayout);

            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

    }


    /**
     * Adapter for one page of exactly 25 strings. Rows holding the "Sam" filler are hidden, and
     * the edit and open actions pass page * 25 + position so OwnQuotes gets the index across the
     * whole list.
     */
    class MyAdapter extends BaseAdapter {
        String[] items;
        Context context;

        public MyAdapter(Context context, int textViewResourceId,
                         String[] objects) {
            this.context = context;
            items = objects;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rowView = convertView;
            // Only a newly inflated row hides its like button and its own StopAds view and applies
            // lock to the unlock button and separator; recycled rows keep whatever state they were
            // inflated with.
            if (rowView == null) {
                rowView = LayoutInflater.from(this.context)
                        .inflate(R.layout.custom_quoteslist, parent, false);

                holder = new ViewHolder();
                holder.ll1 = rowView.findViewById(R.id.linearcard);
                holder.quotes = rowView.findViewById(R.id.quotes);
                holder.favourite = rowView.findViewById(R.id.favourite);
                holder.quotesTextLayout = rowView.findViewById(R.id.QuotesTextLayout);
                holder.like = rowView.findViewById(R.id.like);
                holder.like.setVisibility(View.GONE);
                holder.edit1 = rowView.findViewById(R.id.edit1);
                holder.share = rowView.findViewById(R.id.share);
                holder.copy = rowView.findViewById(R.id.copy);
                holder.shareapp = rowView.findViewById(R.id.shareapp);
                holder.unlock = rowView.findViewById(R.id.UnlockButton);
                holder.ViewSep = rowView.findViewById(R.id.ViewSep);
                holder.stopAds = rowView.findViewById(R.id.StopAds);
                holder.stopAds.setVisibility(View.GONE);
                // pro always points at the unlock button of the most recently inflated row.
                pro = holder.unlock;
                if (lock == 1) {
                    holder.unlock.setVisibility(View.GONE);
                    holder.ViewSep.setVisibility(View.GONE);
                } else {
                    holder.unlock.setVisibility(View.VISIBLE);
                    holder.ViewSep.setVisibility(View.VISIBLE);
                }
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
                rowView.setTag(holder);
            }

            holder.stopAds.setOnClickListener(v -> sku_type=1);

            final ViewHolder holder1 = holder;
            // Sets sku_type 2 and callpro 2, then builds a fresh billing client whose setup leads
            // to loadAllSKUs launching the purchase. pro is this same button, so its listener is
            // then replaced by one that only sets sku_type; the next bind of the row restores the
            // full listener.
            holder.unlock.setOnClickListener(v -> {
                sku_type=2;
                pro = holder1.unlock;
                callpro=2;
                setupBillingClient();
                pro.setOnClickListener(v1 -> sku_type=2);
            });

            // Opens OwnQuotes with "quotes1" and "robin1"; for example the quote at row 4 of page
            // 2 is sent as index 54. Beforehand quotesEditno becomes 3 (from 0, 2 or 4), any
            // existing timers are cancelled and stopadscount is set to 2 while ads are on.
            holder.quotesTextLayout.setOnClickListener(view -> {

                if (quotesEditno == 0 || quotesEditno == 2 || quotesEditno == 4) {
                    quoteseditsprefno = Quotes.this.getApplication().getSharedPreferences("effectno", MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = quoteseditsprefno.edit();
                    quotesEditno = 3;
                    editor4.putInt("key3", quotesEditno);
                    editor4.apply();
                }
                if (lock == 0) {
                    if (countDownTimer1 != null) {
                        countDownTimer1.cancel();
                    }
                }

                if (check) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    stopadscount = 2;
                }

                MemoryCache.deleteCache(context);

                Intent intent = new Intent(Quotes.this, OwnQuotes.class);
                intent.putExtra("quotes1", "" + items[position]);
                intent.putExtra("robin1", (page * 25) + position);
                Quotes.this.startActivity(intent);

            });

            holder.quotes.setText(items[position]);

            try {

                // Every bind resets callpro, so the value 2 set by an unlock tap lasts only until
                // the next getView call.
                callpro = 0;

                // Filler slots on the last page are hidden by collapsing the card; the try block
                // logs a failure here instead of letting it stop the bind.
                if (items[position].equals("Sam")) {
                    holder.ll1.setVisibility(View.GONE);
                } else {
                    holder.ll1.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.e("A", "ERROR");
            }

            // Same as the text tap, but quotesEditno becomes 2 (from 0, 3 or 4) and the extras are
            // "quotes" and "robin".
            holder.edit1.setOnClickListener(view -> {
                callpro=0;
                if (quotesEditno == 0 || quotesEditno == 3 || quotesEditno == 4) {
                    quoteseditsprefno = Quotes.this.getApplication().getSharedPreferences("effectno", MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = quoteseditsprefno.edit();
                    quotesEditno = 2;
                    editor4.putInt("key3", quotesEditno);
                    editor4.apply();
                }
                if (lock == 0) {
                    if (countDownTimer1 != null) {
                        countDownTimer1.cancel();
                    }
                }

                if (check) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    stopadscount = 2;
                }

                MemoryCache.deleteCache(context);

                Intent intent = new Intent(Quotes.this, OwnQuotes.class);
                intent.putExtra("quotes", "" + items[position]);
                intent.putExtra("robin", (page * 25) + position);
                Quotes.this.startActivity(intent);

            });

            holder.share.setOnClickListener(view -> {
                callpro=0;
                System.gc();
                Runtime.getRuntime().gc();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, appname);
                share.putExtra(Intent.EXTRA_TEXT, items[position] + "\n----------------\nhttps://www.quotes-app.example\n----------------\n ");
                Quotes.this.startActivity(Intent.createChooser(share, "Share Quotes"));

            });

            holder.shareapp.setOnClickListener(view -> {
                callpro=0;
                System.gc();
                Runtime.getRuntime().gc();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, appname);
                String shareMessage = "\n" + Quotes.this.getString(R.string.share_text) + "\n\n";
                // Unlike MyAdapter1, this share message takes its store link from the applink
                // string resource.
                shareMessage = shareMessage + getString(R.string.applink) + " \n\n";
                share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                Quotes.this.startActivity(Intent.createChooser(share, "Share App"));

            });

            holder.copy.setOnClickListener(view -> {
                callpro=0;
                System.gc();
                Runtime.getRuntime().gc();
                ClipboardManager clipboard = (ClipboardManager) Quotes.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Quotes", items[position] + "\n----------------\nhttps://www.quotes-app.example\n----------------\n ");
                clipboard.setPrimaryClip(clip);

                // The dialog is shown before setContentView because AlertDialog installs its own
                // layout when it is first shown, which would replace a custom view set earlier.
                final AlertDialog alertDialog = new AlertDialog.Builder(Quotes.this).create();
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.show();
                alertDialog.setContentView(R.layout.copydailogbox);
                alertDialog.setCancelable(true);
                alertDialog.setTitle("");

                Button btn_ok = (Button) alertDialog.findViewById(R.id.OkButton);

                btn_ok.setOnClickListener(view1 -> alertDialog.dismiss());

            });

            try {
                // Favourite state for paged rows comes from mydbhelpertwo; a failed lookup is
                // logged and the icon keeps its previous state.
                list_fav = mydbhelpertwo.getAllFavourite();

                if (list_fav.contains(items[position].toString())) {
                    holder.favourite.setImageResource(R.drawable.list_fav_fill);
                }

                if (!list_fav.contains(items[position].toString())) {
                    holder.favourite.setImageResource(R.drawable.list_fav_blank);
                }

            } catch (Exception e) {
                Log.e("A", "ERROR");
            }

            // Same toggle as in MyAdapter1, but against mydbhelpertwo, and it decides with the
            // list_fav loaded at the latest bind.
            holder.favourite.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                callpro=0;
                adapter.notifyDataSetChanged();

                if (list_fav.contains(items[position]
                        .toString())) {

                    holder1.favourite.setImageResource(R.drawable.list_fav_blank);
                    mydbhelpertwo.delete(items[position].toString());

                } else {
                    if (!list_fav.contains(items[position]
                            .toString())) {

                        mydbhelpertwo
                                .insertFavourite(items[position].toString());
                    }

                    holder1.favourite.setImageResource(R.drawable.list_fav_fill);

                }

            });

            // Same bitmap export as in MyAdapter1, except that the button is disabled only when
            // the write path throws no exception.
            holder.like.setOnClickListener(view -> {
                System.gc();
                Runtime.getRuntime().gc();
                adapter.notifyDataSetChanged();
                Bitmap b = Bitmap.createBitmap(holder1.quotesTextLayout.getWidth(),
                        holder1.quotesTextLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                holder1.quotesTextLayout.draw(c);

                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.DISPLAY_NAME,
                        "Draw On Me");
                Uri uri = Quotes.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream outstream;
                    if (uri != null) {
                        outstream = Quotes.this.getContentResolver().openOutputStream(uri);
                    } else {
                        outstream = null;
                    }
                    if (outstream != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 90, outstream);
                    }


                    holder1.like.setImageResource(R.drawable.list_download_dis);
                    holder1.like.setEnabled(false);
                } catch (Exception e) {
                    Log.e("A", "ERROR");
                }

                Log.e("statusPosition", "position " + position);

            });
            return rowView;

        }

        /**
         * Public holder fields are filled once, at inflation in getView, and read again for
         * recycled rows.
         */
        public class ViewHolder {
            public LinearLayout ll1;
            public TextView quotes;
            public ImageView favourite;
            public LinearLayout quotesTextLayout;
            public ImageView like;
            public RelativeLayout edit1;
            public ImageView share;
            public ImageView copy;
            public ImageView shareapp;
            public View ViewSep;
            public ImageView unlock;
            public ImageView stopAds;

        }
    }

    /**
     * Refreshes the unpaged list on return to the screen; in paged mode adapter1 is null and the
     * resulting exception is logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            adapter1.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("A", "ERROR");
        }
    }


    /**
     * Ads load only while check is true, and the banner stays hidden until onAdLoaded, so a failed
     * load never leaves an empty slot on screen.
     */
    private void loadAds() {
        if (check)
        {
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);

            AdRequest adRequest = new AdRequest.Builder().build();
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

    /**
     * Opens a rating dialog that cannot be dismissed by tapping outside it. The star row and the
     * rate button behave the same way: when rate1 is 0 they start the in-app review flow, and
     * otherwise they persist rate 2 and open applink. "Never" persists rate 2 with no link, and
     * "later" only closes the dialog, so rate stays 0 and five more page taps bring the dialog
     * back.
     */
    public void ratingApp() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(Quotes.this).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.rate_us);
            alertDialog.setCancelable(false);
            Button bRate = alertDialog.findViewById(R.id.bawesome);
            Button bNever = alertDialog.findViewById(R.id.breason);
            Button bLater = alertDialog.findViewById(R.id.blater);
            LinearLayout StarLinear = alertDialog.findViewById(R.id.StarLinear);
            StarLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 2;
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri marketUri = Uri.parse(applink);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                }
            });

            bRate.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 2;
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri marketUri = Uri.parse(applink);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                }

            });

            bNever.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 2;
                pref = getSharedPreferences("My Pref", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });

            bLater.setOnClickListener(view -> alertDialog.dismiss());
        } catch (Exception e) {
            Log.e("A", "ERROR");
        }
    }

    /**
     * Clears MemoryCache before finishing this screen.
     */
    @Override
    public void onBackPressed() {
        MemoryCache.deleteCache(this);
        finish();
    }

    /**
     * Re-reads quotesEditno, rate and rate1 each time the screen becomes visible, so values
     * written while another screen was in front take effect here; a null page adapter is caught
     * and logged.
     */
    @Override
    protected void onStart() {
        quoteseditsprefno = getApplicationContext().getSharedPreferences("effectno", Context.MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);
        pref = getSharedPreferences("My Pref", 0);
        rate = pref.getInt("key", 0);
        pref2 = getSharedPreferences("MyPref1", 0);
        rate1 = pref2.getInt("key1", 0);
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", "Exception" + e);
        }
        super.onStart();
    }

    /**
     * Each call builds a new client and replaces mBillingClient; SKUs are loaded only when setup
     * reports OK.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases().setListener(this).build();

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
     * On success, a stop-ads purchase while ads are still on persists check false. The activity
     * then finishes and restarts with its own intent so onCreate reads the new flags, and each
     * returned purchase is passed to handlePurchase. A cancel does nothing, and an already-owned
     * item only updates the flag, without a restart.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (sku_type == 1 && check) {
                SharedPreferences.Editor editor5 = sharedPreferencesStopAd.edit();
                editor5.putBoolean("check", false);
                editor5.apply();
                check = false;
            }
            finish();
            startActivity(getIntent());
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            if (sku_type == 1 && check) {
                SharedPreferences.Editor editor5 = sharedPreferencesStopAd.edit();
                editor5.putBoolean("check", false);
                editor5.apply();
                check = false;
            }

        }
    }

    /**
     * Only purchases in the PURCHASED state are consumed, which lets the same in-app product be
     * bought again; a successful consume repeats the check update for a stop-ads purchase.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (sku_type == 1 && check) {
                        SharedPreferences.Editor editor5 = sharedPreferencesStopAd.edit();
                        editor5.putBoolean("check", false);
                        editor5.apply();
                        check = false;
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }

    }

    /**
     * Queries both in-app product IDs. On success it rebinds stopAds to launch a purchase flow
     * with the first entry of the returned list, and when callpro is 2 (a pending unlock tap) it
     * launches that flow immediately.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        stopAds.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Quotes.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                Log.e("A", "ERROR");
                            }
                        });

                        if (callpro == 2) {
                            sku_type = 2;
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Quotes.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                Log.e("A", "ERROR");
                            }
                        }
                    }
                });
    }


    /**
     * Requests and then launches the in-app review flow. rate1 is persisted as 3 after a
     * successful launch and as 0 after any failure, and rate is reset to 0 in every outcome, so
     * later rating taps with rate1 3 open applink instead of the review flow.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(Quotes.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Quotes.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref2 = getSharedPreferences("MyPref1", 0);
                    SharedPreferences.Editor editor1 = pref2.edit();
                    editor1.putInt("key1", rate1);
                    editor1.apply();
                    rate = 0;
                    pref = getSharedPreferences("My Pref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                });
            } else {
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", 0);
                SharedPreferences.Editor editor1 = pref2.edit();
                editor1.putInt("key1", rate1);
                editor1.apply();
                rate = 0;
                pref = getSharedPreferences("My Pref", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            }
        });
    }

}
