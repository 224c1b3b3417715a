package ru.fendara.vk_publisher.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class FirebaseModuleProvideConfigSettingsFactory
        implements b.a.b_2<FirebaseRemoteConfigSettings> {
    private final FirebaseModule module;

    public FirebaseModuleProvideConfigSettingsFactory(FirebaseModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FirebaseRemoteConfigSettings a() {
        return provideConfigSettings();
    }

    public FirebaseRemoteConfigSettings provideConfigSettings() {
        return b.a.d_2.a(
                module.provideConfigSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<FirebaseRemoteConfigSettings> create(FirebaseModule module) {
        return new FirebaseModuleProvideConfigSettingsFactory(module);
    }
}
