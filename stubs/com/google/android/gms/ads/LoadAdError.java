// Stand-in for Google Mobile Ads' load error (the SDK is not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
