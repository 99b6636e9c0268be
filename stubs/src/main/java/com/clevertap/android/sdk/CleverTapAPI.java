// Stand-in for CleverTap 3.x's CleverTapAPI: logs events, keeps the FCM token, creates channels and posts CleverTap's own pushes (wzrk_ keys) as plain notifications of nt and nm.
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CleverTapAPI {
    /** The names of the last events pushed, oldest first (at most 50). */
    public static final List<String> logged = new ArrayList<>();

    private static CleverTapAPI instance;
    private final Object process = com.google.firebase.StandInProcess.current();
    private static int lastNotificationId;

    public final EventHandler event = new EventHandler();
    public final DataHandler data = new DataHandler();

    /**
     * A fresh random ID is made for each process's instance, whereas CleverTap keeps one device ID
     * across launches.
     */
    private final String cleverTapId = UUID.randomUUID().toString();
    private volatile String fcmToken;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null || instance.process != com.google.firebase.StandInProcess.current()) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /**
     * Only logged here; CleverTap would start collecting the device's network info.
     */
    public void enableDeviceNetworkInfoReporting(boolean enabled) {
        Log.i("CleverTap", "device network info reporting " + enabled);
    }

    public String getCleverTapID() {
        return cleverTapId;
    }

    public String getDevicePushToken(PushType type) {
        return type == PushType.FCM ? fcmToken : null;
    }

    public static void createNotificationChannelGroup(Context context, String groupId, String groupName) {
        if (Build.VERSION.SDK_INT >= 26) {
            manager(context).createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
        }
    }

    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
                                                 String channelDescription, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.setShowBadge(showBadge);
            manager(context).createNotificationChannel(channel);
        }
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("wzrk_")) {
                    return new NotificationInfo(true);
                }
            }
        }
        return new NotificationInfo(false);
    }

    /** Posts a notification titled with extra "nt" and showing extra "nm", on the channel named after the package. */
    public static void createNotification(Context context, Bundle extras) {
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.sym_def_app_icon;
        // No content intent is set, so a tap only dismisses the notification, whereas CleverTap's
        // notification opens the app or the push's deep link.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                .setSmallIcon(icon)
                .setContentTitle(extras.getString("nt"))
                .setContentText(extras.getString("nm"))
                .setAutoCancel(true);
        int id;
        synchronized (CleverTapAPI.class) {
            id = ++lastNotificationId;
        }
        manager(context).notify(id, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void record(String name) {
        synchronized (logged) {
            logged.add(name);
            if (logged.size() > 50) {
                logged.remove(0);
            }
        }
    }

    public class EventHandler {
        public void push(String eventName, Map<String, Object> eventActions) {
            Log.i("CleverTap", "event " + eventName + " " + eventActions);
            record(eventName);
        }

        public void pushNotificationEvent(Bundle extras) {
            // Only logged: nothing is added to logged or sent on, whereas CleverTap records a
            // notification click.
            Log.i("CleverTap", "notification event " + extras);
        }
    }

    public class DataHandler {
        public void pushFcmRegistrationId(String token, boolean register) {
            Log.i("CleverTap", "FCM token " + (register ? "registered: " : "unregistered: ") + token);
            fcmToken = register ? token : null;
        }
    }
}
