/*
 * Runs the admin path from home to SendNotificationActivity and then to a local FCM endpoint that
 * each test starts on a free port. setUp points the app's FCM_SEND_URL content at the endpoint
 * before any screen opens, and tearDown stops it and calls AppRunner.sampleContent. enterPassword
 * drives the drawer's password dialog, and type fills in fields. send presses the form's last
 * button, waits for the answer toast, and parses the last request body the endpoint received. The
 * tests cover a topic target, a device-token target, CleverTap keys, a wrong password and a
 * missing server key.
 */
package in.lorberel.infoone.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.messaging.server.FcmEndpoint;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the admin's push, from the drawer's account row to the FCM endpoint's answer. */
@RunWith(RobolectricTestRunner.class)
public class SendNotificationActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own endpoint.
     */
    private final FcmEndpoint endpoint = new FcmEndpoint();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so the URL can only be known after start.
        endpoint.start(0);
        // This must run before home opens so that the app picks up the local URL instead of the
        // sample one.
        AppRunner.content("FCM_SEND_URL", endpoint.getUrl());
    }

    @After
    public void tearDown() {
        endpoint.stop();
        AppRunner.sampleContent();
    }

    /** Long press on the account row, the password typed in the dialog and OK pressed. */
    private static Dialog enterPassword(MainActivity home, String password) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.llAccount).performLongClick();
        // This returns whichever dialog was shown last, which is the password dialog only if the
        // long press opened one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        dialog.findViewById(R.id.btn_save).performClick();
        // The dialog is returned so callers can check whether it closed after the right password
        // or stayed open after a wrong one.
        return dialog;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses Send and lets time pass until the answer's toast shows. */
    private JsonObject send(Activity screen) {
        // The toast count before the click is the baseline, and the wait below ends once the count
        // grows.
        int toasts = ShadowToast.shownToastCount();
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.input_token).getParent();
        // Send is found as the last child of the token field's parent, so reordering that layout
        // changes which view gets clicked.
        form.getChildAt(form.getChildCount() - 1).performClick();
        // The loop waits at most 50 steps of 100, five seconds in all, and stops early at the
        // first new toast. If no toast appears, the test carries on and fails at its assertions
        // instead of hanging.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == toasts; i++) {
            AppRunner.passTime(100);
        }
        // Only the newest request body is parsed; with no request received, get throws an
        // IndexOutOfBoundsException.
        return JsonParser.parseString(endpoint.getReceived().get(endpoint.getReceived().size() - 1)).getAsJsonObject();
    }

    @Test
    public void adminSendsAPushToTheTopicAndSeesTheAnswer() {
        Dialog dialog = enterPassword(AppRunner.home(), "admin123");
        assertFalse(dialog.isShowing());
        SendNotificationActivity screen = AppRunner.follow(SendNotificationActivity.class);
        type(screen, R.id.input_title, "Big sale");
        type(screen, R.id.input_message, "Half price");
        type(screen, R.id.input_deeplink, "https://shop.example.com/sale");
        type(screen, R.id.input_server_key, "server-key");

        JsonObject body = send(screen);
        // With no token typed and the target boxes left unchanged, the message goes to the topic
        // named after the package.
        assertEquals("/topics/in.lorberel.infoone.smartshopping.uae", body.get("to").getAsString());
        JsonObject data = body.getAsJsonObject("data");
        assertEquals("Big sale", data.get("title").getAsString());
        assertEquals("Half price", data.get("message").getAsString());
        assertEquals("https://shop.example.com/sale", data.get("deep_link").getAsString());
        // autoCancel arrives as a JSON boolean, not a string.
        assertTrue(data.get("autoCancel").getAsBoolean());
        // On success the toast shows the raw response body.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("{\"message_id\":"));
    }

    @Test
    public void wrongPasswordCleverTapFormTokenTargetAndMissingKey() {
        AppSettings settings = MyApplication.getAppSettings();
        // A saved FCM token gives the token-target case a device to send to.
        settings.setFcmToken("device-token");
        MyApplication.saveAppSettings(settings);
        MainActivity home = AppRunner.home();
        // A wrong password leaves the dialog showing and starts no screen.
        assertTrue(enterPassword(home, "guess").isShowing());
        assertNull(shadowOf(home).peekNextStartedActivity());
        enterPassword(home, "admin123");
        SendNotificationActivity screen = AppRunner.follow(SendNotificationActivity.class);

        type(screen, R.id.input_title, "Deals");
        type(screen, R.id.input_server_key, "server-key");
        ((CheckBox) screen.findViewById(R.id.clevertap)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.checkBox2)).setChecked(false);
        JsonObject body = send(screen);
        assertEquals("device-token", body.get("to").getAsString());
        assertEquals("Deals", body.getAsJsonObject("data").get("nt").getAsString());
        // wzrk_pn is sent as the string "true", not as a boolean.
        assertEquals("true", body.getAsJsonObject("data").get("wzrk_pn").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"success\":1"));

        // without a server key FCM answers 401
        type(screen, R.id.input_server_key, "");
        send(screen);
        // A failed answer shows this fixed text instead of the response body.
        assertEquals("Oops error", ShadowToast.getTextOfLatestToast());
    }
}
