package ru.fendara.vk_publisher.cache.loaders;

import com.e.a.a.b.a.a.a_2;
import com.e.a.a.b.a.a.g;
import com.e.a.a.b.a.a.h;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.cache.VkDataSource;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostCollection;

public class CacheProvider {
    private g<List<Post>, CacheKey> defaultGroupsCache;
    private g<PostCollection, CacheKey> postsCache;
    private g<List<Post>, CacheKey> myGroupsCache;
    private final PreferenceStore preferences;
    private final VkDataSource repository;

    public CacheProvider(PreferenceStore preferences, VkDataSource repository) {
        this.preferences = preferences;
        this.repository = repository;
        defaultGroupsCache = createDefaultGroupsCache();
        myGroupsCache = createMyGroupsCache();
        postsCache = createPostsCache();
    }

    private g<List<Post>, CacheKey> createDefaultGroupsCache() {
        return h.a()
                .a((com.e.a.a.b.a.a_2<Object, CacheKey>) key -> repository
                        .loadWallPosts(
                                key.getOffset(),
                                key.getCount(),
                                key.getSortOrder(),
                                key.isWithAds(), key.isIncludeHidden(), key.isOnlyOwn(), key.isRefresh())
                        .b())
                .a(a_2.a()
                        .a(20L)
                        .a(TimeUnit.MINUTES)
                        .a())
                .a();
    }

    private g<PostCollection, CacheKey> createPostsCache() {
        long cacheTimeMin = preferences.getLong("cache_time_min_PREF", RemoteConfigManager.cacheTimeMin);

        return h.a()
                .a((com.e.a.a.b.a.a_2<Object, CacheKey>) key -> repository
                        .loadPopularGroupPosts(key.getOffset(), key.getCount(), key.getSortOrder(),
                                key.isWithAds(), key.getGroupId(), key.isIncludeHidden(), key.isOnlyOwn(), key.isRefresh())
                        .b())
                .a(a_2.a()
                        .a(cacheTimeMin)
                        .a(TimeUnit.MINUTES)
                        .a())
                .a();
    }

    private g<List<Post>, CacheKey> createMyGroupsCache() {
        long cacheTimeSec = preferences.getLong("my_groups_cache_time_sec_PREF",RemoteConfigManager.myGroupsCacheTimeSec);

        return h.a()
                .a((com.e.a.a.b.a.a_2<Object, CacheKey>) key -> repository
                        .loadWallPosts(key.getOffset(),
                                key.getCount(), key.getSortOrder(),
                                key.isWithAds(),
                                key.isIncludeHidden(),
                                key.isOnlyOwn(),
                                key.isRefresh())
                        .b())
                .a(a_2.a()
                        .a(cacheTimeSec)
                        .a(TimeUnit.SECONDS)
                        .a())
                .a();
    }


    public g<List<Post>, CacheKey> getDefaultGroupsCache() {
        return defaultGroupsCache;
    }

    public g<List<Post>, CacheKey> getMyGroupsCache() {
        return myGroupsCache;
    }

    public g<PostCollection, CacheKey> getPostsCache() {
        return postsCache;
    }
}
