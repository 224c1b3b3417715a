/*
 * Holds a Context and builds a new AnalyticsTracker around it on each provideStorage call.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public class ServiceModule {

    private final Context context;

    public ServiceModule(Context context, boolean developerMode) {
        this.context = context;
    }

    AnalyticsTracker provideStorage() {
        return new AnalyticsTracker(context);
    }
}
