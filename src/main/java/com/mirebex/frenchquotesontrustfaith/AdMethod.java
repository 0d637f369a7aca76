/*
 * Builds a banner AdView for the given activity, makes it the frame's only child and requests an
 * ad. The separate adsLayout container is made visible only once a load succeeds.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the placeholder frame and shows its container once an ad has loaded.
 */
public class AdMethod {
    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout adsLayout) {
        AdView adView = new AdView(activity);
        // Clearing the frame first keeps repeated calls from stacking banners in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
