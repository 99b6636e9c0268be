/*
 * Checks that one item tap on home logs a single event to CleverTap, Firebase Analytics and
 * Crashlytics, each under its own form of the name. It also checks that AnalyticsEvents.toBundle
 * keeps only string and null values and turns spaces in keys into underscores. The static logged
 * lists are cleared first so that only this test's events are compared.
 */
package in.lorberel.infoone.utils;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.smartshopping.uae.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 19: analytics events reach CleverTap, Firebase Analytics and Crashlytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Test
    public void openingAnItemReachesAllThreeServices() {
        CleverTapAPI.logged.clear();
        FirebaseAnalytics.logged.clear();
        Crashlytics.logged.clear();
        MainActivity home = AppRunner.home();
        RecyclerView rows = home.findViewById(R.id.recycler_View);
        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_items)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("Item Clicked"), CleverTapAPI.logged);
        assertEquals(Arrays.asList("Item_Clicked"), FirebaseAnalytics.logged);
        // The Crashlytics text has a trailing space, and the comparison is exact.
        assertEquals(Arrays.asList("Gadget Shop Item Clicked "), Crashlytics.logged);
    }

    @Test
    public void bundleKeepsStringAndNullValuesUnderUnderscoredKeys() {
        Map<String, Object> params = new HashMap<>();
        params.put("Site Name", "Gadget Shop");
        params.put("UserID", null);
        params.put("Rated", true);
        params.put("Date", new Date());
        params.put("ChildAvailable", 0);
        Bundle bundle = AnalyticsEvents.toBundle(params);
        // The Boolean, Date and Integer values are dropped. Of the kept keys, "Site Name" gets an
        // underscore, while UserID contains no space and stays as it is.
        assertEquals(new HashSet<>(Arrays.asList("Site_Name", "UserID")), bundle.keySet());
        assertEquals("Gadget Shop", bundle.getString("Site_Name"));
        assertNull(bundle.getString("UserID"));
    }
}
