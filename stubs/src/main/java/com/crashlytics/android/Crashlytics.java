// Stand-in for Crashlytics: logs what it is given with android.util.Log and keeps the last log lines in `logged`.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {
    /** The last lines given to log(), oldest first (at most 50). */
    public static final List<String> logged = new ArrayList<>();

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
        synchronized (logged) {
            logged.add(message);
            if (logged.size() > 50) {
                logged.remove(0);
            }
        }
    }

    public static void setUserName(String name) {
        Log.i("Crashlytics", "user name: " + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user identifier: " + identifier);
    }
}
