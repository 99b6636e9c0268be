// Stand-in for Firebase Analytics: logs each event with android.util.Log and keeps the last event names in `logged`.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    /** The names of the last events logged, oldest first (at most 50). */
    public static final List<String> logged = new ArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
        synchronized (logged) {
            logged.add(name);
            if (logged.size() > 50) {
                logged.remove(0);
            }
        }
    }
}
