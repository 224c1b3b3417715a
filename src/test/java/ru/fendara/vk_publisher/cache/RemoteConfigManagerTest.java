/*
 * Checks that a RemoteConfigManager built through FirebaseModule, as the app builds it, takes the
 * app's default values when fetching. The static fields are set to -1 beforehand, so the
 * assertions pass only if the fetch writes them. The IO scheduler is swapped for trampoline so the
 * fetch runs on the test thread. tearDown resets RxJavaPlugins so later tests get the normal
 * schedulers.
 */
package ru.fendara.vk_publisher.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.firebase.FirebaseApp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.fendara.vk_publisher.di.modules.FirebaseModule;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void fetchGivesTheDefaultsFromTheAppsXml() {
        Application app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // A package named like Google Play services is installed in the shadow package manager
        // before Firebase is initialised.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        FirebaseApp.initializeApp(app);
        FirebaseModule module = new FirebaseModule(false);
        PreferenceStore prefs = new PreferenceStore(app.getSharedPreferences("app-prefs", Context.MODE_PRIVATE));
        // The manager is wired from the module's own providers: settings, then fetcher, then the
        // helper with the preference store.
        RemoteConfigManager manager = module.provideConfigHelper(
                module.provideConfigFetcher(module.provideConfigSettings()), prefs, app);
        RemoteConfigManager.maxFreePostsPerDay = -1;
        RemoteConfigManager.myGroupsCacheTimeSec = -1;

        manager.fetchRemoteConfig();

        assertEquals(30, RemoteConfigManager.maxFreePostsPerDay);
        assertEquals(0, RemoteConfigManager.updateGroupsEnabled);
        // The groups cache time is checked in the preference store under its key, not in a static
        // field.
        assertEquals(300, prefs.getLong("my_groups_cache_time_sec_PREF"));
    }
}
