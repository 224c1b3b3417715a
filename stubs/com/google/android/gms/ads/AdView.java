// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not served by Maven Central):
// a banner container that loads no ad, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs. The library would report the failure to an ad listener.
     */
    public void loadAd(AdRequest adRequest) {
        Log.w("Ads", "Banner ad failed to load: error " + AdRequest.ERROR_CODE_NO_FILL);
    }
}
