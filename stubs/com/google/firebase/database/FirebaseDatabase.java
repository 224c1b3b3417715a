/* Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase:firebase-database): the data
   tree is kept in memory, one tree per FirebaseApp. */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    final HashMap<String, Object> root = new HashMap<>();
    private long lastPushTime;
    private int pushCounter;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, null).child(path);
    }

    // Keys made by push() sort in the order they were made, as Firebase's push ids do
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%06d", now, pushCounter);
    }
}
