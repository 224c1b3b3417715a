package ru.fendara.vk_publisher.cache;

import android.content.Context;

import io.b.d_2;

import ru.fendara.vk_publisher.utils.AppUtils;

public class RemoteConfigManager {

    public static long updateGroupsEnabled = 0;
    public static long groupsUpdateFreqMinutes = 60;
    public static long maxFreePostsPerDay = 30;
    public static long cacheTimeMin = 30;
    public static long myGroupsCacheTimeSec = 300;
    private final com.google.firebase.b.a_2 remoteConfig;
    private final PreferenceStore prefs;
    private final Context context;

    public RemoteConfigManager(com.google.firebase.b.a_2 remoteConfig, PreferenceStore prefs, Context context) {
        this.remoteConfig = remoteConfig;
        this.prefs = prefs;
        this.context = context;
    }

    public void fetchRemoteConfig() {
            io.b.a_2.a((d_2) subscriber -> {
                if (AppUtils.isGooglePlayServicesAvailable(context)) {
                long cacheTime = 3600l;
                if (remoteConfig.c().a().a()) {
                    cacheTime =  0l;// If developer mode is enabled reduce cacheTime to 0.
                }
                remoteConfig.a(cacheTime).a(task -> {
                    if (task.b()) {
                        remoteConfig.b();
                    }
                    updateGroupsEnabled = remoteConfig.a("update_groups2");
                    groupsUpdateFreqMinutes = remoteConfig.a("update_groups2_freq_minutes");
                    maxFreePostsPerDay = remoteConfig.a("max_free_posts_per_day");
                    cacheTimeMin = remoteConfig.a("cache_time_min");
                    myGroupsCacheTimeSec = remoteConfig.a("my_groups_cache_time_sec");
                    prefs.putLong2(cacheTimeMin,"cache_time_min_PREF");
                    prefs.putLong2(myGroupsCacheTimeSec,"my_groups_cache_time_sec_PREF");
                    subscriber.C_();

                });
            } else {
                    updateGroupsEnabled = remoteConfig.a("update_groups2");
                    groupsUpdateFreqMinutes = remoteConfig.a("update_groups2_freq_minutes");
                    maxFreePostsPerDay = remoteConfig.a("max_free_posts_per_day");
                    cacheTimeMin = remoteConfig.a("cache_time_min");
                    myGroupsCacheTimeSec = remoteConfig.a("my_groups_cache_time_sec");
                    subscriber.C_();
            }
        }).b(io.b.h.a_2.a()).b();
    }
}
