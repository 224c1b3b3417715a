/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** The in-memory "file" behind every Realm opened with one configuration: tables of managed objects, the schema, the version. */
final class RealmCache {
    private static final Map<String, RealmCache> caches = new HashMap<>();
    private static final Map<Class<?>, List<Field>> persistedFields = new ConcurrentHashMap<>();

    final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    long version = -1; // unversioned until a typed Realm opens it
    private int openCount;
    private Thread writer;

    static synchronized RealmCache open(RealmConfiguration config, boolean typed) {
        RealmCache cache = caches.computeIfAbsent(config.getRealmFileName(), name -> new RealmCache());
        long newVersion = config.getSchemaVersion();
        if (typed && cache.version > newVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion + " is less than last set version " + cache.version + ".");
        }
        // A migration runs only when the version number rises, and changed fields alone never
        // require one here. A missing migration throws IllegalStateException, where Realm throws
        // RealmMigrationNeededException.
        if (typed && cache.version >= 0 && cache.version < newVersion) {
            if (config.getMigration() == null) {
                throw new IllegalStateException("Migration is required: schema version " + cache.version + " -> " + newVersion);
            }
            DynamicRealm dynamicRealm = new DynamicRealm(cache, config);
            dynamicRealm.beginTransaction();
            config.getMigration().migrate(dynamicRealm, cache.version, newVersion);
            dynamicRealm.commitTransaction();
        }
        if (typed) {
            cache.version = newVersion;
        }
        cache.openCount++;
        return cache;
    }

    static synchronized void release(RealmCache cache) {
        cache.openCount--;
    }

    static synchronized boolean delete(RealmConfiguration config) {
        RealmCache cache = caches.get(config.getRealmFileName());
        if (cache != null && cache.openCount > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remaining open instances: " + cache.openCount);
        }
        return caches.remove(config.getRealmFileName()) != null;
    }

    synchronized void begin() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        writer = Thread.currentThread();
    }

    synchronized void commit() {
        checkInTransaction();
        writer = null;
        notifyAll();
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** A snapshot of a table; like a fresh Realm proxy, each object comes with its @Ignore fields at their defaults. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        // The list is a copy taken now, so later inserts and deletes do not show in it, unlike
        // Realm's live, auto-updating results.
        List<E> rows = new ArrayList<>((List<E>) table(clazz));
        try {
            for (E row : rows) {
                RealmObject fresh = newInstance(row.getClass());
                for (Class<?> c = row.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(Ignore.class) && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            // The rows are the stored objects themselves. Writing a field on them
                            // outside a transaction changes stored data with no error, where
                            // Realm's managed proxies throw IllegalStateException.
                            field.set(row, field.get(fresh));
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static RealmObject newInstance(Class<?> clazz) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (RealmObject) constructor.newInstance();
    }

    synchronized List<RealmObject> rows(String className) {
        return new ArrayList<>(tables.getOrDefault(className, new ArrayList<>()));
    }

    private List<RealmObject> table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (!schema.containsKey(name)) {
            RealmObjectSchema objectSchema = new RealmObjectSchema(this, name);
            for (Field field : fields(clazz)) {
                objectSchema.fields.put(field.getName(), field.getType().getSimpleName());
            }
            Field primaryKey = primaryKey(clazz);
            objectSchema.primaryKey = primaryKey == null ? null : primaryKey.getName();
            schema.put(name, objectSchema);
        }
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** copyToRealmOrUpdate: the object and all it links to are stored; objects with a primary key replace the stored one. */
    synchronized <E extends RealmObject> E copyOrUpdate(E object) {
        checkInTransaction();
        if (object.realm$cache != this && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copy(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, Map<Object, Object> copies) {
        if (copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        RealmObject source = (RealmObject) object;
        RealmObject target = source.realm$cache == this ? source : null;
        try {
            Field primaryKey = primaryKey(source.getClass());
            List<RealmObject> table = table(source.getClass());
            if (target == null && primaryKey != null) {
                Object key = primaryKey.get(source);
                for (RealmObject row : table) {
                    if (same(primaryKey.get(row), key)) {
                        target = row;
                    }
                }
            }
            if (target == null) {
                target = newInstance(source.getClass());
                target.realm$cache = this;
                table.add(target);
            }
            copies.put(object, target);
            for (Field field : fields(source.getClass())) {
                Object value = field.get(source);
                if (value instanceof RealmObject) {
                    value = copy(value, copies);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? copy(item, copies) : item);
                    }
                    value = list;
                } else if (value == null && field.getType() == RealmList.class) {
                    value = new RealmList<>(); // a managed list is never null
                } else if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                }
                field.set(target, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (E) target;
    }

    /** Removes the object and every link to it. */
    synchronized void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).removeIf(row -> row == object);
        // The deleted object keeps its field values and can still be read. Realm makes a deleted
        // object invalid, so reading it throws.
        object.realm$cache = null;
        try {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = field.get(row);
                        if (value == object) {
                            field.set(row, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(item -> item == object);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields Realm stores: not static, transient or @Ignore, of a type Realm knows. */
    static List<Field> fields(Class<?> clazz) {
        return persistedFields.computeIfAbsent(clazz, key -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> c = key; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Class<?> type = field.getType();
                    boolean known = type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                            || type == String.class || type == Date.class || type == byte[].class
                            || RealmObject.class.isAssignableFrom(type) || type == RealmList.class;
                    if (known && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            return result;
        });
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class '" + clazz.getSimpleName() + "'.");
    }

    /** Value of a field path such as "page.id"; null when a link on the way is null. */
    static Object value(Object object, String path) {
        try {
            for (String name : path.split("\\.")) {
                if (object == null) {
                    return null;
                }
                object = field(object.getClass(), name).get(object);
            }
            return object;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
