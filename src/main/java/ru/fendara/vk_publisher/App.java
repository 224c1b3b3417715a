/*
 * Sets up the app process once at start. In the LeakCanary analysis process it does nothing;
 * otherwise it builds the dependency component, then starts image loading, the Realm database, the
 * login session and the RxJava error handler, in that order. The component is built first and
 * shared through getInstance().getComponent(), so every later init step reads its services from
 * it. initStartup needs Realm.init before any repository call and, for a logged-in user, starts a
 * database sync in the background.
 */
package ru.fendara.vk_publisher;

import android.support.multidex.MultiDexApplication;

import com.squareup.leakcanary.LeakCanary;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.crash.FirebaseCrash;

import io.realm.Realm;

import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.di.AppComponent;
import ru.fendara.vk_publisher.di.AppComponentImpl;
import ru.fendara.vk_publisher.di.modules.ServiceModule;
import ru.fendara.vk_publisher.di.modules.AppModule;
import ru.fendara.vk_publisher.di.modules.PresenterModule;
import ru.fendara.vk_publisher.di.modules.FirebaseModule;
import ru.fendara.vk_publisher.di.modules.PreferencesModule;

public class App extends MultiDexApplication {

    public static int launchCount = 0;
    private static App instance;
    private AppComponent component;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // LeakCanary runs its heap analysis in a separate process of this same app; returning
        // early keeps that process from building the component or touching Realm.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        // Set before initialize so code run during startup can already reach the component through
        // getInstance.
        instance = this;
        initialize();
    }

    private void initialize() {
        // Must run first: initSession and initStartup read auth storage, preferences and the post
        // repository from the component.
        buildComponent();

        initFacebook();
        initStartup();
        initSession();
        setupExtras();
        initCrashReporting();

        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    private void initCrashReporting() {
        // Global RxJava handler for errors that no subscriber can receive any more; without one,
        // RxJava hands them to the thread's uncaught-exception handler. Errors go to FirebaseCrash
        // only in release builds, while Timber logs every one.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(ex -> {
            if (BuildConfig.BUILD_TYPE.equals("release")) {
                FirebaseCrash.report(ex);
            }

            timber.log.Timber.e(ex);
        });
    }

    protected void setupExtras() {
    }

    private void initSession() {
        component.getAuthStorage().checkFirstRun(component.getPreferenceStore());
    }

    private void initFacebook() {
        Fresco.initialize(this);
    }

    private void initStartup() {
        Realm.init(this);

        // Realm.init above must run before these repository calls.
        RealmRepository.migrate();
        RealmRepository.deleteRealm();

        // Fire-and-forget: the subscription is not kept, work runs on the io scheduler, and a
        // failure in either step is only printed.
        if (component.getAuthStorage().isLoggedIn()) {
            component.getPostRepository()
                     .markPagesAsAdmin(false)
                     .andThen(component.getPostRepository().synchroniseDatabase())
                     .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                     .subscribe(() -> {
                         }, Throwable::printStackTrace);
        }
    }

    protected void buildComponent() {
        boolean debug = BuildConfig.DEBUG;
        boolean strictMode = false;

        // Strict mode is true only for the release build type, whatever the debug flag says.
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            strictMode = true;
        }

        component = AppComponentImpl.builder()
                .setStorageModule(new PreferencesModule(this))
                .setContextModule(new AppModule(this))
                .setApiModule(new PresenterModule(this, debug, strictMode))
                .setSchedulerModule(new FirebaseModule(debug))
                .setAppConfigModule(new ServiceModule(this, debug))
                .build();
    }

    public AppComponent getComponent() {
        return component;
    }
}
