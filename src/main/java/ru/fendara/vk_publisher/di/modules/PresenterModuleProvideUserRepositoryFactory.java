/*
 * Adapts PresenterModule.provideUserRepository to Dagger's Factory interface. Each get() takes a
 * PreferenceStore from its provider and returns a new RealmRepository built around it.
 */
package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;

public final class PresenterModuleProvideUserRepositoryFactory implements dagger.internal.Factory<RealmRepository> {
  private final PresenterModule module;
  private final javax.inject.Provider<PreferenceStore> preferenceStore;

  public PresenterModuleProvideUserRepositoryFactory(
      PresenterModule module, javax.inject.Provider<PreferenceStore> preferenceStore) {
    assert module != null;
    this.module = module;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public RealmRepository get() {
    return provideUserRepository();
  }

  public RealmRepository provideUserRepository() {
    // The store is requested before the module is called, so a failing preference provider
    // prevents construction. A null repository from the module raises a NullPointerException with
    // the message below.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideUserRepository(preferenceStore.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RealmRepository> create(
      PresenterModule module, javax.inject.Provider<PreferenceStore> preferenceStore) {
    return new PresenterModuleProvideUserRepositoryFactory(module, preferenceStore);
  }
}
