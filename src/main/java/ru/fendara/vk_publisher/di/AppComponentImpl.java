/*
 * Builds the application-wide object graph from five module instances and hands its objects out
 * through the AppComponent getters and a SettingsActivity injector. AppComponentBuilder collects
 * the modules, build() refuses to go on until all five are set, and the private constructor runs
 * initialize() once, which wires every Provider field from module factories in dependency order.
 * Providers wrapped in DoubleCheck.provider create their object on the first get() and return that
 * same object for the life of this component, so one component instance means one PreferenceStore,
 * one PostRepository and so on. The getters only call get() on the matching provider and hold no
 * other state.
 */
package ru.fendara.vk_publisher.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;
import ru.fendara.vk_publisher.di.modules.FirebaseModuleProvideConfigFetcherFactory;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideUserRepositoryFactory;
import ru.fendara.vk_publisher.di.modules.ServiceModule;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.di.modules.ServiceModuleProvideStorageFactory;
import ru.fendara.vk_publisher.di.modules.AppModule;
import ru.fendara.vk_publisher.di.modules.AppModuleProvideContextFactory;
import ru.fendara.vk_publisher.di.modules.PreferencesModuleProvidePreferenceStoreFactory;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideAnalyticsFactory;
import ru.fendara.vk_publisher.di.modules.FirebaseModuleProvideConfigSettingsFactory;
import ru.fendara.vk_publisher.di.modules.FirebaseModuleProvideConfigHelperFactory;
import ru.fendara.vk_publisher.di.modules.PresenterModule;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideAppRepositoryFactory;
import ru.fendara.vk_publisher.di.modules.FirebaseModule;
import ru.fendara.vk_publisher.di.modules.FirebaseModuleProvideRemoteConfigFactory;
import ru.fendara.vk_publisher.di.modules.PreferencesModuleProvidePreferencesFactory;
import ru.fendara.vk_publisher.di.modules.PreferencesModule;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideAuthRepositoryFactory;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideDataManagerFactory;
import ru.fendara.vk_publisher.di.modules.PresenterModuleProvideSessionManagerFactory;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;
import ru.fendara.vk_publisher.view.settings.SettingsModule;

public final class AppComponentImpl implements AppComponent {
  /**
   * Every Provider field is written once in initialize() and never reassigned; the getters and the
   * later factories read them.
   */
  private Provider<Context> context;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<PreferenceStore> preferenceStore;

  private Provider<RealmRepository> realmRepository;

  private Provider<VkDataSource> vkDataSource;

  private Provider<CacheProvider> cacheProvider;

  /**
   * firebaseGroupStore is not wrapped in DoubleCheck, so each get() goes straight to its factory;
   * postRepository and billingManager receive this unwrapped provider, not a cached one.
   */
  private Provider<FirebaseGroupStore> firebaseGroupStore;

  private Provider<PostRepository> postRepository;

  private Provider<BillingManager> billingManager;

  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<VkSessionManager> vkSessionManager;

  private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings> firebaseRemoteConfigSettings;

  private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseRemoteConfig;

  private Provider<RemoteConfigManager> remoteConfigManager;

  /**
   * Fills SettingsActivity fields; it is built from the vkSessionManager, analyticsTracker and
   * preferenceStore providers, so it has to be created after all three.
   */
  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private AppComponentImpl(AppComponentBuilder builder) {
    // Checked only when Java assertions are enabled; build() is the only caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Order matters throughout: each create() call receives a provider field's current value, so a
    // provider must be assigned before any line that passes it; moving preferenceStore above
    // sharedPreferences, for example, would hand that factory null.
    this.context = dagger.internal.DoubleCheck.provider(AppModuleProvideContextFactory.create(builder.contextModule));

    this.sharedPreferences =
        dagger.internal.DoubleCheck.provider(PreferencesModuleProvidePreferencesFactory.create(builder.storageModule));

    this.preferenceStore =
        dagger.internal.DoubleCheck.provider(
            PreferencesModuleProvidePreferenceStoreFactory.create(builder.storageModule, sharedPreferences));

    // The field type, not the factory name, tells what each provider yields: this one yields a
    // RealmRepository and the next one a VkDataSource.
    this.realmRepository =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideUserRepositoryFactory.create(
                builder.apiModule, preferenceStore));

    this.vkDataSource =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideAnalyticsFactory.create(builder.apiModule, context));

    this.cacheProvider =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideAuthRepositoryFactory.create(
                builder.apiModule, preferenceStore, vkDataSource));

    this.firebaseGroupStore =
        FirebaseModuleProvideRemoteConfigFactory.create(
            builder.schedulerModule, preferenceStore);

    // Because realmRepository, vkDataSource and cacheProvider are cached, whatever PostRepository
    // obtains from them is the same instance that other consumers of this component get.
    this.postRepository =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideAppRepositoryFactory.create(
                builder.apiModule,
                realmRepository,
                vkDataSource,
                cacheProvider,
                firebaseGroupStore));

    this.billingManager =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideDataManagerFactory.create(
                builder.apiModule,
                context,
                firebaseGroupStore,
                postRepository,
                preferenceStore));

    // analyticsTracker depends only on the ServiceModule, so it can sit anywhere as long as it
    // comes before vkSessionManager and settingsActivityInjector.
    this.analyticsTracker =
        dagger.internal.DoubleCheck.provider(ServiceModuleProvideStorageFactory.create(builder.appConfigModule));

    this.vkSessionManager =
        dagger.internal.DoubleCheck.provider(
            PresenterModuleProvideSessionManagerFactory.create(
                builder.apiModule,
                context,
                billingManager,
                analyticsTracker));

    // The three remote-config providers are left unwrapped: each get() on remoteConfigManager asks
    // its factory again, and that factory receives the settings and config providers, which are
    // also unwrapped.
    this.firebaseRemoteConfigSettings =
        FirebaseModuleProvideConfigSettingsFactory.create(builder.schedulerModule);

    this.firebaseRemoteConfig =
        FirebaseModuleProvideConfigFetcherFactory.create(
            builder.schedulerModule, firebaseRemoteConfigSettings);

    this.remoteConfigManager =
        FirebaseModuleProvideConfigHelperFactory.create(
            builder.schedulerModule,
            firebaseRemoteConfig,
            preferenceStore,
            context);

    this.settingsActivityInjector =
        SettingsModule.create(
            vkSessionManager, analyticsTracker, preferenceStore);
  }

  @Override
  public Context getAppContext() {
    return context.get();
  }

  @Override
  public PreferenceStore getPreferenceStore() {
    return preferenceStore.get();
  }

  @Override
  public PostRepository getPostRepository() {
    return postRepository.get();
  }

  @Override
  public FirebaseGroupStore getFirebaseGroupStore() {
    return firebaseGroupStore.get();
  }

  /**
   * getUtils and getAuthStorage return the cached BillingManager and VkSessionManager of this
   * component.
   */
  @Override
  public BillingManager getUtils() {
    return billingManager.get();
  }

  @Override
  public VkSessionManager getAuthStorage() {
    return vkSessionManager.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return analyticsTracker.get();
  }

  @Override
  public RemoteConfigManager getRemoteConfigManager() {
    // Unlike most getters here, this one goes through an unwrapped provider, so whether callers
    // share one RemoteConfigManager is up to its factory.
    return remoteConfigManager.get();
  }

  /**
   * Fills the activity's injected fields; call it before the activity reads any of them.
   */
  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  /**
   * Each field is named after the setter that fills it, not after its module type: contextModule
   * holds an AppModule, storageModule a PreferencesModule, apiModule a PresenterModule,
   * schedulerModule a FirebaseModule and appConfigModule a ServiceModule.
   */
  public static final class AppComponentBuilder {
    private AppModule contextModule;

    private PreferencesModule storageModule;

    private PresenterModule apiModule;

    private FirebaseModule schedulerModule;

    private ServiceModule appConfigModule;

    private AppComponentBuilder() {}

    /**
     * Checks the modules in a fixed order and throws IllegalStateException naming the first
     * missing type; with only setContextModule called, for example, it reports PreferencesModule.
     * On success the component is wired at once, so setter calls made afterwards do not affect it.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(
            AppModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        throw new IllegalStateException(
            PreferencesModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(
            PresenterModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        throw new IllegalStateException(
            FirebaseModule.class.getCanonicalName() + " must be set");
      }
      if (appConfigModule == null) {
        throw new IllegalStateException(
            ServiceModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull, overwrites any earlier value
     * and returns this for chaining; the setters may be called in any order.
     */
    public AppComponentBuilder setContextModule(AppModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public AppComponentBuilder setApiModule(PresenterModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponentBuilder setSchedulerModule(FirebaseModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public AppComponentBuilder setStorageModule(PreferencesModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public AppComponentBuilder setAppConfigModule(ServiceModule appConfigModule) {
      this.appConfigModule = Preconditions.checkNotNull(appConfigModule);
      return this;
    }
  }
}
