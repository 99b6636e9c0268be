/*
 * Walks through two launches of the app from one launcher intent while a local FCM endpoint
 * listens on port 8089 for the whole run. follow builds each activity and lets two seconds pass.
 * It then prints the screen through show and printText. If the screen has the intro's Done button
 * and has started nothing yet, follow presses Done. It moves on to the next started activity until
 * there is none or that activity belongs to another package.
 */
package in.lorberel.infoone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.server.FcmEndpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (surefire runs it only when asked with -Dtest=StartApp): launches
 * the launcher activity as a launcher does, lets time pass, follows the activities it starts and
 * prints each screen's visible text (and a PNG under target/screens where Robolectric draws
 * natively). A first run goes splash, intro (Done pressed as a user would), home; then the app is
 * launched again as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Counts the PNGs saved across both passes, so file names sort in the order the screens
     * appeared.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Stopping the endpoint in finally keeps a failing pass from leaving port 8089 taken.
        FcmEndpoint endpoint = new FcmEndpoint();
        endpoint.start(8089);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("== First run");
            follow(launcher);
            System.out.println("== Returning user");
            // The second pass runs in the same application from the same intent, so whatever the
            // first pass saved carries over to it.
            follow(launcher);
        } finally {
            endpoint.stop();
        }
    }

    private void follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (intent != null) {
            // An implicit intent or another package's component has no activity class of this app
            // to build, so the walk ends there.
            if (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("-> leaves the app: " + intent);
                return;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AppRunner.passTime(2000);
            show(activity);
            // This is the intro library's Done button; on a screen without it findViewById returns
            // null and nothing is pressed.
            View done = activity.findViewById(com.github.paolorotolo.appintro.R.id.done);
            // If the screen has already started an activity by itself, Done is left alone and the
            // walk follows that activity.
            if (done != null && shadowOf(app).peekNextStartedActivity() == null) {
                System.out.println("-> Done pressed");
                done.performClick();
                AppRunner.passTime(500);
            }
            // getNextStartedActivity also removes the intent from the queue; a null result ends
            // the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("---- " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printText(root);
        // A PNG is written only in Robolectric's native graphics mode and once the window has a
        // width; otherwise the text alone is printed.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // ++shot gives 01, 02 and so on, so a third saved screen that is the home screen
            // becomes 03-MainActivity.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(" + file + ")");
        }
    }

    private static void printText(View view) {
        // isShown is false if this view or any ancestor is hidden, so a hidden branch is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped, so only text a user could read is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
