/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Realm extends BaseRealm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmCache cache, RealmConfiguration configuration) {
        super(cache, configuration);
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call returns a new Realm object. Realm gives back the same cached instance per
        // thread and configuration.
        return new Realm(RealmCache.open(configuration, true), configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmCache.delete(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(clazz, cache.rows(clazz));
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return cache.copyOrUpdate(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        if (objects == null) {
            return result; // as Realm does: nothing to copy
        }
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // This commits even when execute throws, so changes made before the throw are kept.
            // Realm cancels the transaction in that case and rolls them back.
            commitTransaction();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
