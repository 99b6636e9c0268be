// Stand-in for Firebase Realtime Database (a server): the tree is the JSON file database.json in the server-content folder (system property infoone.server.dir, default stubs/content).
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The file is read at each callback, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    static File contentFile() {
        return new File(System.getProperty("infoone.server.dir", "stubs/content"), "database.json");
    }
}
