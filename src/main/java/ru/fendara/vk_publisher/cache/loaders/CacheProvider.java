/*
 * Holds three in-memory Stores of posts keyed by CacheKey, each with a fetcher that calls
 * VkDataSource when a key is missing or expired. The default and my-groups stores load wall posts
 * and differ only in expiry. The posts store loads a PostCollection for the key's group. Expiry
 * times are read once, when a store is built, so new remote values take effect only after clear()
 * or with a new provider.
 */
package ru.fendara.vk_publisher.cache.loaders;

import com.nytimes.android.external.store3.base.impl.MemoryPolicy;
import com.nytimes.android.external.store3.base.impl.Store;
import com.nytimes.android.external.store3.base.impl.StoreBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostCollection;

public class CacheProvider {
    private Store<List<Post>, CacheKey> defaultGroupsCache;
    private Store<PostCollection, CacheKey> postsCache;
    private Store<List<Post>, CacheKey> myGroupsCache;
    private final PreferenceStore preferences;
    private final VkDataSource repository;

    public CacheProvider(PreferenceStore preferences, VkDataSource repository) {
        // preferences must be set before the stores are built, because createPostsCache and
        // createMyGroupsCache read it right away; the fetchers use repository only when a key is
        // first requested.
        this.preferences = preferences;
        this.repository = repository;
        defaultGroupsCache = createDefaultGroupsCache();
        myGroupsCache = createMyGroupsCache();
        postsCache = createPostsCache();
    }

    private Store<List<Post>, CacheKey> createDefaultGroupsCache() {
        // Fixed 20-minute expiry after write, independent of remote config; the key's group id is
        // not passed to this fetcher.
        return StoreBuilder.<CacheKey, List<Post>>key()
                .fetcher((com.nytimes.android.external.store3.base.Fetcher<List<Post>, CacheKey>) key -> repository
                        .loadWallPosts(
                                key.getOffset(),
                                key.getCount(),
                                key.getSortOrder(),
                                key.isWithAds(), key.isIncludeHidden(), key.isOnlyOwn(), key.isRefresh())
                        )
                .memoryPolicy(MemoryPolicy.builder()
                        .setExpireAfterWrite(20L)
                        .setExpireAfterTimeUnit(TimeUnit.MINUTES)
                        .build())
                .open();
    }

    private Store<PostCollection, CacheKey> createPostsCache() {
        // Uses the minutes persisted by RemoteConfigManager when present, otherwise the static
        // value, which is 30 until a config fetch updates it.
        long cacheTimeMin = preferences.getLong("cache_time_min_PREF", RemoteConfigManager.cacheTimeMin);

        return StoreBuilder.<CacheKey, PostCollection>key()
                .fetcher((com.nytimes.android.external.store3.base.Fetcher<PostCollection, CacheKey>) key -> repository
                        .loadPopularGroupPosts(key.getOffset(), key.getCount(), key.getSortOrder(),
                                key.isWithAds(), key.getGroupId(), key.isIncludeHidden(), key.isOnlyOwn(), key.isRefresh())
                        )
                .memoryPolicy(MemoryPolicy.builder()
                        .setExpireAfterWrite(cacheTimeMin)
                        .setExpireAfterTimeUnit(TimeUnit.MINUTES)
                        .build())
                .open();
    }

    private Store<List<Post>, CacheKey> createMyGroupsCache() {
        // Measured in seconds, unlike the other two stores: with the default of 300, a cached list
        // is refetched five minutes after it was written.
        long cacheTimeSec = preferences.getLong("my_groups_cache_time_sec_PREF",RemoteConfigManager.myGroupsCacheTimeSec);

        return StoreBuilder.<CacheKey, List<Post>>key()
                .fetcher((com.nytimes.android.external.store3.base.Fetcher<List<Post>, CacheKey>) key -> repository
                        .loadWallPosts(key.getOffset(),
                                key.getCount(), key.getSortOrder(),
                                key.isWithAds(),
                                key.isIncludeHidden(),
                                key.isOnlyOwn(),
                                key.isRefresh())
                        )
                .memoryPolicy(MemoryPolicy.builder()
                        .setExpireAfterWrite(cacheTimeSec)
                        .setExpireAfterTimeUnit(TimeUnit.SECONDS)
                        .build())
                .open();
    }


    // Store.clear() drops only the one key a store keeps in memory, not the pages its persister keeps: new stores drop all
    public void clear() {
        // Replacing the fields also rereads both expiry preferences, so updated remote values
        // apply from here on.
        defaultGroupsCache = createDefaultGroupsCache();
        myGroupsCache = createMyGroupsCache();
        postsCache = createPostsCache();
    }

    /**
     * Callers holding a store obtained before clear() keep using the old store and its contents.
     */
    public Store<List<Post>, CacheKey> getDefaultGroupsCache() {
        return defaultGroupsCache;
    }

    public Store<List<Post>, CacheKey> getMyGroupsCache() {
        return myGroupsCache;
    }

    public Store<PostCollection, CacheKey> getPostsCache() {
        return postsCache;
    }
}
