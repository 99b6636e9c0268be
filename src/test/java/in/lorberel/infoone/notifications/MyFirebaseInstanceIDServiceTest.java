/*
 * Looks up the service that the manifest registers for the instance-id event, starts it, and
 * checks three things. The current token must be in app settings, CleverTap must hold it as its
 * FCM push token, and exactly two topics must be subscribed: a shared one and one named after the
 * package.
 */
package in.lorberel.infoone.notifications;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.PushType;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;

/** Job 13: a token refresh handled by the app's instance-id service. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void refreshedTokenIsStoredHandedToCleverTapAndTopicsSubscribed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        // Resolving the service by intent also checks the manifest entry. resolveService returns
        // null when nothing matches, which ends in a NullPointerException here.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, MyApplication.getAppSettings().getFcmToken());
        assertEquals(token, CleverTapAPI.getInstance(app).getDevicePushToken(PushType.FCM));
        // The lists are compared in order, so the shared topic must be subscribed before the
        // package topic.
        assertEquals(Arrays.asList("all", app.getPackageName()), FirebaseMessaging.getInstance().getSubscribedTopics());
    }
}
