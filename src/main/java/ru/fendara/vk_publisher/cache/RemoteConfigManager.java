/*
 * Loads remote settings into public static fields that other classes, such as FirebaseGroupStore
 * and CacheProvider, read directly. fetchRemoteConfig runs on the RxJava io scheduler. With Google
 * Play services it fetches and activates new values; without them it only reads the values already
 * active. The static initializers apply until the first read finishes.
 */
package ru.fendara.vk_publisher.cache;

import android.content.Context;


import ru.fendara.vk_publisher.utils.AppUtils;

public class RemoteConfigManager {

    public static long updateGroupsEnabled = 0;
    public static long groupsUpdateFreqMinutes = 60;
    public static long maxFreePostsPerDay = 30;
    public static long cacheTimeMin = 30;
    public static long myGroupsCacheTimeSec = 300;
    private final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    private final PreferenceStore prefs;
    private final Context context;

    public RemoteConfigManager(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig, PreferenceStore prefs, Context context) {
        this.remoteConfig = remoteConfig;
        this.prefs = prefs;
        this.context = context;
    }

    public void fetchRemoteConfig() {
            io.reactivex.Completable.create(subscriber -> {
                if (AppUtils.isGooglePlayServicesAvailable(context)) {
                // The fetch cache lifetime is in seconds: 3600 lets a stored fetch younger than an
                // hour be reused instead of contacting the server.
                long cacheTime = 3600l;
                if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                    cacheTime =  0l;// If developer mode is enabled reduce cacheTime to 0.
                }
                remoteConfig.fetch(cacheTime).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                    }
                    // These reads run whether or not the fetch succeeded, so a failed fetch leaves
                    // the previously active values in place.
                    updateGroupsEnabled = remoteConfig.getLong("update_groups2");
                    groupsUpdateFreqMinutes = remoteConfig.getLong("update_groups2_freq_minutes");
                    maxFreePostsPerDay = remoteConfig.getLong("max_free_posts_per_day");
                    cacheTimeMin = remoteConfig.getLong("cache_time_min");
                    myGroupsCacheTimeSec = remoteConfig.getLong("my_groups_cache_time_sec");
                    // Only this branch persists the two cache lifetimes; CacheProvider reads these
                    // keys when it builds its stores and falls back to the static fields.
                    prefs.putLong2(cacheTimeMin,"cache_time_min_PREF");
                    prefs.putLong2(myGroupsCacheTimeSec,"my_groups_cache_time_sec_PREF");
                    subscriber.onComplete();

                });
            } else {
                    updateGroupsEnabled = remoteConfig.getLong("update_groups2");
                    groupsUpdateFreqMinutes = remoteConfig.getLong("update_groups2_freq_minutes");
                    maxFreePostsPerDay = remoteConfig.getLong("max_free_posts_per_day");
                    cacheTimeMin = remoteConfig.getLong("cache_time_min");
                    myGroupsCacheTimeSec = remoteConfig.getLong("my_groups_cache_time_sec");
                    subscriber.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }
}
