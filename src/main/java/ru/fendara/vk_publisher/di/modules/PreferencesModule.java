/*
 * Opens the app's private SharedPreferences file, named "app-prefs.xml", from the given Context,
 * and wraps a SharedPreferences instance in a new PreferenceStore.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import ru.fendara.vk_publisher.cache.PreferenceStore;

public class PreferencesModule {

    private final Context context;

    public PreferencesModule(Context context) {
        this.context = context;
    }

    PreferenceStore providePreferenceStore(SharedPreferences prefs) {
        return new PreferenceStore(prefs);
    }

    SharedPreferences providePreferences() {
        // MODE_PRIVATE keeps the file accessible only to this app.
        return context.getSharedPreferences("app-prefs.xml", Context.MODE_PRIVATE);
    }
}
