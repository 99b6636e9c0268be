// Stand-in for CleverTap's ActivityLifecycleCallback: registration is only logged.
package com.clevertap.android.sdk;

import android.app.Application;
import android.util.Log;

public class ActivityLifecycleCallback {
    private ActivityLifecycleCallback() {
    }

    public static void register(Application application) {
        Log.i("CleverTap", "lifecycle callback registered for " + application.getPackageName());
    }
}
