// Part of the stand-ins (not a Firebase class): tells one app process from the next by its
// Application, so per-process state (signed-in user, active config, token, topics) starts afresh.
package com.google.firebase;

public final class StandInProcess {

    public static Object current() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
