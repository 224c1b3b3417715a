/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {
    final RealmCache cache;
    private final RealmConfiguration configuration;
    private boolean closed;

    BaseRealm(RealmCache cache, RealmConfiguration configuration) {
        this.cache = cache;
        this.configuration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return cache.version;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(cache);
    }

    public void beginTransaction() {
        checkIfValid();
        cache.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        cache.commit();
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Any thread may close the instance in this stub. Realm throws when an instance is closed on a
     * thread other than the one that opened it.
     */
    @Override
    public void close() {
        if (!closed) {
            closed = true;
            RealmCache.release(cache);
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
