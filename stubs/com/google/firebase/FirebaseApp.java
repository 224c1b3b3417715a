/* Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): holds the application context that the other Firebase stand-ins work with. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    // A new Application (as Robolectric makes one per test) gets a new default app with fresh state
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new FirebaseApp(appContext);
        }
        return instance;
    }

    // firebase-common's manifest provider makes the default app when the process starts, before Application.onCreate
    public static synchronized FirebaseApp getInstance() {
        Context current = currentApplication();
        // Unlike Firebase, which throws when no default app was made, this makes one for the
        // running application.
        if (instance == null || (current != null && instance.context != current)) {
            if (current == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            instance = new FirebaseApp(current);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Context getApplicationContext() {
        return context;
    }
}
