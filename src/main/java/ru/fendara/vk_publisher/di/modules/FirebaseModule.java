/*
 * Builds the Firebase Remote Config objects and the stores that depend on them. The settings carry
 * the developer-mode flag given to the constructor. provideConfigFetcher applies those settings
 * and the XML defaults to the shared FirebaseRemoteConfig instance, and provideConfigHelper then
 * combines that instance with the preference store and a Context.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;

public class FirebaseModule {

    private final boolean developerMode;

    public FirebaseModule(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public RemoteConfigManager provideConfigHelper(
            FirebaseRemoteConfig firebaseRemoteConfig,
            PreferenceStore preferenceStore,
            Context context
    ) {
        return new RemoteConfigManager(firebaseRemoteConfig, preferenceStore, context);
    }

    public FirebaseRemoteConfig provideConfigFetcher(FirebaseRemoteConfigSettings settings) {
        // getInstance returns one shared object, so each call re-applies the settings and defaults
        // to that same instance rather than making a fresh one.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setConfigSettings(settings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        return firebaseRemoteConfig;
    }

    public FirebaseRemoteConfigSettings provideConfigSettings() {
        return new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(developerMode)
                .build();
    }

    public FirebaseGroupStore provideRemoteConfig(PreferenceStore preferenceStore) {
        return new FirebaseGroupStore(preferenceStore);
    }
}
