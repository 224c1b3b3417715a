/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public class RealmSchema {
    private final RealmCache cache;

    RealmSchema(RealmCache cache) {
        this.cache = cache;
    }

    public RealmObjectSchema get(String className) {
        return cache.schema.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (cache.schema.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(cache, className);
        cache.schema.put(className, objectSchema);
        return objectSchema;
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema objectSchema = cache.schema.remove(oldClassName);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Cannot rename class because it doesn't exist in this Realm: " + oldClassName);
        }
        objectSchema.className = newClassName;
        cache.schema.put(newClassName, objectSchema);
        if (cache.tables.containsKey(oldClassName)) {
            cache.tables.put(newClassName, cache.tables.remove(oldClassName));
        }
        return objectSchema;
    }
}
