/*
 * Records user actions as analytics events for three sinks. Every log method builds a map of event
 * properties and pushes it to CleverTap under a spaced event name. It sends the same map to
 * Firebase Analytics as a bundle under an underscored name, and it adds a breadcrumb line to
 * Crashlytics. Each map also carries the app name, package name, current time and stored auth id,
 * all read through MyApplication, so these methods rely on MyApplication.onCreate having set up
 * the context, preferences and both analytics clients. Every method catches its own exceptions, so
 * a logging failure never reaches the caller.
 */
package in.lorberel.infoone.utils;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.smartshopping.uae.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {


    /**
     * Converts an event map into a Firebase parameter bundle. Spaces in keys become underscores,
     * so "Site Name" is stored as "Site_Name". A null value is stored as a null string under its
     * key. Values of other types, such as the Date under "Date" or a Boolean flag, are skipped, so
     * Firebase receives only the string and null properties while CleverTap gets the whole map.
     */
    public static Bundle toBundle(Map<String, Object> map) {
        Bundle params = new Bundle();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Only string values go into the bundle
                if (entry.getValue() == null || entry.getValue() instanceof String) {
                    params.putString(entry.getKey().replace(" ", "_"), (String) entry.getValue());
                }
            }
        } catch (Exception e) {
            // If a key is null, the replace call throws and the loop stops. The bundle with
            // whatever entries were copied before that point is still returned, and HashMap
            // iteration order decides which entries those are.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Takes the site title, URL and child flag from the given action data. A null actionData
     * throws on the first getter inside the try, so no sink receives anything.
     */
    public static void logShortcutCreated(ActionData actionData) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Site Name", actionData.getTitle());
            params.put("Site URL", actionData.getAction_url());
            params.put("ChildAvailable", actionData.getChildAvailable());
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            // The CleverTap push runs first. If cleverTapApi is still null because its setup
            // failed in MyApplication.onCreate, the NullPointerException is caught below and the
            // Firebase and Crashlytics calls after it are skipped. The same order holds in every
            // log method here.
            MyApplication.cleverTapApi.event.push("Shortcut Created", params);
            MyApplication.firebaseAnalytics.logEvent("Shortcut_Created", toBundle(params));
            Crashlytics.log("Shortcut Created");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same site properties as logShortcutCreated, plus "Browser", which holds the
     * caller's choice string as given.
     */
    public static void logItemClicked(ActionData actionData, String choice) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Site Name", actionData.getTitle());
            params.put("Site URL", actionData.getAction_url());
            params.put("ChildAvailable", actionData.getChildAvailable());
            params.put("Browser", choice);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Item Clicked", params);
            MyApplication.firebaseAnalytics.logEvent("Item_Clicked", toBundle(params));
            // Unlike the other methods, this breadcrumb includes the site title, so a site titled
            // "Offers" is logged as "Offers Item Clicked " with a trailing space.
            Crashlytics.log(actionData.getTitle() + " Item Clicked ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the search term under "Searched For", which Firebase receives as "Searched_For". A
     * null term still reaches both sinks, as a null value.
     */
    public static void logSearchClicked(String search) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Searched For", search);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Search Clicked", params);
            // Here the Crashlytics breadcrumb is written before the Firebase call, so it is
            // recorded even when the Firebase call throws.
            Crashlytics.log("Search Clicked");
            MyApplication.firebaseAnalytics.logEvent("Search_Clicked", toBundle(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records a navigation menu entry by its title and URL. Both are strings, so unlike the
     * boolean flags in other events they reach Firebase as well as CleverTap.
     */
    public static void logNavigationMenuClicked(String title, String url) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Title", title);
            params.put("URL", url);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Navigation Menu Clicked", params);
            Crashlytics.log("Navigation Menu Clicked");
            MyApplication.firebaseAnalytics.logEvent("Navigation_Menu_Clicked", toBundle(params));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void logRatedApp(boolean rated) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // "Rated" is a Boolean, so toBundle leaves it out and only CleverTap receives the
            // flag. The Firebase event carries just the shared string fields.
            params.put("Rated", rated);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Rated App", params);
            MyApplication.firebaseAnalytics.logEvent("Rated_App", toBundle(params));
            Crashlytics.log("Rated App");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The category goes under the key spelled "Categeory". Any query or dashboard reading this
     * property must use that exact spelling, and Firebase gets the same key because it has no
     * spaces.
     */
    public static void logAddedToFavourites(ActionData actionData, String cat) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Site Name", actionData.getTitle());
            params.put("Site URL", actionData.getAction_url());
            params.put("ChildAvailable", actionData.getChildAvailable());
            params.put("Categeory", cat);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Added To Favourites", params);
            MyApplication.firebaseAnalytics.logEvent("Added_To_Favourites", toBundle(params));
            Crashlytics.log("Added To Favourites");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same "Categeory" key as logAddedToFavourites, so both events can be grouped by the
     * same category property.
     */
    public static void logMoreScreenOpened(String cat) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Categeory", cat);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("More Screen Opened", params);
            MyApplication.firebaseAnalytics.logEvent("More_Screen_Opened", toBundle(params));
            Crashlytics.log("More Screen Opened");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logDevPromoClicked(String title, String url) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Title", title);
            params.put("URL", url);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            // One name, "DEV_PROMO_CLICKED", is used for CleverTap, Firebase and Crashlytics
            // alike, instead of the spaced and underscored pair the other methods use.
            MyApplication.cleverTapApi.event.push("DEV_PROMO_CLICKED", params);
            Crashlytics.log("DEV_PROMO_CLICKED");
            MyApplication.firebaseAnalytics.logEvent("DEV_PROMO_CLICKED", toBundle(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logAppShared(boolean shared) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // As with "Rated", the Boolean "Shared" reaches CleverTap only.
            params.put("Shared", shared);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("App Shared", params);
            MyApplication.firebaseAnalytics.logEvent("App_Shared", toBundle(params));
            Crashlytics.log("App Shared");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logRemovedFromFavourites(ActionData site, String source) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Site Name", site.getTitle());
            params.put("Site URL", site.getAction_url());
            params.put("ChildAvailable", site.getChildAvailable());
            // The source string is stored under a key equal to the event name, "Removed From
            // Favourites", which Firebase receives as "Removed_From_Favourites".
            params.put("Removed From Favourites", source);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Removed From Favourites", params);
            MyApplication.firebaseAnalytics.logEvent("Removed_From_Favourites", toBundle(params));
            Crashlytics.log("Removed From Favourites");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logDeeplinkOpened(String deeplinkUrl, String replaceUrl) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Both keys already use underscores, so "Extracted_URL" and "Deeplink_URL" are
            // identical in CleverTap and Firebase, and so are the event names.
            params.put("Extracted_URL", replaceUrl);
            params.put("Deeplink_URL", deeplinkUrl);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Deeplink_Opened", params);
            MyApplication.firebaseAnalytics.logEvent("Deeplink_Opened", toBundle(params));
            Crashlytics.log("Deeplink_Opened");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logSupportClicked(boolean needSupport) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The Boolean "Need Support" is dropped by toBundle, so the flag is visible only in
            // CleverTap.
            params.put("Need Support", needSupport);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Support Clicked", params);
            MyApplication.firebaseAnalytics.logEvent("Support_Clicked", toBundle(params));
            Crashlytics.log("Support Clicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logFavouritesOpened(boolean noFavourites) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // This property is a Boolean, so only CleverTap sees it, and the Firebase event holds
            // just the app, package and user fields.
            params.put("Favourites Accessed", true);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Favourites Opened", params);
            MyApplication.firebaseAnalytics.logEvent("Favourites_Opened", toBundle(params));
            Crashlytics.log("Favourites Opened");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logNotificationsScreenOpened(boolean val) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("NotificationsScreen Accessed", true);
            params.put("App Name", UiUtils.getString(R.string.app_name, MyApplication.getAppContext()));
            params.put("Package Name", MyApplication.getAppContext().getPackageName());
            params.put("Date", new Date());
            params.put("UserID", MyApplication.getAppSettings().getAuth_id());
            MyApplication.cleverTapApi.event.push("Notifications Screen Opened", params);
            // The CleverTap name "Notifications Screen Opened" differs from the Firebase name
            // "NotificationsScreen_Opened" by more than the space-to-underscore change, so
            // matching these events across sinks needs both names.
            MyApplication.firebaseAnalytics.logEvent("NotificationsScreen_Opened", toBundle(params));
            Crashlytics.log("NotificationsScreen Opened");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
