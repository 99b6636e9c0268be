// Stand-in for Firebase Remote Config (a server): server values are the flat JSON object remote_config.json in the server-content folder (system property infoone.server.dir, default stubs/content). Activated values are kept across app starts, as on a device.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Object process = com.google.firebase.StandInProcess.current();

    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();
    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = new HashMap<>();
    private volatile Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
        // Active values outlive the process, as the service keeps them on the device.
        SharedPreferences storage = storage();
        String saved = storage == null ? null : storage.getString("active", null);
        if (saved != null) {
            active = new Gson().fromJson(saved, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
    }

    private static SharedPreferences storage() {
        Context context = (Context) com.google.firebase.StandInProcess.current();
        return context == null ? null : context.getSharedPreferences("remote_config_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.process != com.google.firebase.StandInProcess.current()) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /** Reads the server values off the caller; the cache time is not kept, every fetch reads the file. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // Fetches are never throttled and developer mode is never read, while Firebase throttles
        // frequent fetches unless developer mode is on.
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(System.getProperty("infoone.server.dir", "stubs/content"), "remote_config.json");
                try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    Map<String, String> values = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                    fetched = values;
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(new Exception("Remote config fetch failed: " + file, e));
                }
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        SharedPreferences storage = storage();
        if (storage != null) {
            storage.edit().putString("active", new Gson().toJson(active)).apply();
        }
        return true;
    }

    /** Reads {@code <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>}. */
    public void setDefaults(int xmlResId) {
        Map<String, String> values = new HashMap<>();
        try {
            Context context = (Context) com.google.firebase.StandInProcess.current();
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            try {
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                        value = parser.nextText();
                    } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                        if (key != null) {
                            values.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Cannot read defaults " + xmlResId, e);
        }
        defaults = values;
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Unlike Firebase, whose true pattern also takes "t", a value of "t" gives false here.
        return getString(key).trim().toLowerCase().matches("true|1|yes|y|on");
    }
}
