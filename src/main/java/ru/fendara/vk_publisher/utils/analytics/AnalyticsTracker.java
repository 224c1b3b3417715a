/*
 * Turns an AnalyticsEvent into a Firebase Analytics log call, resolving its resource ids through
 * the stored Context.
 */
package ru.fendara.vk_publisher.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class AnalyticsTracker {

    private final Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    // Sends the event to Firebase Analytics, with its resource names and keys turned into strings
    public void track(AnalyticsEventBuilder.AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<Integer, String> param : event.getParams().entrySet()) {
            bundle.putString(context.getString(param.getKey()), param.getValue());
        }
        // Named parameters go in after the resource-keyed ones, so a named key equal to a resolved
        // resource string replaces that value in the bundle.
        for (Map.Entry<String, String> param : event.getNamedParams().entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        FirebaseAnalytics.getInstance(context).logEvent(context.getString(event.getText()), bundle);
    }
}
