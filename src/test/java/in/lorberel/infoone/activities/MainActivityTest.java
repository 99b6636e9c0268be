package in.lorberel.infoone.activities;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.smartshopping.uae.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the home screen's options menu and its support button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void optionsMenuAboutFeedbackRateAndShare() {
        MainActivity home = AppRunner.home();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_about, 0);
        AboutUsActivity about = AppRunner.follow(AboutUsActivity.class);
        TextView version = about.findViewById(R.id.tv_version);
        assertEquals("Version 1.0  |  Build 1", version.getText().toString());
        assertEquals("InfoOne", ((TextView) ((ViewGroup) version.getParent()).getChildAt(1)).getText().toString());

        menu.performIdentifierAction(R.id.action_feedback, 0);
        Intent email = chosen();
        assertArrayEquals(new String[] {"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("InfoOne Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate: nothing without a market app, the market page with one
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertNull(shadowOf(home).peekNextStartedActivity());
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=in.lorberel.infoone.smartshopping.uae"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals(market.getData(), AppRunner.nextStarted().getData());

        menu.performIdentifierAction(R.id.action_share, 0);
        assertEquals("Shop smarter across the UAE with Smart Shopping UAE.\n\nDownload: https://example.com/smartshopping",
                chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void supportButtonSavesTheContactsThenOpensWhatsAppOrEmail() {
        MainActivity home = AppRunner.home();
        home.findViewById(R.id.fab).performClick();
        String[] asked = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS};
        assertArrayEquals(asked, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // no WhatsApp: an email to support
        assertArrayEquals(new String[] {"support@example.com"}, chosen().getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(operations(home).isEmpty());

        shadowOf(home).grantPermissions(asked);
        home.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // the last batch: the second of the two support numbers
        List<ContentProviderOperation> saved = operations(home);
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, saved.get(0).getUri());
        assertTrue(saved.get(2).toString().contains("data1=+971500000002"));

        shadowOf(home.getPackageManager()).addPackage("com.whatsapp");
        home.findViewById(R.id.fab).performClick();
        assertNotSame(saved, operations(home));
        Intent chat = chosen();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("smsto:971500000001@s.whatsapp.net", chat.getDataString());
    }

    /** The intent inside the chooser the app started last. */
    private static Intent chosen() {
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static List<ContentProviderOperation> operations(MainActivity home) {
        return shadowOf(home.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
    }
}
