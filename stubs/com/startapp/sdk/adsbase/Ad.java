// Stand-in for the StartApp ad type (the SDK is not served here).
package com.startapp.sdk.adsbase;

public class Ad {
}
