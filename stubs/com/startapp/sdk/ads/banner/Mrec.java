// Stand-in for the StartApp medium rectangle view (the SDK is not served here).
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Mrec extends Banner {
    public Mrec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
