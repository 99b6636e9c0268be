// Stand-in for Firebase Realtime Database (a server): the tree is the JSON file database.json in the server-content folder (system property infoone.server.dir, default stubs/content); each change of the file is pushed to the live listeners.
package com.google.firebase.database;

import com.google.firebase.StandInProcess;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** The live listeners of this app process, each with its query. */
    private final Map<ValueEventListener, Query> live = new LinkedHashMap<>();
    private Object liveProcess;
    private String seenVersion;
    private Thread watcher;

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

    synchronized void watch(Query query, ValueEventListener listener) {
        if (liveProcess != StandInProcess.current()) {
            live.clear();
            liveProcess = StandInProcess.current();
        }
        live.put(listener, query);
        seenVersion = contentVersion();
        if (watcher == null) {
            watcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    pushChanges();
                }
            }, "database-changes");
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    synchronized void unwatch(ValueEventListener listener) {
        live.remove(listener);
    }

    /** As the server does: each change of the content file is sent to the live listeners. */
    private void pushChanges() {
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                String version = contentVersion();
                if (!version.equals(seenVersion) && liveProcess == StandInProcess.current()) {
                    for (Map.Entry<ValueEventListener, Query> entry : live.entrySet()) {
                        entry.getValue().post(entry.getKey());
                    }
                }
                seenVersion = version;
            }
        }
    }

    private static String contentVersion() {
        File file = contentFile();
        return file.getPath() + " " + file.lastModified() + " " + file.length();
    }

    static File contentFile() {
        return new File(System.getProperty("infoone.server.dir", "stubs/content"), "database.json");
    }
}
