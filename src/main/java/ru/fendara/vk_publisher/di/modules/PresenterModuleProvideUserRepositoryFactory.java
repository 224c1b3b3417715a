package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;

public final class PresenterModuleProvideUserRepositoryFactory implements b.a.b_2<RealmRepository> {
  private final PresenterModule module;
  private final javax.a.a_2<PreferenceStore> preferenceStore;

  public PresenterModuleProvideUserRepositoryFactory(
      PresenterModule module, javax.a.a_2<PreferenceStore> preferenceStore) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public RealmRepository a() {
    return provideUserRepository();
  }

  public RealmRepository provideUserRepository() {
    return b.a.d_2.a(
        module.provideUserRepository(preferenceStore.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<RealmRepository> create(
      PresenterModule module, javax.a.a_2<PreferenceStore> preferenceStore) {
    return new PresenterModuleProvideUserRepositoryFactory(module, preferenceStore);
  }
}
