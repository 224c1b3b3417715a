/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public class DynamicRealmObject {
    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public Object get(String fieldName) {
        return RealmCache.value(object, fieldName);
    }

    public void set(String fieldName, Object value) {
        try {
            // No write-transaction check here, unlike Realm.
            RealmCache.field(object.getClass(), fieldName).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
