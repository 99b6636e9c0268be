// Stand-in for Firebase Performance Monitoring's Trace: logs start, stop, attributes and metrics with android.util.Log.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        Log.d("FirebasePerformance", name + " started");
    }

    /**
     * An unstarted trace logs time since boot here; Firebase ignores that stop.
     */
    public void stop() {
        Log.d("FirebasePerformance", name + " stopped after " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }

    public void putAttribute(String attribute, String value) {
        Log.d("FirebasePerformance", name + " " + attribute + "=" + value);
    }

    public void incrementMetric(String metric, long by) {
        Log.d("FirebasePerformance", name + " " + metric + " +" + by);
    }
}
