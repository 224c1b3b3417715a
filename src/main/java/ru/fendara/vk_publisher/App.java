package ru.fendara.vk_publisher;

import android.support.c.b_2;

import com.f.a.a_2;
import com.facebook.e.a.a.c_2;
import com.google.firebase.crash.FirebaseCrash;

import io.realm.aa;

import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.di.AppComponent;
import ru.fendara.vk_publisher.di.AppComponentImpl;
import ru.fendara.vk_publisher.di2.AppConfigModule;
import ru.fendara.vk_publisher.di2.ContextModule;
import ru.fendara.vk_publisher.di2.NetworkModule;
import ru.fendara.vk_publisher.di2.SchedulerModule;
import ru.fendara.vk_publisher.di2.StorageModule;

public class App extends b_2 {

    public static int launchCount = 0;
    private static App instance;
    private AppComponent component;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (a_2.a(this)) {
            return;
        }

        instance = this;
        initialize();
    }

    private void initialize() {
        buildComponent();

        initFacebook();
        initStartup();
        initSession();
        setupExtras();
        initCrashReporting();

        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    private void initCrashReporting() {
        io.b.g.a_2.a(ex -> {
            if (BuildConfig.BUILD_TYPE.equals("release")) {
                FirebaseCrash.report(ex);
            }

            f.a.a_2.a(ex);
        });
    }

    protected void setupExtras() {
    }

    private void initSession() {
        component.getSession().init(component.getCfRepository());
    }

    private void initFacebook() {
        c_2.a(this);
    }

    private void initStartup() {
        aa.a(this);

        RealmRepository.migrate();
        RealmRepository.deleteRealm();

        if (component.getSession().isAuthorized()) {
            component.getWRepository()
                     .reset(false)
                     .b(component.getWRepository().cleanUp())
                     .b(io.b.h.a_2.a())
                     .a(() -> {
                         }, com.google.a.a.a.a.a.a_2::a);
        }
    }

    protected void buildComponent() {
        boolean debug = BuildConfig.DEBUG;
        boolean strictMode = false;

        if (BuildConfig.BUILD_TYPE.equals("release")) {
            strictMode = true;
        }

        component = AppComponentImpl.builder()
                .storageModule(new StorageModule(this))
                .contextModule(new ContextModule(this))
                .networkModule(new NetworkModule(this, debug, strictMode))
                .schedulerModule(new SchedulerModule(debug))
                .appConfigModule(new AppConfigModule(this, debug))
                .build();
    }

    public AppComponent getComponent() {
        return component;
    }
}
