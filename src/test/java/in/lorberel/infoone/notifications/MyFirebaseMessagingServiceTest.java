/*
 * Sends data messages to the messaging service that the manifest registers for the FCM event. It
 * checks the notification the service posts, the list MyApplication stores, and where a tap on the
 * notification leads. push builds and delivers the intent, shown reads back posted notifications,
 * and storeOne seeds one older entry. The cases cover plain data keys, CleverTap's short keys, an
 * empty push and an untitled one.
 */
package in.lorberel.infoone.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: a push received by the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Starts the service the manifest names for the FCM intent, with the data as string extras. */
    private static void push(String... data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Every push carries this sender extra, even one with no data.
        intent.putExtra("from", "123456");
        // Arguments are read as key-value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException when the last value is read.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tests read index 0 after a single push as the notification that push produced.
        return shadowOf(manager).getAllNotifications();
    }

    private static void storeOne() {
        ArrayList<NotificationModel> list = new ArrayList<>();
        // The stored entry lets the test check where a new notification lands relative to an older
        // one.
        list.add(new NotificationModel("Old", "", "", "", "", "", true));
        MyApplication.saveNotifications(list);
    }

    @Test
    public void dataMessageIsShownAndStoredFirstAndItsTapOpensTheDeepLink() throws Exception {
        AppRunner.home();
        storeOne();
        push("title", "Big sale", "message", "Half price today", "deep_link", "krs://shop.example.com/sale");

        Notification notification = shown().get(0);
        assertEquals("Big sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Big sale", MyApplication.getNotifications().get(0).getTitle());
        // The new notification is at index 0 and the old one has moved to index 1, so new entries
        // are inserted at the front.
        assertEquals("Old", MyApplication.getNotifications().get(1).getTitle());

        // The saved intent inside the PendingIntent is read; it targets MainActivity, which then
        // has to open the link.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        AppRunner.start(tap);
        // The deep link was sent with the app's krs scheme and must reach the web view rewritten
        // to https.
        assertEquals("https://shop.example.com/sale", AppRunner.follow(FinestWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void cleverTapMessageIsHandedToCleverTapAndStoredWithItsKeysMapped() throws Exception {
        // wzrk_pn marks the message as CleverTap's. Its keys nt, nm, wzrk_bp, wzrk_dl and ico must
        // end up in the model's title, message, background, deep link and icon fields.
        push("wzrk_pn", "true", "nt", "Deals", "nm", "New deals", "wzrk_bp", "https://img.example.com/bg.png",
                "wzrk_dl", "https://shop.example.com/deals", "ico", "https://img.example.com/ico.png");
        assertEquals("Deals", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        NotificationModel stored = MyApplication.getNotifications().get(0);
        assertEquals("Deals", stored.getTitle());
        assertEquals("New deals", stored.getMessage());
        assertEquals("https://img.example.com/bg.png", stored.getBg_url());
        assertEquals("https://shop.example.com/deals", stored.getDeep_link());
        assertEquals("https://img.example.com/ico.png", stored.getIcon_url());
    }

    @Test
    public void untitledMessageShowsTheAppNameAndAnEmptyOneNothing() throws Exception {
        // A push with only the sender posts nothing and stores nothing.
        push();
        assertTrue(shown().isEmpty());
        assertTrue(MyApplication.getNotifications().isEmpty());

        push("message", "Hello");
        // A message without a title is shown under the app name, and it is still stored.
        assertEquals("InfoOne", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, MyApplication.getNotifications().size());
    }
}
