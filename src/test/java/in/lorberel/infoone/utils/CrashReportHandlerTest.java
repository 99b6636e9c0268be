/*
 * Checks the crash handler that opening a screen installs. A crash must start an email chooser
 * carrying the report. With no earlier default handler the process is then killed; with one, that
 * handler gets the crash exactly once and the process lives on. The test replaces the process-wide
 * default handler, so its value is saved when the instance is built and restored in tearDown.
 */
package in.lorberel.infoone.utils;

import android.content.Intent;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.lorberel.infoone.AppRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a crash offers its report by email. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportHandlerTest {

    /**
     * This is captured when JUnit builds the test instance, before the test replaces the handler.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // Restoring the handler keeps the app's handler from catching crashes in later tests.
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashOffersTheReportThenEndsTheAppAsTheSystemWould() {
        // Clearing the default first means the app finds no system handler when home opens.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowProcess.clearKilledProcesses();
        AppRunner.home();
        // The handler is called directly on the test thread instead of throwing, so the test keeps
        // running afterwards.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Both recipients must be present, in this order.
        assertArrayEquals(new String[] {"developer.reports@mail.example", "developer@company.example"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("InfoOne Application Crash Report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The report starts with the crashing activity's class, then a blank line, then the stack
        // trace. Its first frame is in this test class because the exception was created here.
        assertTrue(text, text.startsWith("Crashing at class in.lorberel.infoone.activities.MainActivity\n\n"
                + "java.lang.IllegalStateException: boom\n\tat in.lorberel.infoone.utils.CrashReportHandlerTest."));
        // no system handler here: the process is ended (Robolectric only records it)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // a system handler found at the start gets the crash once, handed on by each screen's handler
        ShadowProcess.clearKilledProcesses();
        List<Throwable> system = new ArrayList<>();
        // This is installed before home opens, so the app captures it as the handler to hand
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> system.add(e));
        AppRunner.home();
        Throwable crash = new RuntimeException();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Intent.ACTION_CHOOSER, AppRunner.nextStarted().getAction());
        // The singleton list shows the crash reached the system handler once, not once for each
        // screen.
        assertEquals(Collections.singletonList(crash), system);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // After the chooser has been taken, no other activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
