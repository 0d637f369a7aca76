/*
 * Lists quote categories, opens the Quotes activity for the one tapped, and sells two in-app
 * products through Google Play Billing. onCreateView inflates the layout and wires every category
 * view to onClick. It also reads the two purchase flags from SharedPreferences and, when
 * MainActivity.check is true, attaches StartApp banner listeners. A tap on a locked category or on
 * a stop-ads control sets sku_type and calls setupBillingClient, which connects, queries one
 * product and launches the purchase flow. The result comes back in onPurchasesUpdated and
 * handlePurchase, which use sku_type to choose the flag to write: "check" false in "payment", or
 * "check_cat" 1 in "payment_cat".
 */
package com.mirebex.frenchquotesontrustfaith.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mirebex.frenchquotesontrustfaith.DataBaseHelper;
import com.mirebex.frenchquotesontrustfaith.MainActivity;
import com.mirebex.frenchquotesontrustfaith.Quotes;
import com.mirebex.frenchquotesontrustfaith.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * Implementing both interfaces lets the fragment itself receive view taps in onClick and purchase
 * results from the BillingClient built with setListener(this) in setupBillingClient.
 */
public class Positive_Quotes extends Fragment implements View.OnClickListener ,PurchasesUpdatedListener {

    private View mView;
    private RelativeLayout button;
    /**
     * Category code chosen by the last tap: 16 for the start entry and 2 to 13 for the other
     * entries. onClick persists it under "category" in the "KeyCategory" preferences after every
     * tap.
     */
    int category=0;
    AdView mAdView,mAdView1;
    LinearLayout AdsLiner1;
    /**
     * Holds 1 once the category unlock is recorded. It is loaded from "check_cat" in onCreateView
     * and is 0 when nothing is stored.
     */
    int lock=0;
    ImageView imageViewLock;
    LinearLayout linearLayout1,linearLayout2,linearLayout3,linearLayout4,
            linearLayout5,linearLayout6,linearLayout7,linearLayout8,
            linearLayout9,linearLayout10,linearLayout11,linearLayout12,linearLayout13;
    SharedPreferences sharedPreferencesCategory;
    NativeExpressAdView adViewLarge, adView;

    /**
     * Mirrors the "check" key in the "payment" preferences. It stays true until a stop-ads
     * purchase is recorded, and every write path sets the field and the stored key together.
     */
    Boolean check;
    SharedPreferences sp, sharedPreferencesStopAd;

    /**
     * It is assigned just before each setupBillingClient call and read only in the purchase
     * callbacks, so the last button tapped decides which flag a later result updates.
     */
    int sku_type = 0; // 1 for StopAds ; 2 for Category

    private BillingClient mBillingClient;
    private Handler mHandler;

    /**
     * Product id for the category unlock; the stop-ads controls pass the literal "stop.ads"
     * instead.
     */
    static final String ITEM_SKU_CAT = "unlock.pro";

    TextView textView;
    Banner banner1;
    Mrec banner2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // StartApp is initialised on every view creation, with return ads, the splash screen and
        // automatic interstitials turned off before the banners below are wired.
        StartAppSDK.init(getContext(), "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        mView = inflater.inflate(R.layout.fragment_positive_quotes, container, false);
        button = (RelativeLayout) mView.findViewById(R.id.start);

        imageViewLock = mView.findViewById(R.id.imageLock);


        // The ad container starts hidden; only banner1's listener makes it visible again, once an
        // ad has been received.
        AdsLiner1 = mView.findViewById(R.id.AdViewLayout1);
        AdsLiner1.setVisibility(View.GONE);
        linearLayout1 = mView.findViewById(R.id.linear1);
        linearLayout2 = mView.findViewById(R.id.linear2);
        linearLayout3 = mView.findViewById(R.id.linear3);
        linearLayout4 = mView.findViewById(R.id.linear4);
        linearLayout5 = mView.findViewById(R.id.linear5);
        linearLayout6 = mView.findViewById(R.id.linear6);
        linearLayout7 = mView.findViewById(R.id.linear7);
        linearLayout8 = mView.findViewById(R.id.linear8);
        linearLayout9 = mView.findViewById(R.id.linear9);
        linearLayout11 = mView.findViewById(R.id.linear11);
        linearLayout12 = mView.findViewById(R.id.linear12);
        linearLayout13 = mView.findViewById(R.id.linear13);
        // Every listener is this fragment, so onClick has to tell the views apart by id.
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

        sharedPreferencesCategory = getActivity().getSharedPreferences("payment_cat", Context.MODE_PRIVATE);
        // The default is the current lock value, 0 on a fresh fragment, so a missing key leaves
        // the categories locked.
        lock = sharedPreferencesCategory.getInt("check_cat", lock);
        // Only the lock icon is hidden here; the real gate is the lock == 1 test inside each
        // onClick case.
        if (lock == 1)
        {
            imageViewLock.setVisibility(View.GONE);
        }

        //        Stop Ads
        int password_save = Context.MODE_PRIVATE;

        String stop_ads_key = getString(R.string.stop_ad_key);
        sharedPreferencesStopAd = getActivity().getSharedPreferences("payment", password_save);
        // A missing key reads as true, meaning no stop-ads purchase has been recorded on this
        // device.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        // Ad container
        AdsLiner1 = mView.findViewById(R.id.AdViewLayout1);
        AdsLiner1.setVisibility(View.GONE);

        // The local Button shadows the button field, so the field keeps referring to the start
        // RelativeLayout wired above.
        Button button = mView.findViewById(R.id.AdsCross1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sku_type must be set before connecting, because onPurchasesUpdated reads it to
                // decide which preference to write.
                sku_type = 1;
                setupBillingClient("stop.ads");
            }
        });

        TextView textView = mView.findViewById(R.id.StopAdsTextView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sku_type = 1;
                setupBillingClient("stop.ads");
            }
        });

        // StartApp banners
        if (MainActivity.check == true) {
            // The banners are wired only when MainActivity.check is true; otherwise both stay in
            // the state the layout inflated them in.
            banner1 = (Banner) mView.findViewById(R.id.adView);
            banner2 = (Mrec) mView.findViewById(R.id.adView1);
            banner1.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View banner) {
                    // The banner and the shared container are shown only after an ad arrives; a
                    // failed load hides both again.
                    banner1.loadAd();
                    banner1.setVisibility(View.VISIBLE);
                    AdsLiner1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View banner) {
                    banner1.setVisibility(View.GONE);
                    AdsLiner1.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View arg1) {
                }

                @Override
                public void onClick(View arg1) {
                }
            });
            // The Mrec toggles only its own visibility and never touches AdsLiner1.
            banner2.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View banner) {
                    banner2.loadAd();
                    banner2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View banner) {
                    banner2.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View arg1) {
                }

                @Override
                public void onClick(View arg1) {
                }
            });
        }

        return mView;
    }

    @Override
    public void onClick(View v) {

        // One case for each category view id; ids not listed fall through to the preference write
        // below.
        switch (v.getId()) {
            case R.id.start:
                // The start entry has no lock check and always opens the quotes screen.
                category=16;
                // DB_NAME is a static field, so it is process-wide: it must be assigned before
                // startActivity, and the last tap decides its value.
                DataBaseHelper.DB_NAME = "FrenchQuotesPositiveThoughts.db";
                Intent intent = new Intent(getActivity(), Quotes.class);
                getActivity().startActivity(intent);
                break;

            case R.id.linear1:
                // A category opens only when lock is 1. Otherwise categoryUnlock starts the
                // purchase flow and category keeps its previous value.
                if(lock==1) {
                    category = 2;
                    DataBaseHelper.DB_NAME = "FrenchInspirationalQuotes.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear2:
                if(lock==1) {
                    category = 3;
                    DataBaseHelper.DB_NAME = "FrenchLoveBreakupQuotes.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear3:
                if(lock==1) {
                    category = 4;
                    DataBaseHelper.DB_NAME = "FrenchProverbsAndQuotes.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear4:
                if(lock==1) {
                    category = 5;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnFriendship.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear5:
                if(lock==1) {
                    category = 6;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnHappiness.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear6:
                if(lock==1) {
                    category = 7;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnHardWork.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear7:
                if(lock==1) {
                    category = 8;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnLife.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear8:
                if(lock==1) {
                    category = 9;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnLove.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear9:
                if(lock==1) {
                    category = 10;
                    DataBaseHelper.DB_NAME = "FrenchQuotesOnSuccess.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;

            case R.id.linear11:
                if(lock==1) {
                    category = 11;
                    DataBaseHelper.DB_NAME = "FrenchBrokenHeartQuotes.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear12:
                if(lock==1) {
                    category = 12;
                    DataBaseHelper.DB_NAME = "FrenchQuotesProverbsOnCheating.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
            case R.id.linear13:
                if(lock==1) {
                    category = 13;
                    DataBaseHelper.DB_NAME = "FrenchRomanticQuotesAndProverbs.db";
                    startActivity(new Intent(getActivity(), Quotes.class));
                }
                else
                {
                    categoryUnlock();
                }
                break;
        }
        // Runs after every tap, including taps that only started a purchase. The stored value is
        // therefore the last category assigned: tapping start stores 16, and a later tap on
        // linear1 while locked stores 16 again.
        SharedPreferences shf = getActivity().getSharedPreferences("KeyCategory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shf.edit();
        editor.putInt("category", category);
        editor.apply();

    }

    /**
     * Marks the pending purchase as the category unlock and starts the billing flow for
     * ITEM_SKU_CAT. An IllegalStateException raised during setup is caught and reported with a
     * toast.
     */
    public void categoryUnlock()
    {
        // sku_type is set inside the try, so it is already 2 even when setup throws.
        try {
            sku_type = 2;
            setupBillingClient(ITEM_SKU_CAT);
        } catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            Toast.makeText(getContext(),"Please add your google account",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each call builds a new client and replaces mBillingClient. The chain is startConnection,
     * then onBillingSetupFinished, then querySkuDetailsAsync, then launchBillingFlow, and the
     * outcome arrives in onPurchasesUpdated.
     */
    private void setupBillingClient(final String skuID) {

        // setListener(this) is what routes purchase results to onPurchasesUpdated on this
        // fragment.
        mBillingClient = BillingClient.newBuilder(getContext()).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only the one requested id is queried, as an in-app product rather than a
                // subscription.
                List<String> skuList = new ArrayList<>();
                skuList.add(skuID);
                final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null
                                        && !skuDetailsList.isEmpty()) {
                                    // Because only one id was queried, the first entry of the
                                    // details list is that product.
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    // The purchase sheet opens only on an OK response with a
                                    // non-empty list; any other response shows nothing to the
                                    // user.
                                    mBillingClient.launchBillingFlow(getActivity(), flowParams);
                                }
                            }
                       });
            }

            // No reconnect is attempted; the next tap builds a fresh client through
            // setupBillingClient.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Three response codes are acted on: OK records the purchase and consumes it, USER_CANCELED
     * does nothing, and ITEM_ALREADY_OWNED records the flag without consuming.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            // Becomes true if any purchase in the list is in the PURCHASED state, so pending
            // purchases alone do not set a flag.
            boolean purchased = false;
            if (list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            // sku_type chooses the flag. The check guard skips rewriting "payment" when stop-ads
            // is already recorded, while the category flag is written every time.
            if (purchased) {
                if (sku_type == 1) {
                    if (check) {
                        SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                        editor.putBoolean("check", false);
                        editor.apply();
                        check = false;
                    }
                } else if (sku_type == 2) {
                    // Only the stored key changes here; the lock field and the lock icon pick up
                    // the new value the next time onCreateView reads "check_cat".
                    SharedPreferences.Editor editor = sharedPreferencesCategory.edit();
                    editor.putInt("check_cat",1);
                    editor.apply();

                }
            }
            // Consume each purchase
            if (list != null) {
                // Every purchase in the list is passed to handlePurchase after the flags are
                // stored; handlePurchase itself skips those that are not PURCHASED.
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // An already-owned product gets the same flag update as a new purchase, keyed by the
            // current sku_type.
            if (sku_type == 1) {
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (sku_type == 2) {
                SharedPreferences.Editor editor = sharedPreferencesCategory.edit();
                editor.putInt("check_cat",1);
                editor.apply();
            }
        }
    }

    /**
     * Consumes one purchase through mBillingClient, the client created by the most recent
     * setupBillingClient call.
     */
    void handlePurchase(Purchase purchase) {
        // Pending or other non-PURCHASED states are left unconsumed.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            // The purchase token identifies the purchase to the billing service.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.i(TAG, billingResult.getDebugMessage());

                    // On a successful consume the flag for the current sku_type is written again,
                    // the same write onPurchasesUpdated already made.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (sku_type == 1) {
                            if (check) {
                                SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                                editor.putBoolean("check", false);
                                editor.apply();
                                check = false;
                            }
                        } else if (sku_type == 2) {
                            SharedPreferences.Editor editor = sharedPreferencesCategory.edit();
                            editor.putInt("check_cat",1);
                            editor.apply();
                        }
                    }

                }
            };

            // The consume runs asynchronously, and the listener above handles the outcome.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
}
