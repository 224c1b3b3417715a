/*
 * Adapts PresenterModule.provideDataManager to Dagger's Factory interface. On each get() it pulls
 * a Context, a FirebaseGroupStore, a PostRepository and a PreferenceStore from its providers, in
 * that order. The module then builds a new BillingManager from them.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;

public final class PresenterModuleProvideDataManagerFactory implements dagger.internal.Factory<BillingManager> {
  private final PresenterModule module;
  private final javax.inject.Provider<Context> context;
  private final javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore;
  private final javax.inject.Provider<PostRepository> postRepository;
  private final javax.inject.Provider<PreferenceStore> preferenceStore;

  public PresenterModuleProvideDataManagerFactory(
      PresenterModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore,
      javax.inject.Provider<PostRepository> postRepository,
      javax.inject.Provider<PreferenceStore> preferenceStore) {
    // These asserts are checked only with assertions enabled. A null provider that slips past them
    // fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert firebaseGroupStore != null;
    this.firebaseGroupStore = firebaseGroupStore;
    assert postRepository != null;
    this.postRepository = postRepository;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public BillingManager get() {
    return provideDataManager();
  }

  public BillingManager provideDataManager() {
    // Arguments are evaluated left to right, so a provider that throws stops the call before later
    // providers are asked. A null BillingManager from the module raises a NullPointerException
    // with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideDataManager(
            context.get(), firebaseGroupStore.get(), postRepository.get(), preferenceStore.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<BillingManager> create(
      PresenterModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<FirebaseGroupStore> firebaseGroupStore,
      javax.inject.Provider<PostRepository> postRepository,
      javax.inject.Provider<PreferenceStore> preferenceStore) {
    return new PresenterModuleProvideDataManagerFactory(
        module, context, firebaseGroupStore, postRepository, preferenceStore);
  }
}
