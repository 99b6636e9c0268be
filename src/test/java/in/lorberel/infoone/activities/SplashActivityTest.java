/*
 * Drives the launcher activity under Robolectric through its first-run and returning-user paths.
 * It checks the footer texts, the serif typeface set at application start, which screen follows
 * and after how long, and which remote-config values are active afterwards. The tests change
 * stored settings and delete remote_config.json from the content directory. For that reason
 * tearDown calls AppRunner.sampleContent after every test.
 */
package in.lorberel.infoone.activities;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.util.Calendar;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.appintro.CustomLayoutIntro;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the app's start, from MyApplication.onCreate through the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        // JUnit runs @After methods whether the test passed or failed, so a deleted config file or
        // a set loaded flag reaches this call either way.
        AppRunner.sampleContent();
    }

    @Test
    public void firstRunShowsVersionAndCopyrightThenOpensTheIntro() {
        Activity splash = AppRunner.launch();
        assertTrue(splash instanceof SplashActivity);
        // Version name and build code are joined with two spaces on each side of the bar, and the
        // whole string must match exactly.
        assertEquals("Version 1.0  |  Build 1", ((TextView) splash.findViewById(R.id.tv_ver_footer)).getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.tv_company)).getText().toString()
                .startsWith("Copyright © " + Calendar.getInstance().get(Calendar.YEAR)));
        // MyApplication made the asset font the serif typeface
        ShadowTypeface serif = Shadow.extract(Typeface.SERIF);
        // The shadow records the asset path as the family name, which tells the replaced serif
        // face apart from the system one.
        assertEquals("fonts/futura-light-bt.ttf", serif.getFontDescription().getFamilyName());

        // On a first run a single 1000 step is enough for the splash to move on, while the
        // returning-user test needs two.
        AppRunner.passTime(1000);
        AppRunner.follow(CustomLayoutIntro.class);
        // isFinishing shows that the splash called finish instead of staying beneath the intro.
        assertTrue(splash.isFinishing());
        // the fetched server values are active
        assertEquals("admin123", FirebaseRemoteConfig.getInstance().getString("HOME_PWD"));
    }

    @Test
    public void aFirstRunLeftBeforeTheFetchEndsOpensTheIntroOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is built by hand from the launcher intent so that the test can pause and
        // stop the activity before its wait has elapsed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .create().start().postCreate(null).resume();
        // the user switches away at once, and the fetch ends meanwhile
        splash.pause().stop();
        AppRunner.passTime(1000);
        // Nothing may start while the splash is stopped, even though the wait and the fetch have
        // both finished.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Restarting and resuming must still lead to the intro, so the pending move is kept rather
        // than dropped.
        splash.restart().resume();
        // One more step of time is needed after resume before the intro is started.
        AppRunner.passTime(1000);
        AppRunner.follow(CustomLayoutIntro.class);
    }

    @Test
    public void returningUserReachesHomeAfterTheDelay() {
        AppSettings settings = MyApplication.getAppSettings();
        // With the app marked as loaded, the splash takes the returning-user branch instead of
        // opening the intro.
        settings.setAppLoaded(true);
        MyApplication.saveAppSettings(settings);
        AppRunner.launch();
        AppRunner.passTime(1000);
        // After the first 1000 step nothing has started yet, so this branch waits longer than the
        // first-run one, and home follows only after the second step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppRunner.passTime(1000);
        AppRunner.follow(MainActivity.class);
    }

    @Test
    public void failedFetchFallsBackToTheBundledDefaults() throws Exception {
        File dir = AppRunner.content();
        // delete returns true only if the file existed, which guards against a test that passes
        // because the config was never there.
        assertTrue(new File(dir, "remote_config.json").delete());
        AppRunner.launch();
        AppRunner.passTime(1000);
        AppRunner.follow(CustomLayoutIntro.class);
        // This value differs from the fetched one checked in the first test, so it shows the
        // bundled defaults were applied.
        assertEquals("example-password", FirebaseRemoteConfig.getInstance().getString("HOME_PWD"));
    }
}
