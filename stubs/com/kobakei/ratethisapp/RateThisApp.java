// Stand-in for com.kobakei:ratethisapp's RateThisApp (not served by Maven Central): counts launches and keeps the install
// date in preferences, and once the configured days or launches are reached asks the user to rate the app in a dialog
// (rate now opens the store page, "no thanks" stops asking, "later" starts counting again).
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        boolean launchedEnough = prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchTimes;
        boolean installedLongEnough = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                >= config.installDays * DAY_MILLIS;
        if (!launchedEnough && !installedLongEnough) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton(config.yesButtonId, (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                })
                .setNegativeButton(config.noButtonId, (dialog, which) -> prefs.edit().putBoolean(KEY_OPT_OUT, true).apply())
                .setNeutralButton(config.cancelButtonId, (dialog, which) -> askLater(prefs))
                .setOnCancelListener(dialog -> askLater(prefs))
                .show();
        return true;
    }

    private static void askLater(SharedPreferences prefs) {
        prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private int titleId = android.R.string.dialog_alert_title;
        /**
         * The message defaults to the same platform alert-title string as the title; the library
         * shows its own rate-this-app title and message text when none is set.
         */
        private int messageId = android.R.string.dialog_alert_title;
        private int yesButtonId = android.R.string.ok;
        private int noButtonId = android.R.string.no;
        private int cancelButtonId = android.R.string.cancel;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.installDays = criteriaInstallDays;
            this.launchTimes = criteriaLaunchTimes;
        }

        public void setTitle(int stringId) {
            titleId = stringId;
        }

        public void setMessage(int stringId) {
            messageId = stringId;
        }

        public void setYesButtonText(int stringId) {
            yesButtonId = stringId;
        }

        public void setNoButtonText(int stringId) {
            noButtonId = stringId;
        }

        public void setCancelButtonText(int stringId) {
            cancelButtonId = stringId;
        }
    }
}
