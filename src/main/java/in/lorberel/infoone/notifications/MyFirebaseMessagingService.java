/*
 * Receives FCM data messages, shows each one as a notification and puts it at the front of the
 * stored notification history. onMessageReceived copies the data map into a Bundle to ask
 * CleverTap whether it sent the message. If it did, CleverTap draws it and a model is built from
 * its keys; otherwise Gson turns the map into a NotificationModel that showNotification draws.
 * showNotification downloads the optional background and icon images on the calling thread before
 * building the notification. Any error in onMessageReceived is logged and the message is dropped.
 */
package in.lorberel.infoone.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(NotificationModel notification) {
        // Using the current time as the ID gives each notification its own ID, so a new one is
        // added to the tray instead of replacing the last; the long is truncated to int.
        int notificationID = (int) System.currentTimeMillis();

        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(NotificationModel.class.getName(), notification.getDeep_link());
        Bitmap bitmap = null, iconBitmap = null;
        // A distinct request code per call keeps PendingIntents apart; intents that differ only in
        // extras would otherwise match an existing one and, with flags 0, reuse its old deep link.
        contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        // A missing, empty or failing background URL leaves bitmap null, which later selects
        // BigTextStyle instead of BigPictureStyle.
        if ((notification.getBg_url() != null) && (!notification.getBg_url().isEmpty())) {
            try (InputStream stream = new URL(notification.getBg_url()).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The launcher icon is the fallback in three cases: no icon URL, a download that throws (a
        // malformed URL is also an IOException), or data that decodeStream cannot decode and
        // returns null for.
        if ((notification.getIcon_url() != null) && (!notification.getIcon_url().isEmpty())) {
            try (InputStream stream = new URL(notification.getIcon_url()).openConnection().getInputStream()) {
                iconBitmap = BitmapFactory.decodeStream(stream);

                if (iconBitmap == null) {
                    iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }

            } catch (IOException e) {
                e.printStackTrace();
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
        } else {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ID is the package name, and an empty title falls back to the app name.
        Notification mNotification = new NotificationCompat.Builder(getApplicationContext(), getPackageName())

                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification.getTitle().isEmpty() ? getResources().getString(R.string.app_name) :
                        notification.getTitle())
                .setContentText(notification.getMessage().isEmpty() ? "" : notification.getMessage())
                .setAutoCancel(notification.isAutoCancel())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setLargeIcon(iconBitmap)
                .setAutoCancel(notification.isAutoCancel())
                .setStyle((bitmap != null) ? (new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap).bigLargeIcon(iconBitmap)) :
                        (new NotificationCompat.BigTextStyle().bigText(notification.getMessage().isEmpty() ? "" : notification.getMessage())))
                .build();

        notificationManager.notify(notificationID, mNotification);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {


            // Messages with no data payload are ignored here.
            if (message.getData().size() > 0) {

                Map<String, String> params = message.getData();
                // The map becomes JSON text so Gson can fill the NotificationModel fields whose
                // names match the data keys.
                JSONObject object = new JSONObject(params);


                Gson gson = new Gson();
                // New entries go in at index 0, which keeps the stored list newest first.
                ArrayList<NotificationModel> notifications = MyApplication.getNotifications();

                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }

                // if fcm is by clever tap
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                    // The CleverTap keys fill the constructor positions in the order
                    // SendNotificationActivity also uses: title, message, media, deep link, icon,
                    // an empty string and auto-cancel, which is always true here.
                    notifications.add(0, new NotificationModel(extras.getString("nt")
                            , extras.getString("nm")
                            , extras.getString("wzrk_bp")
                            , extras.getString("wzrk_dl")
                            , extras.getString("ico")
                            , ""
                            , true));
                } else {
                    showNotification(gson.fromJson(String.valueOf(object), NotificationModel.class));
                    // The shown and the stored models are parsed separately, so they are distinct
                    // objects.
                    notifications.add(0, gson.fromJson(String.valueOf(object), NotificationModel.class));
                }


                // Saving after either branch keeps the new list; if showNotification throws, this
                // line is skipped and nothing is stored.
                MyApplication.saveNotifications(notifications);
            }
        } catch (Throwable t) {
            Log.d("MYFCMLIST", "Error parsing FCM message", t);
        }
    }
}
