/* Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database): a copy of the
   value at one path (a HashMap for a node with children, null where nothing is stored). */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
