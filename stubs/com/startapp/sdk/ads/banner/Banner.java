// Stand-in for the StartApp banner view (the SDK is not served here): it reports one empty ad
// once a listener is set; loadAd after that reports nothing more.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {
    private BannerListener listener;
    private boolean loaded;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
        loadAd();
    }

    public void loadAd() {
        if (!loaded && listener != null) {
            loaded = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
        }
    }
}
