/*
 * Application entry point that, unless the check in onCreate returns true, stores a static
 * instance and runs its startup steps in a fixed order. It first builds the Dagger component, then
 * uses it to set up the session from preferences and to start a background data sync. Error
 * reporting is registered after that, and Firebase is initialized last.
 */
package ru.fendara.vk_publisher;

import android.support.c.b_2;

import com.facebook.e.a.a.c_2;
import com.google.firebase.crash.FirebaseCrash;

import io.realm.aa;

import ru.fendara.vk_publisher.data.DatabaseManager;
import ru.fendara.vk_publisher.di.component.AppComponent;
import ru.fendara.vk_publisher.di.component.DaggerAppComponent;
import ru.fendara.vk_publisher.di.module.ApplicationModule;
import ru.fendara.vk_publisher.di.module.ApiModule;
import ru.fendara.vk_publisher.di.module.DatabaseModule;
import ru.fendara.vk_publisher.di.module.NetworkModule;
import ru.fendara.vk_publisher.di.module.PreferencesModule;

public class VkPublisherApplication extends b_2 {
    public static int launchCount = 0;
    private AppComponent appComponent;
    private static VkPublisherApplication instance;
    /**
     * Returns the object set in onCreate; null before onCreate runs or when the check there
     * returned true.
     */
    public static VkPublisherApplication getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // When this call returns true, instance stays unset and appComponent stays null, so
        // getInstance and getComponent both return null.
        if (!com.f.a.a_2.a(this)) {
            instance = this;	
            initAll();
        }
    }

    private void initAll() {
        // Must run first, because initConfig and initRealmAndSync read appComponent and would
        // throw a NullPointerException without it.
        buildComponent();
        initFacebook();
        initRealmAndSync();
        initConfig();
        onAfterInit();
        initErrorReporting();
        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    private void initErrorReporting() {
        // Registers one handler that receives each error e, reports it to FirebaseCrash and then
        // passes it on to f.a.a_2.a.
        io.b.g.a_2.a(e -> {
            if ("release".equals("release")) {
                FirebaseCrash.report(e);
            }
            f.a.a_2.a(e);
        });
    }

    /**
     * Empty hook for subclasses; it runs after config setup and before error reporting is
     * registered.
     */
    protected void onAfterInit() {
    }

    private void initConfig() {
        appComponent.sessionManager()
                .init(appComponent.preferences());
    }

    private void initFacebook() {
        c_2.a(this);
    }

    private void initRealmAndSync() {
        aa.a(this);
        DatabaseManager.init();
        DatabaseManager.cleanUp();
        // Background sync runs only for an active session
        if (appComponent.sessionManager().isLoggedIn()) {
            // Runs sync(false) and then syncPending; success is ignored and any error goes to the
            // method reference.
            appComponent.dataRepository().sync(false)
                    .b(appComponent.dataRepository().syncPending())
                    .b(io.b.h.a_2.a())
                    .a(() -> {
                    }, com.google.a.a.a.a.a.a_2::a);
        }
    }


    /**
     * Protected, so a subclass can build the component with different modules.
     */
    protected void buildComponent() {
        boolean release = "release".equals("release");
        appComponent =
                DaggerAppComponent.builder()
                        .applicationModule(new ApplicationModule(this))
                        .preferencesModule(new PreferencesModule(this))
                        .networkModule(new NetworkModule(this, false, release))
                        .apiModule(new ApiModule(false))
                        .databaseModule(new DatabaseModule(this, false))
                        .build();
    }

    public AppComponent getComponent() {
        return appComponent;
    }
}
