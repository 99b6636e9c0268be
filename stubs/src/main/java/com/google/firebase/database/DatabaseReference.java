// Stand-in for Firebase Realtime Database's DatabaseReference: a Query on a slash-separated path.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, null);
    }
}
