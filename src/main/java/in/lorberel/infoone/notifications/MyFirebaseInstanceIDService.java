/*
 * Reacts to FCM token refreshes: onTokenRefresh reads the new token and hands it to
 * registerFcmToken, which records it in several places. Each method swallows its own exceptions,
 * so a failure stops only the steps after it and never ends the service.
 */
package in.lorberel.infoone.notifications;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.utils.MyApplication;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     * Stores the token in the app settings, registers it with CleverTap
     * and subscribes to the "all" and package-name topics.
     */
    private void registerFcmToken(String fcm_token) {
        try {
            AppSettings settings = MyApplication.getAppSettings();
            settings.setFcmToken(fcm_token);
            // Writing the settings back keeps the token; SendNotificationActivity reads it through
            // getFcmToken when its topic box is unchecked.
            MyApplication.saveAppSettings(settings);
            MyApplication.cleverTapApi.data.pushFcmRegistrationId(fcm_token,true);
            FirebaseMessaging.getInstance().subscribeToTopic("all");
            // This package-name topic is the target SendNotificationActivity prefills, so pushes
            // sent there reach every device that got this far.
            FirebaseMessaging.getInstance().subscribeToTopic(MyApplication.getAppContext().getPackageName());
            Crashlytics.setUserIdentifier(fcm_token);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTokenRefresh() {
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

            registerFcmToken(refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
