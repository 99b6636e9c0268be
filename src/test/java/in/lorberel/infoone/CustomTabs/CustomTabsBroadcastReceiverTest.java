/*
 * Checks the two actions the app puts into its Custom Tabs intent: the toolbar button adds the
 * opened item to favourites with a toast, and the first menu item shares the item's link through a
 * chooser. The test fires each PendingIntent itself, as the browser would. It then reads the
 * results from the toast, from MyApplication's saved favourites and from the activities the app
 * started.
 */
package in.lorberel.infoone.CustomTabs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the Custom Tabs browser's "Add to favourites" and "Share..." actions. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsBroadcastReceiverTest {

    /**
     * JUnit runs this after every test, failing ones included, so the flag is always reset.
     */
    @After
    public void tearDown() throws Exception {
        // the app keeps "a Custom Tabs browser was found" for good; the next tests have none
        java.lang.reflect.Field found = MainActivity.class.getDeclaredField("chromeAvailable");
        // The flag is written by reflection; setAccessible lets the test set it whatever its
        // access.
        found.setAccessible(true);
        found.set(null, false);
    }

    @Test
    public void browserActionsAddToFavouritesAndShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs a package with the browser's name before the app starts; the asserts below show
        // the app sends the tab to it.
        shadowOf(app.getPackageManager()).addPackage("com.android.chrome");
        MainActivity home = AppRunner.home();
        // In the sample content, row 1's second item is Gadget Shop; tapping it starts the Custom
        // Tabs intent that is taken, not run, next.
        RecyclerView rows = home.findViewById(R.id.recycler_View);
        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_items)).getChildAt(1).performClick();

        Intent tab = AppRunner.nextStarted();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://gadgets.example.com/", tab.getDataString());
        Bundle button = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE);
        assertEquals("Add to favourites", button.getString(CustomTabsIntent.KEY_DESCRIPTION));
        // the browser fires them: the receiver gets the application's context, as on a phone
        ((PendingIntent) button.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).send(app, 0, null);
        // The broadcast is handled on the main looper, so the clock must move before the toast and
        // the saved list can be checked.
        AppRunner.passTime(100);
        assertEquals("Gadget Shop Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Gadget Shop", MyApplication.getActionData().get(0).getTitle());

        // Share is the first of the menu items the app adds.
        ArrayList<Bundle> menu = tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS);
        assertEquals("Share...", menu.get(0).getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE));
        ((PendingIntent) menu.get(0).getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).send(app, 0, null);
        AppRunner.passTime(100);
        // The share is wrapped in a chooser: the inner ACTION_SEND carries the title as subject
        // and begins its text with the link.
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Gadget Shop", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://gadgets.example.com/\n\nCheck out InfoOne"));
    }
}
