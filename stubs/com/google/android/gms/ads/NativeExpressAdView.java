// Stand-in for Google Mobile Ads' native express view (the SDK is not served here); only declared.
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
