/*
 * Holds the App instance and hands it out as the application-level Context.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.App;

public final class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }
}
