/*
 * Runs the app's home screen: it shows quote category tiles, opens the quote and other screens,
 * and stores the chosen category number in the "KeyCategory" preferences. It also sells two in-app
 * products through Play Billing. onCreate gathers ad consent, starts the billing connection and
 * reads saved flags. Once product details arrive, loadAllSKUs replaces the tile and stop-ads click
 * handlers. Those handlers either open Quotes or launch a purchase flow. Purchase results go
 * through onPurchasesUpdated and handlePurchase. They write the "check" and "check_cat" flags that
 * decide, on the next onCreate, whether banners show and whether the extra categories are open. A
 * static countdown timer keeps a shared seconds-remaining value.
 */
package com.mirebex.frenchquotesontrustfaith.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.MobileAds;
import com.mirebex.frenchquotesontrustfaith.AdMethod;
import com.mirebex.frenchquotesontrustfaith.DataBaseHelper;
import com.mirebex.frenchquotesontrustfaith.Fav_list;
import com.mirebex.frenchquotesontrustfaith.GoogleMobileAdsConsentManager;
import com.mirebex.frenchquotesontrustfaith.MainActivity;
import com.mirebex.frenchquotesontrustfaith.OwnQuotes;
import com.mirebex.frenchquotesontrustfaith.Quotes;
import com.mirebex.frenchquotesontrustfaith.R;
import com.mirebex.frenchquotesontrustfaith.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance is both the click listener for every view registered in onCreate and the purchases
 * listener given to the billing client. UI clicks and billing results therefore read and write the
 * same fields, such as lock, check and sku_type.
 */
public class Home extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
    Button button;
    LinearLayout linearads3;
    ImageView imageViewLock;
    ImageView stopAds;
    FrameLayout frameLayout;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * The consent callback may call initializeMobileAdsSdk more than once during the activity's
     * life, and this flag lets only the first call do any work.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    SharedPreferences sp;
    /**
     * Category number saved under "category" in "KeyCategory". aa1 gives 1, the linear tiles give
     * 2 through 13 and aa2 to aa4 give 15 to 17; no branch sets 14. It starts at 0 and keeps its
     * last value between clicks.
     */
    int category = 0;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6,
            linearLayout7, linearLayout8, linearLayout9, linearLayout11, linearLayout12, linearLayout13,
            proLayout;
    RelativeLayout aa1, aa2, aa3, aa4;
    /**
     * Public and static so it can be read without a Home instance. The timer sets it on each tick
     * and sets it to 0 when the timer finishes; it also stays 0 if OpencreateTimer was never
     * called.
     */
    public static long AdssecondsRemaining;
    /**
     * Value 1 means the locked categories are open. It is read once in onCreate from "check_cat"
     * in "payment_cat" and falls back to 0 when the key is absent. Purchase callbacks write the
     * preference but not this field.
     */
    int lock = 0;
    /**
     * Static, so it is shared by every Home instance, and each OpencreateTimer call replaces the
     * reference it holds.
     */
    public static CountDownTimer AdscountDownTimer;
    /**
     * True means ads are shown. It reads as true when "check" has never been written, and a
     * stop-ads purchase or an already-owned stop-ads result sets it to false.
     */
    Boolean check;
    SharedPreferences quoteseditsprefno;
    SharedPreferences sharedPreferencesStopAd;
    SharedPreferences sharedPreferencesCategory;
    private BillingClient mBillingClient;
    /**
     * Tells the purchase callbacks which product the result belongs to: 0 for none, 1 for stop ads
     * and 2 for category unlock. A handler sets it just before it launches a flow, and it is read
     * only when a billing callback later fires.
     */
    int sku_type = 0;
    /**
     * In-memory copy of "key3" in the "effectno" preferences. It is reloaded in onCreate and in
     * every onStart, and the aa5 handler resets it.
     */
    int quotesEditno = 0;

    /**
     * Sets things up in order: the StrictMode policy, then asynchronous consent gathering, then
     * the billing connection, then the saved flags. After that it looks up the views, attaches
     * this activity as their click listener and hides the lock views when lock is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);

        // Starts from the current VM policy so any detections already on it are kept, and adds
        // only detection of closable objects that are never closed.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy())
                .detectLeakedClosableObjects().build();
        StrictMode.setVmPolicy(policy);

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The lambda runs when the consent flow finishes, with or without an error. Ads start
        // depending on canRequestAds alone, not on whether an error came back, so consent granted
        // in an earlier session can still let the SDK start after a failed update.
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w("", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    // Attempt to initialize the Mobile Ads SDK.
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                }
        );

        // Only starts an asynchronous connection here. The purchase-launching listeners are
        // installed later, and only if setup reports OK and the product query succeeds.
        setupBillingClient();
        sharedPreferencesCategory = getSharedPreferences("payment_cat", MODE_PRIVATE);
        // Passes the field's starting value, 0, as the default, so a device with no saved unlock
        // reads as locked.
        lock = sharedPreferencesCategory.getInt("check_cat", lock);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows ads until a stop-ads purchase writes false.
        check = sharedPreferencesStopAd.getBoolean("check", true);


        // The value is read again in onStart, so this read only covers the first display.
        quoteseditsprefno = this.getApplicationContext().getSharedPreferences("effectno", this.MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);
        button = (Button) findViewById(R.id.start);
        imageViewLock = (ImageView) findViewById(R.id.imageLock);
        linearLayout1 = (LinearLayout) findViewById(R.id.linear1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linear2);
        linearLayout3 = (LinearLayout) findViewById(R.id.linear3);
        linearLayout4 = (LinearLayout) findViewById(R.id.linear4);
        linearLayout5 = (LinearLayout) findViewById(R.id.linear5);
        linearLayout6 = (LinearLayout) findViewById(R.id.linear6);
        linearLayout7 = (LinearLayout) findViewById(R.id.linear7);
        linearLayout8 = (LinearLayout) findViewById(R.id.linear8);
        linearLayout9 = (LinearLayout) findViewById(R.id.linear9);
        linearLayout11 = (LinearLayout) findViewById(R.id.linear11);
        linearLayout12 = (LinearLayout) findViewById(R.id.linear12);
        linearLayout13 = (LinearLayout) findViewById(R.id.linear13);
        proLayout = (LinearLayout) findViewById(R.id.ProLayout);
        button.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);
        linearLayout6.setOnClickListener(this);
        linearLayout7.setOnClickListener(this);
        linearLayout8.setOnClickListener(this);
        linearLayout9.setOnClickListener(this);
        linearLayout11.setOnClickListener(this);
        linearLayout12.setOnClickListener(this);
        linearLayout13.setOnClickListener(this);
        aa1 = (RelativeLayout) findViewById(R.id.aa1);
        aa2 = (RelativeLayout) findViewById(R.id.aa2);
        aa3 = (RelativeLayout) findViewById(R.id.aa3);
        aa4 = (RelativeLayout) findViewById(R.id.aa4);
        aa1.setOnClickListener(this);
        aa2.setOnClickListener(this);
        aa3.setOnClickListener(this);
        aa4.setOnClickListener(this);
        findViewById(R.id.aa5).setOnClickListener(view -> {


            // Only the values 1 to 4 are reset, both in the field and in the saved key. For
            // example, a saved key3 of 3 becomes 0 before OwnQuotes opens, while a value such as 5
            // is left as it is.
            if (quotesEditno == 1 || quotesEditno == 4 || quotesEditno == 2 || quotesEditno == 3) {
                quoteseditsprefno = getApplication().getSharedPreferences("effectno", MODE_PRIVATE);
                SharedPreferences.Editor myEdits = quoteseditsprefno.edit();
                quotesEditno = 0;
                myEdits.putInt("key3", 0);
                myEdits.apply();

            }


            // Logs after the reset, so any value from 1 to 4 shows up here as 0.
            Log.e("Amit","quoteseditno" + quotesEditno);
            Intent intent = new Intent(Home.this, OwnQuotes.class);
            // The own-quotes screen always starts with the "ownQuotes" extra set to 0 from this
            // button.
            intent.putExtra("ownQuotes", 0);
            startActivity(intent);
        });
        // The favourites, contact and about buttons open their screens directly, with no lock
        // check and no category write.
        findViewById(R.id.aa6).setOnClickListener(view -> startActivity(new Intent(Home.this, Fav_list.class)));
        findViewById(R.id.aa7).setOnClickListener(view -> startActivity(new Intent(Home.this, Choose_Bussiness_support.class)));
        findViewById(R.id.AboutUsImg).setOnClickListener(view -> startActivity(new Intent(Home.this, AboutUsFragment.class)));
        stopAds =(ImageView)findViewById(R.id.StopAds);
        // Tapping this view does nothing until loadAllSKUs succeeds and replaces the listener with
        // one that starts the stop-ads purchase.
        stopAds.setOnClickListener(view -> {


        });

        // Only hides the lock image and the pro layout. When lock is anything but 1, these views
        // keep the visibility set by the layout.
        if (lock == 1) {
            imageViewLock.setVisibility(View.GONE);
            proLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the aa1 to aa4 tiles and the start button. It also handles the twelve linear tiles
     * until loadAllSKUs replaces their listeners. On a locked tile it only calls categoryUnlock
     * and launches nothing. Whatever the branch, it then saves category.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tile linear1 maps to category 2, and each following linear tile adds one, up to
            // linear13 as 13. These branches do not set DataBaseHelper.DB_NAME, so Quotes starts
            // with whatever name was last assigned.
            case R.id.linear1:
                if (lock == 1) {
                    category = 2;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear2:
                if (lock == 1) {
                    category = 3;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear3:
                if (lock == 1) {
                    category = 4;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear4:

                if (lock == 1) {
                    category = 5;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear5:
                if (lock == 1) {
                    category = 6;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear6:
                if (lock == 1) {
                    category = 7;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear7:
                if (lock == 1) {
                    category = 8;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear8:
                if (lock == 1) {
                    category = 9;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;

            case R.id.linear9:
                if (lock == 1) {
                    category = 10;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear11:
                if (lock == 1) {
                    category = 11;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear12:
                if (lock == 1) {
                    category = 12;
                    startActivity(new Intent(Home.this, Quotes.class));

                } else {
                    categoryUnlock();
                }
                break;
            case R.id.linear13:
                if (lock == 1) {
                    category = 13;
                    startActivity(new Intent(Home.this, Quotes.class));
                } else {
                    categoryUnlock();
                }
                break;
            // The aa tiles are not checked against lock and always open Quotes with their fixed
            // numbers.
            case R.id.aa1:
                category = 1;
                startActivity(new Intent(Home.this, Quotes.class));
                break;
            case R.id.aa2:
                category = 15;
                startActivity(new Intent(Home.this, Quotes.class));
                break;
            case R.id.aa3:
                category = 16;
                startActivity(new Intent(Home.this, Quotes.class));
                break;
            case R.id.aa4:
                category = 17;
                startActivity(new Intent(Home.this, Quotes.class));
                break;
        }
        // Runs after every click, including the start button, which has no case, and locked tiles,
        // which set no category. In those cases it rewrites the last value; for example, a first
        // click on a locked tile saves 0.
        sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = sp.edit();
        myEdits.putInt("category", category);
        myEdits.apply();
    }

    /**
     * Only records that a category unlock is pending. A later ITEM_ALREADY_OWNED result is then
     * applied to the category flag, even though no flow is started here.
     */
    public void categoryUnlock() {
        sku_type = 2;

    }

    /**
     * Reloads the own-quotes value on every start, so a value written while this activity was
     * stopped is seen when the aa5 button is next pressed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        quoteseditsprefno = this.getApplicationContext().getSharedPreferences("effectno", this.MODE_PRIVATE);
        quotesEditno = quoteseditsprefno.getInt("key3", 0);

    }

    /**
     * Builds the client with pending purchases enabled and this activity as its purchases
     * listener, then connects asynchronously. Product details are queried only when setup returns
     * OK.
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
                    // The BillingClient is ready, so the product details can be queried.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Routes billing results by response code. OK results go to handlePurchase one purchase at a
     * time. A cancelled flow is only logged. An already-owned product is granted directly, without
     * consuming it. Other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null purchase list with an OK code is skipped, so nothing is granted.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.e("A", "Cancel Payment");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // Which flag is granted depends on sku_type at the moment the result arrives; when
            // sku_type is 0, nothing is written. Only the preferences and check change. The lock
            // field stays as it is, so the tiles on this instance stay gated until onCreate reads
            // "check_cat" again.
            if (sku_type == 1) {
                // Writes only while check is still true, so a repeated owned result for stop ads
                // does not write the same false value again.
                if (check) {
                    SharedPreferences.Editor myEdits = sharedPreferencesStopAd.edit();
                    myEdits.putBoolean("check", false);
                    myEdits.apply();
                    check = false;
                }
            } else if (sku_type == 2) {
                // Saves 1 under "check_cat", which onCreate turns into lock == 1 on the next
                // creation of this activity.
                SharedPreferences.Editor myEdits = sharedPreferencesCategory.edit();
                myEdits.putInt("check_cat", 1);
                myEdits.apply();
            }

        }
    }

    /**
     * Only purchases in the PURCHASED state are handled; pending ones are skipped. The purchase
     * token is consumed, and the flag is written only when consumption returns OK. A failed
     * consume therefore grants nothing.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The lambda reads sku_type when the consume result comes back, not when the purchase
            // began. If another tap changes sku_type in the meantime, a different flag is written.
            ConsumeResponseListener listener = (billingResult, outToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (sku_type == 1) {
                        if (check) {
                            SharedPreferences.Editor myEdits = sharedPreferencesStopAd.edit();
                            myEdits.putBoolean("check", false);
                            myEdits.apply();
                            check = false;
                        }
                    } else if (sku_type == 2) {
                        SharedPreferences.Editor myEdits = sharedPreferencesCategory.edit();
                        myEdits.putInt("check_cat", 1);
                        myEdits.apply();
                    }
                }
            };

            // Consumes the purchase asynchronously, and the listener above receives the result.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Queries the in-app details for "stop.ads" and "unlock.pro". If the response code is OK and
     * the list is not null, it swaps in new handlers for the stop-ads view and the twelve linear
     * tiles. After the swap, the linear cases in onClick are no longer reached, while aa1 to aa4
     * still go through onClick.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder();
        // Both ids are queried as the INAPP type, and handlePurchase consumes every purchased
        // item, so either product can be bought again.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            skuDetailsList != null) {

                        // Uses the first entry of the returned list. Any exception while building
                        // or launching the flow is caught and only logged.
                        stopAds.setOnClickListener(view -> {
                            try {
                                sku_type = 1;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();

                                // The returned response code is dropped, so the outcome is known
                                // only through onPurchasesUpdated.
                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            } catch (Exception e) {
                                Log.e("A", "R");
                            }

                        });

                        // Unlocked path: it sets the category and saves it right away, unlike
                        // onClick, which saves after the switch. It then assigns the static
                        // DataBaseHelper.DB_NAME before starting Quotes. Because the field is
                        // static, the name stays set for later screens until another tile replaces
                        // it.
                        linearLayout1.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 2;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchInspirationalQuotes.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                // Locked path: it marks a category unlock and launches the flow
                                // with the second entry of the list. Unlike the stop-ads handler,
                                // this is not inside a try block.
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        // Same pattern as linear1, with category 3 and its own database name.
                        linearLayout2.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 3;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchLoveBreakupQuotes.db"
                                ;

                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        // Category 4; every remaining tile differs only in its category number and
                        // database file name.
                        linearLayout3.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 4;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchProverbsAndQuotes.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        linearLayout4.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 5;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnFriendship.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        linearLayout5.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 6;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnHappiness.db";
                                startActivity(new Intent(Home.this, Quotes.class));

                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        // Category 7, set together with its own database name.
                        linearLayout6.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 7;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnHardWork.db";
                                startActivity(new Intent(Home.this, Quotes.class));

                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });

                        linearLayout7.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 8;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnLife.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                        // Category 9. The locked branch below launches the same second-list-entry
                        // flow as the other tiles.
                        linearLayout8.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 9;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnLove.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                        // linear9 maps to 10, and the next tile is linear11, so the tile numbers
                        // skip 10 while the category numbers do not.
                        linearLayout9.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 10;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesOnSuccess.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                        // Category 11, with its own database name and the same locked branch.
                        linearLayout11.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 11;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchBrokenHeartQuotes.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                        linearLayout12.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 12;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchQuotesProverbsOnCheating.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                        // Last tile rebound here, category 13. The aa tiles are left on onClick.
                        linearLayout13.setOnClickListener(view -> {
                            if (lock == 1) {
                                category = 13;
                                sp = getSharedPreferences("KeyCategory", MODE_PRIVATE);
                                SharedPreferences.Editor myEdits = sp.edit();
                                myEdits.putInt("category", category);
                                myEdits.apply();
                                DataBaseHelper.DB_NAME =
                                        "FrenchRomanticQuotesAndProverbs.db";
                                startActivity(new Intent(Home.this, Quotes.class));
                            } else {
                                sku_type = 2;
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(1))
                                                .build();

                                mBillingClient.launchBillingFlow(Home.this, billingFlowParams)
                                        .getResponseCode();
                            }
                        });
                    }
                });
    }

    // The Mobile Ads SDK is only initialized once, so mark it as complete.
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value and stores true in one step. The first call sees
        // false and goes on, and every later call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
        //Banner
        if (check) {
            // The banner loads only while check is true. The container is hidden first, and then
            // it and the placeholder frame are both passed to AdMethod.ShowAds. When check is
            // false, the layout's own visibility stays.
            linearads3 = (LinearLayout) findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }

    /**
     * Static, and starts a 60-second timer that ticks every second and stores the remaining whole
     * seconds in AdssecondsRemaining.
     */
    public static  void OpencreateTimer() {
        AdscountDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // toSeconds rounds down, so 1 is added. For example, 59,400 ms gives 59 + 1 = 60,
                // and 400 ms gives 0 + 1 = 1. onFinish then sets the value to 0.
                AdssecondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + AdssecondsRemaining);
            }

            public void onFinish() {
                AdssecondsRemaining = 0;
            }
        }.start();
    }

    /**
     * super is not called, so the back key does not finish this activity; it starts MainActivity
     * on top instead.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
