// Stand-in for Unity Ads' com.unity3d.ads.misc.Utilities (Unity Ads is not served by Maven Central): runs work on the
// main thread.
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
