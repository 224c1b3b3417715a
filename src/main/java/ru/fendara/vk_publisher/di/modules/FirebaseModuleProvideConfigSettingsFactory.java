/*
 * Adapts FirebaseModule.provideConfigSettings to Dagger's Factory interface. Each get() builds a
 * new FirebaseRemoteConfigSettings whose developer mode is the flag the module was constructed
 * with.
 */
package ru.fendara.vk_publisher.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class FirebaseModuleProvideConfigSettingsFactory
        implements dagger.internal.Factory<FirebaseRemoteConfigSettings> {
    private final FirebaseModule module;

    public FirebaseModuleProvideConfigSettingsFactory(FirebaseModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FirebaseRemoteConfigSettings get() {
        return provideConfigSettings();
    }

    public FirebaseRemoteConfigSettings provideConfigSettings() {
        // A null settings object from the module is turned into a NullPointerException with the
        // message below.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideConfigSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FirebaseRemoteConfigSettings> create(FirebaseModule module) {
        return new FirebaseModuleProvideConfigSettingsFactory(module);
    }
}
