/* Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database); the in-memory
   database never cancels a read, so none is made. */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
