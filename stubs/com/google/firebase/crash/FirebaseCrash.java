/* Stand-in for Firebase Crash Reporting's FirebaseCrash (com.google.firebase:firebase-crash): reports are written to the log. */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
