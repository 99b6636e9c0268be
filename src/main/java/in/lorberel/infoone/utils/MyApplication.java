/*
 * Sets up process-wide state in onCreate and exposes it through static fields: the application
 * instance, default shared preferences with one shared editor, and the Firebase Analytics and
 * CleverTap clients. Static helpers store app settings, action data and notifications as Gson JSON
 * strings in those preferences, each under its class's toString as the key. Reads fall back to an
 * empty object or list when nothing is stored or the JSON does not parse. Every static member
 * needs onCreate to have run first.
 */
package in.lorberel.infoone.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends MultiDexApplication {

    public static Context appContext;

    public static SharedPreferences prefs;
    /**
     * One editor is shared by all save methods, and each save calls commit, which writes to disk
     * synchronously on the calling thread.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static CleverTapAPI cleverTapApi;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Assigned in onCreate; calling getAppContext before then throws a NullPointerException.
     */
    private static MyApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }


    /**
     * Keeps one entry per action URL in list order. LinkedHashMap keeps the position of a key's
     * first insertion while a later item with the same URL replaces the stored value, so [A url1,
     * B url2, C url1] becomes [C, B]. Null is a valid key, so all items without a URL collapse
     * into one.
     */
    private static List<ActionData> removeDuplicateActions(List<ActionData> actionDatas) {
        Map<String, ActionData> uniqueActionDatas = new LinkedHashMap<>();

        // Loop over initial list to make unique
        for (int i = 0; i < actionDatas.size(); i++) {
            uniqueActionDatas.put(actionDatas.get(i).getAction_url(), actionDatas.get(i));
        }

        return new ArrayList<>(uniqueActionDatas.values());
    }

    public static void saveAppSettings(AppSettings appSettings) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(appSettings);
            // The key is the class's toString, for example "class
            // in.lorberel.infoone.pojos.AppSettings". Renaming or moving the class makes
            // earlier saved data unreachable.
            prefsEditor.putString(AppSettings.class.toString(), json);
            prefsEditor.commit();
            Log.d("MyApplication", "AppSettings DETAILS STORED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveActionData(ArrayList<ActionData> actionData) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(actionData);
            prefsEditor.putString(ActionData.class.toString(), json);
            prefsEditor.commit();
            Log.d("MyApplication", "AppSettings DETAILS STORED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When nothing is stored, getString returns an empty string and Gson returns null for it,
     * which the null check turns into a fresh AppSettings. Malformed JSON lands in the catch with
     * the same result, so callers never get null.
     */
    public static AppSettings getAppSettings() {
        AppSettings result = null;
        Gson gson = new Gson();
        try {
            // Retrieve the saved object:
            String json = prefs.getString(AppSettings.class.toString(), "");
            result = gson.fromJson(json, AppSettings.class);
            if (result == null) {
                result = new AppSettings();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = new AppSettings();
        }
        return result;
    }


    public static void saveNotifications(ArrayList<NotificationModel> notificationModels) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(notificationModels);
            prefsEditor.putString(NotificationModel.class.toString(), json);
            prefsEditor.commit();
            Log.d("MyApplication", "NotificationModel DETAILS STORED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<ActionData> getActionData() {
        ArrayList<ActionData> result = null;
        Gson gson = new Gson();
        try {
            // Retrieve the saved object:
            String json = prefs.getString(ActionData.class.toString(), "");
            result = gson.fromJson(json, new TypeToken<ArrayList<ActionData>>() {
            }.getType());
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        // The cast holds because removeDuplicateActions builds an ArrayList. The saved JSON is not
        // rewritten, so duplicates stay stored and are dropped again on each read.
        return (ArrayList<ActionData>) removeDuplicateActions(result);
    }

    /**
     * Same fallback rules as getActionData, but the list is returned without removing duplicates.
     */
    public static ArrayList<NotificationModel> getNotifications() {
        ArrayList<NotificationModel> result = null;
        Gson gson = new Gson();
        try {
            String json = prefs.getString(NotificationModel.class.toString(), "");
            result = gson.fromJson(json, new TypeToken<ArrayList<NotificationModel>>() {
            }.getType());
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public void onCreate() {
        // Registered before super.onCreate() so CleverTap receives lifecycle callbacks from the
        // first activity on.
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        // Set before any code in onCreate that could reach getAppContext.
        instance = this;
        FontsOverride.setDefaultFont(getApplicationContext(), "SERIF", "fonts/futura-light-bt.ttf");

        // Firebase accepts setPersistenceEnabled only before the database instance is used in any
        // other way, so it is called early here.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();
        try {
            // Assigned before the CleverTap calls, so firebaseAnalytics is set even when CleverTap
            // setup throws, while cleverTapApi may then stay null.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            cleverTapApi = CleverTapAPI.getInstance(getApplicationContext());
            cleverTapApi.enableDeviceNetworkInfoReporting(true);
            // The package name serves as both the channel group ID and the channel ID, with the
            // app name as the display name. The channel uses IMPORTANCE_MAX.
            CleverTapAPI.createNotificationChannelGroup(getApplicationContext(), getPackageName(), getResources().getString(R.string.app_name));
            CleverTapAPI.createNotificationChannel(getApplicationContext(), getPackageName(), getResources().getString(R.string.app_name), getResources().getString(R.string.app_name) + " Specific Channel", NotificationManager.IMPORTANCE_MAX, true);

        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
