/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public abstract class RealmObject {
    /** The store that manages this object; null while unmanaged. */
    transient RealmCache realm$cache;

    public final void deleteFromRealm() {
        if (realm$cache == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$cache.delete(this);
    }
}
