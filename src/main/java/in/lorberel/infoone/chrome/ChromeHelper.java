package in.lorberel.infoone.chrome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;

import java.util.ArrayList;

/**
 * Picks the browser that opens links as Custom Tabs.
 */
public class ChromeHelper {

    /**
     * Returns the package of an installed browser that handles http VIEW intents and offers the
     * Custom Tabs service, the default browser first, then the others; null when there is none.
     */
    public static String getCustomTabsPackage(Context context) {
        ArrayList<String> browsers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        // Puts the default browser ahead of the list and keeps the first one whose Custom Tabs
        // service resolves.
        return CustomTabsClient.getPackageName(context, browsers);
    }

    /**
     * Hands the browser KeepAliveService in the Custom Tabs intent, so that it binds the service
     * and keeps this app alive while the tab is open.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", new Intent(context, KeepAliveService.class));
    }
}
