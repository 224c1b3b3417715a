/*
 * Adapts PresenterModule.provideAppRepository to Dagger's Factory interface. It holds four
 * providers, one per dependency of PostRepository. On each get() it resolves them in the order
 * realm repository, VK data source, cache provider, Firebase group store. The module then combines
 * them with its own Context into a new PostRepository.
 */
package ru.fendara.vk_publisher.di.modules;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;

public final class PresenterModuleProvideAppRepositoryFactory implements dagger.internal.Factory<PostRepository> {
  private final PresenterModule module;
  private final javax.inject.Provider<RealmRepository> realmRepository;
  private final javax.inject.Provider<VkDataSource> vkDataSource;
  /**
   * Holds the CacheProvider that the module method receives as authRepository.
   */
  private final javax.inject.Provider<CacheProvider> cacheProvider;
  private final javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore;

  public PresenterModuleProvideAppRepositoryFactory(
      PresenterModule module,
      javax.inject.Provider<RealmRepository> realmRepository,
      javax.inject.Provider<VkDataSource> vkDataSource,
      javax.inject.Provider<CacheProvider> cacheProvider,
      javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert realmRepository != null;
    this.realmRepository = realmRepository;
    assert vkDataSource != null;
    this.vkDataSource = vkDataSource;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert firebaseGroupStore != null;
    this.firebaseGroupStore = firebaseGroupStore;
  }

  @Override
  public PostRepository get() {
    return provideAppRepository();
  }

  public PostRepository provideAppRepository() {
    // Each dependency is fetched anew on every call, so whether the instances are shared or fresh
    // depends on the providers. The PostRepository itself is always new.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideAppRepository(
            realmRepository.get(), vkDataSource.get(), cacheProvider.get(), firebaseGroupStore.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PostRepository> create(
      PresenterModule module,
      javax.inject.Provider<RealmRepository> realmRepository,
      javax.inject.Provider<VkDataSource> vkDataSource,
      javax.inject.Provider<CacheProvider> cacheProvider,
      javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore) {
    return new PresenterModuleProvideAppRepositoryFactory(
        module, realmRepository, vkDataSource, cacheProvider, firebaseGroupStore);
  }
}
