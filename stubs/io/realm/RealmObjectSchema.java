/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final RealmCache cache;
    String className;
    final Map<String, String> fields = new LinkedHashMap<>(); // name -> type
    String primaryKey;

    RealmObjectSchema(RealmCache cache, String className) {
        this.cache = cache;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        put(fieldName, fieldType.getSimpleName());
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) {
                throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
            }
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, objectSchema.className);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, "RealmList<" + objectSchema.className + ">");
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        put(newFieldName, fields.get(existing(currentFieldName)));
        fields.remove(currentFieldName);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(existing(fieldName));
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : cache.rows(className)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }

    private void put(String fieldName, String type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
    }

    private String existing(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist in '" + className + "'.");
        }
        return fieldName;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
