// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads is not served by Maven
// Central): the callbacks the app and the ad stand-ins use.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
