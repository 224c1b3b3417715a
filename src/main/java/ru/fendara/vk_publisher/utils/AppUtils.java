package ru.fendara.vk_publisher.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    // Play services (which Remote Config fetches through) are there when their package is installed
    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
