package in.lorberel.infoone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app for the tests as its launcher does: the server content the stand-ins read, the
 * start from the launcher intent, time passing, and the activities that the app starts.
 */
public final class AppRunner {

    public static final String SERVER_DIR = "infoone.server.dir";

    /**
     * Hands the stand-ins a copy of the sample server content with these remote config values
     * (key, value, key, value...) in place; a null value drops the key.
     */
    public static File content(String... remoteConfig) throws IOException {
        File sample = new File("stubs/content");
        File dir = Files.createTempDirectory("server").toFile();
        Files.copy(new File(sample, "database.json").toPath(), new File(dir, "database.json").toPath());
        String json = new String(Files.readAllBytes(new File(sample, "remote_config.json").toPath()), StandardCharsets.UTF_8);
        Map<String, String> values = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        for (int i = 0; i < remoteConfig.length; i += 2) {
            if (remoteConfig[i + 1] == null) {
                values.remove(remoteConfig[i]);
            } else {
                values.put(remoteConfig[i], remoteConfig[i + 1]);
            }
        }
        Files.write(new File(dir, "remote_config.json").toPath(), new Gson().toJson(values).getBytes(StandardCharsets.UTF_8));
        System.setProperty(SERVER_DIR, dir.getPath());
        return dir;
    }

    /** The sample content with these edits (regex, replacement, ...) made to its database. */
    public static void database(String... edits) throws IOException {
        File db = new File(content(), "database.json");
        String json = new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            json = json.replaceAll(edits[i], edits[i + 1]);
        }
        Files.write(db.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Binds a new item view of the list to its first item, then to this one; returns the view. */
    public static View rebound(RecyclerView list, int item) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, item);
        return holder.itemView;
    }

    /** Back to the sample content in stubs/content. */
    public static void sampleContent() {
        System.clearProperty(SERVER_DIR);
    }

    /** Lets time pass on the main thread while the stand-ins' background work completes. */
    public static void passTime(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the app from its launcher intent; returns the launcher activity. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            passTime(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits in real time, without moving the main thread's clock, for what the stand-ins finish
     * on their own threads (a fetch, a sign-in) and post to the main thread.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next activity the app started. */
    public static Intent nextStarted() {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Starts the next activity the app started, which must be of this class. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(start(intent));
    }

    /** A returning user's start: the splash, then the home screen after its delay. */
    public static MainActivity home() {
        AppSettings settings = MyApplication.getAppSettings();
        settings.setAppLoaded(true);
        MyApplication.saveAppSettings(settings);
        launch();
        passTime(2000);
        return follow(MainActivity.class);
    }
}
