/* Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database): reads and
   writes one path of the in-memory tree; objects are stored as maps of their public fields. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path == null ? new ArrayList<>() : path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            HashMap<String, Object> node = database.root;
            for (int i = 0; i < path.size() - 1; i++) {
                Object next = node.get(path.get(i));
                if (!(next instanceof HashMap)) {
                    next = new HashMap<String, Object>();
                    node.put(path.get(i), next);
                }
                node = (HashMap<String, Object>) next;
            }
            Object stored = toTree(value);
            if (stored == null) {
                node.remove(getKey());
            } else {
                node.put(getKey(), stored);
            }
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            value = copy(database.root);
            for (String segment : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
            }
        }
        // The listener runs at once on the calling thread; Firebase calls it later on the main
        // thread.
        listener.onDataChange(new DataSnapshot(value));
    }

    private static Object toTree(Object value) {
        // Numbers keep their Java type, so an Integer reads back as Integer; Firebase returns
        // whole numbers as Long.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return map;
        }
        // Only public fields count, not getters, and a List or array becomes a field map, not
        // Firebase's children keyed 0, 1, 2.
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), toTree(field.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot read field " + field.getName(), e);
                }
            }
        }
        return map;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
