/*
 * Builds the data and session objects that sit under the presenters. VkDataSource and
 * PreferenceStore feed a CacheProvider and a RealmRepository. Those two, plus a
 * FirebaseGroupStore, form a PostRepository. The PostRepository joins the store and the
 * preferences in a BillingManager. The BillingManager, with an AnalyticsTracker, ends in a
 * VkSessionManager, whose constructor starts the VK session. Every method returns a new object on
 * each call.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.cache.FirebaseGroupStore;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.cache.loaders.CacheProvider;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public class PresenterModule {
    private final Context context;
    private final boolean debug;
    private final boolean offlineMode;

    public PresenterModule(Context context, boolean debug, boolean offlineMode) {
        this.context = context;
        this.debug = debug;
        this.offlineMode = offlineMode;
    }

    VkDataSource provideAnalytics(Context context) {
        return new VkDataSource(context);
    }

    PostRepository provideAppRepository(
            RealmRepository realmRepository,
            VkDataSource vkDataSource,
            CacheProvider authRepository,
            FirebaseGroupStore firebaseGroupStore
    ) {
        // The Context used here is the one held by the module. provideAnalytics and
        // provideDataManager instead take a Context supplied by the dependency graph.
        return new PostRepository(context, realmRepository, vkDataSource, authRepository, firebaseGroupStore);
    }

    CacheProvider provideAuthRepository(
            PreferenceStore preferenceStore,
            VkDataSource vkDataSource
    ) {
        return new CacheProvider(preferenceStore, vkDataSource);
    }

    RealmRepository provideUserRepository(PreferenceStore preferenceStore) {
        return new RealmRepository(preferenceStore);
    }

    BillingManager provideDataManager(Context context,
                                      FirebaseGroupStore firebaseGroupStore,
                                      PostRepository postRepository,
                                      PreferenceStore preferenceStore) {
        return new BillingManager(context, firebaseGroupStore, postRepository, preferenceStore);
    }

    VkSessionManager provideSessionManager(Context context, BillingManager billingManager, AnalyticsTracker analyticsTracker) {
        // Constructing VkSessionManager immediately starts VK token tracking, initializes the SDK
        // and sends an analytics event, so calling this method has side effects.
        return new VkSessionManager(context, billingManager, analyticsTracker);
    }
}
