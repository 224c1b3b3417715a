// Stand-in for Fresco 1.9.0's com.facebook.drawee.backends.pipeline.Fresco: the real initialize starts SoLoader and
// the native image pipeline, which cannot start on the JVM. Here it only keeps the application context for the views.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
