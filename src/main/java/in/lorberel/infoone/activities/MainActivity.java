/*
 * Main screen of the app. It reads a list of items from the Firebase Realtime Database node named
 * after the package key, shows them in a RecyclerView and builds the drawer menu from each item's
 * header. Item URLs open in a Custom Tab when a Custom Tabs package is found, or in an in-app web
 * view otherwise. Each opened site raises a stored count, and once the count reaches the
 * remote-configured threshold a rewarded or interstitial ad is shown, after which the ad callbacks
 * reset the count. Static fields carry the context, remote config, ads config and Custom Tabs
 * state between static helpers and instance code, so onCreate must run before any static helper is
 * called.
 */
package in.lorberel.infoone.activities;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.thefinestartist.finestwebview.FinestWebView;

import in.lorberel.infoone.CustomTabs.CustomTabsBroadcastReceiver;
import in.lorberel.infoone.adapters.InfoOneAdapter;
import in.lorberel.infoone.chrome.ChromeHelper;
import in.lorberel.infoone.notifications.SendNotificationActivity;
import in.lorberel.infoone.notifications.ShowNotificationsActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.AdsConfig;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.pojos.ChildActionData;
import in.lorberel.infoone.pojos.DeveloperPromo;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the drawer's item listener, so every menu item built by populateDrawerMenu
 * is routed to onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to this activity in onCreate. createShortcut, launchActionUrl and showChildActionsDialog
     * use it for resources, broadcasts and dialogs, so they only work once onCreate has run.
     */
    public static Context appContext;
    /**
     * Rebuilt by launchActionUrl for the item being opened and read by showChildActionsDialog.
     * Position i in the dialog maps to index i of that item's getSimpleChild() list.
     */
    static ArrayList<String> childTitles = new ArrayList<>();
    static ArrayAdapter<String> childAdapter;
    /**
     * Built afresh on every launchActionUrl call and reused by the child dialog, so a child URL
     * opens with the toolbar and menu items of its parent.
     */
    static CustomTabsIntent customTabsIntent;
    /**
     * In the code shown this is only ever set to true, once launchActionUrl has found a Custom
     * Tabs package.
     */
    static boolean chromeAvailable;
    /**
     * Assigned in onCreate; every config key read in this class goes through this instance.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Parsed from the ADS_CONFIG JSON in initAds at the end of onCreate. onResume and
     * onBackPressed read it afterwards.
     */
    public static AdsConfig adsConfig;
    /**
     * Static so that the static updateCounterVisibility can reach it. It stays null until
     * onCreateOptionsMenu has run.
     */
    private static TextView favCounter;
    DrawerLayout drawerLayout;
    DatabaseReference databaseRef;
    /**
     * Kept so that onDestroy can detach the same listener that onCreate attached.
     */
    private ValueEventListener homeListener;
    RecyclerView recyclerView;
    NavigationView navigationView;
    AppSettings appSettings;
    /**
     * The AdMob or the Facebook pair of ad objects is created, never both, depending on
     * REWARD_AD_NETWORK_PROVIDER. The unused pair stays null, which is why every use is
     * null-checked.
     */
    RewardedVideoAd fbRewardedVideo;
    private TextView notificationCounter;
    private ArrayList<InfoOneData> infoList;
    private InfoOneAdapter infoAdapter;
    private ProgressDialog progressDialog;
    private String logTag = "Main Activity";
    private InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.reward.RewardedVideoAd admobRewardedVideo;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * True from the moment an exit ad is shown until the exit confirmation dialog is dismissed.
     * While it is true, the ad display callbacks leave the site count unchanged.
     */
    private boolean exitAdShown;
    private int selectedIndex = -1;
    private View headerView;

    Gson gson = new Gson();

    // Shows the favourites counter only when there is at least one favourite.
    public static void updateCounterVisibility(int size) {
        // onResume calls this before the options menu exists on first start; the null check turns
        // that call into a no-op.
        if (favCounter != null) {
            if (size > 0) {
                favCounter.setVisibility(View.VISIBLE);
            } else {
                favCounter.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Installs a launcher shortcut through the legacy INSTALL_SHORTCUT broadcast. The shortcut
     * reopens this activity with the action URL in an extra keyed by the ActionData class name,
     * which onCreate reads first. The broadcast is sent from the Glide callback after the image
     * loads or fails, while the snackbar appears at once.
     */
    public static void createShortcut(final View v, final ActionData data) {
        Intent shortcutIntent = new Intent(appContext, MainActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // Uses the runtime class of appContext, which is this activity once onCreate has set it.
        shortcutIntent.setClassName(appContext, appContext.getClass().getName());
        shortcutIntent.putExtra(ActionData.class.getName(), data.getAction_url());

        final Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.getTitle());
        // Asks the launcher not to add a second copy when a shortcut with the same intent exists.
        addIntent.putExtra("duplicate", false);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        // The image is requested at 128 by 128 pixels, and each of the two callbacks below sends
        // the broadcast, so the shortcut is installed whether or not the image arrives.
        Glide.with(appContext)
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(128, 128))
                .asBitmap()
                .load(data.getImage_url())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Forces exactly 128 by 128 pixels, whatever size Glide delivered.
                        Bitmap newIcon = Bitmap.createScaledBitmap(resource, 128, 128, true);
                        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newIcon);
                        appContext.sendBroadcast(addIntent);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On a failed load the app's launcher icon is attached as a resource
                        // reference instead of a bitmap.
                        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(appContext, R.mipmap.ic_launcher));
                        appContext.sendBroadcast(addIntent);
                    }
                });

        Snackbar.make(v, "Shortcut to " + data.getTitle() + " added on Home screen.", Snackbar.LENGTH_LONG)
                .show();

        AnalyticsEvents.logShortcutCreated(data);
    }

    /**
     * Opens an item. An item flagged with children shows a chooser of child links; otherwise its
     * own URL opens in a Custom Tab or in an in-app web view. In every case the stored site count
     * rises by one, and onResume and onBackPressed compare it with AD_AFTER_X_SITES.
     */
    public static void launchActionUrl(final ActionData data) {
        Bitmap icon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.favorite);
        Intent intent = new Intent(appContext, CustomTabsBroadcastReceiver.class);
        Bundle extras = new Bundle();
        extras.putSerializable(ActionData.class.getName(), data);
        intent.putExtra("bundle", extras);
        intent.setAction("IS_FAV");
        // Both PendingIntents use request code 0 but carry different actions (IS_FAV and
        // IS_SHARE), so the system keeps them apart. FLAG_CANCEL_CURRENT replaces any earlier one,
        // so the receiver gets this launch's data.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        //Set Share Action
        Intent actionIntent = new Intent(appContext, CustomTabsBroadcastReceiver.class);
        Bundle shareExtras = new Bundle();
        shareExtras.putSerializable(ActionData.class.getName(), data);
        actionIntent.putExtra("bundle", shareExtras);
        actionIntent.setAction("IS_SHARE");
        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(appContext, 0, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Launch Url
        String pkg = ChromeHelper.getCustomTabsPackage(appContext);
        // When ChromeHelper finds no Custom Tabs package, Chrome is used directly if it is
        // installed and enabled; isPackageEnabled returns false when it is not installed.
        if (pkg == null) {
            try {
                if (isPackageEnabled("com.android.chrome", appContext.getPackageManager())) {
                    pkg = "com.android.chrome";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.addMenuItem("Share...", sharePendingIntent);
        builder.enableUrlBarHiding();
        // Instant Apps are allowed to handle the URL.
        builder.setInstantAppsEnabled(true);
        builder.setToolbarColor(ContextCompat
                .getColor(appContext, R.color.colorPrimary));
        // The favourites button appears only for items with a non-empty title. Data built from a
        // shortcut, notification or deep link sets only a URL, so those pages show no favourites
        // button.
        if (!(data.getTitle() == null) && !data.getTitle().equals(""))
            builder.setActionButton(icon, "Add to favourites", pendingIntent, true);
        customTabsIntent = builder.build();
        // The package and keep-alive extra are set only when a package was found; otherwise the
        // intent has no target package and chromeAvailable keeps its previous value.
        if (pkg != null) {
            customTabsIntent.intent.setPackage(pkg);
            ChromeHelper.addKeepAliveExtra(appContext, customTabsIntent.intent);
            chromeAvailable = true;
        }

        // Reset on each call so titles from a previously opened item never appear in this item's
        // dialog.
        childTitles = new ArrayList<>();
        // Only the value 1 triggers the chooser; any other value opens the parent's own URL.
        if (data.getChildAvailable() == 1) {
            for (ChildActionData child : data.getSimpleChild()) {
                childTitles.add(child.getChild_title());
            }
            childAdapter = new ArrayAdapter<>(
                    appContext,
                    android.R.layout.select_dialog_item, childTitles);
            showChildActionsDialog(data);
        } else {
            String event = "";
            // A URL that URLUtil rejects matches neither branch: nothing opens and no click event
            // is logged, yet the site count below still rises.
            if (chromeAvailable && URLUtil.isValidUrl(data.getAction_url())) {
                customTabsIntent.launchUrl(appContext, Uri.parse(data.getAction_url()));
                event = "Chrome";
                AnalyticsEvents.logItemClicked(data, event);
            } else if (URLUtil.isValidUrl(data.getAction_url())) {
                new FinestWebView.Builder(appContext)
                        .iconDefaultColor(appContext.getResources().getColor(R.color.white))
                        .updateTitleFromHtml(true)
                        .showSwipeRefreshLayout(false)
                        .webViewJavaScriptEnabled(true)
                        .showIconForward(false)
                        .show(data.getAction_url());
                event = "Other Browser";
                AnalyticsEvents.logItemClicked(data, event);
            }
        }
        // Increase site visit count
        AppSettings appSettings = MyApplication.getAppSettings();
        appSettings.setSitesCount(appSettings.getSitesCount() + 1);
        // Update app setting object
        MyApplication.saveAppSettings(appSettings);
    }

    /**
     * The same listener serves both buttons; the caller tells them apart through the which
     * argument.
     */
    private void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create()
                .show();
    }

    /**
     * Adds a phone-only contact unless the number already matches a phonebook entry. The three
     * operations are applied as one batch through the contacts provider.
     */
    private void saveSupportContact(String name, String number) {
        // A number already in the phonebook is not saved again
        Cursor existing = getApplicationContext().getContentResolver().query(Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), null, null, null, null);
        // A null cursor skips the duplicate check and the contact is inserted anyway.
        if (existing != null) {
            int count = existing.getCount();
            existing.close();
            if (count > 0) {
                return;
            }
        }
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        // The raw contact, with a null account type and name, must stay operation 0, because the
        // name and phone rows take their RAW_CONTACT_ID from the back reference to index 0.
        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        );

        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build()
        );

        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build()
        );

        // Failures are only printed, so the caller gets no signal and the contact may simply be
        // missing.
        try {
            getApplicationContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        } catch (OperationApplicationException operationApplicationException) {
            operationApplicationException.printStackTrace();
        }
    }

    /**
     * The menu titles double as query keys. The home title makes loadMenuSection show the whole
     * list, and any other title is matched against the header field. Two items sharing a header
     * produce two identical menu entries.
     */
    private void populateDrawerMenu(ArrayList<InfoOneData> infoList) {
        Menu navMenu = navigationView.getMenu();
        // The data listener runs again on each change: the menu is built afresh
        navMenu.clear();
        // Home always comes first, ahead of the headers in database order.
        navMenu.add(getResources().getString(R.string.menu_home)).setCheckable(true);

        // Header item
        for (InfoOneData item : infoList) {
            navMenu.add(item.getHeader()).setIcon(null).setCheckable(true);
        }
        // Spaces
        navMenu.add("").setCheckable(false);
        navMenu.add("").setCheckable(false);


        navigationView.invalidate();
    }

    /**
     * Returns the enabled flag from ApplicationInfo, or false when no package of that name is
     * installed.
     */
    public static boolean isPackageEnabled(String pkg, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(pkg, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Relies on launchActionUrl having just filled childAdapter from this same actionData, and on
     * the static customTabsIntent built in that call. A child with an invalid URL closes the
     * dialog without opening anything or logging. A valid one logs the parent's data, not the
     * child's.
     */
    public static void showChildActionsDialog(final ActionData actionData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(actionData.getTitle());
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(childAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String event = "";
                if (chromeAvailable && URLUtil.isValidUrl(actionData.getSimpleChild().get(which).getChild_action_url())) {
                    customTabsIntent.launchUrl(appContext, Uri.parse(actionData.getSimpleChild().get(which).getChild_action_url()));
                    event = "Chrome";
                } else if (URLUtil.isValidUrl(actionData.getSimpleChild().get(which).getChild_action_url())) {
                    new FinestWebView.Builder(appContext)
                            .iconDefaultColor(appContext.getResources().getColor(R.color.white))
                            .updateTitleFromHtml(true)
                            .showSwipeRefreshLayout(false)
                            .webViewJavaScriptEnabled(true)
                            .showIconForward(false)
                            .show(actionData.getSimpleChild().get(which).getChild_action_url());
                    event = "Other Browser";
                } else {
                    return;
                }
                // Log event
                AnalyticsEvents.logItemClicked(actionData, event);
            }
        });
        builder.show();
    }

    /**
     * Prefers a WhatsApp chat with the support number and falls back to an email chooser when
     * WhatsApp is not installed.
     */
    private void contactSupport(String whatsAppNumber, String appName) {
        PackageManager packageManager = this.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when WhatsApp is absent, and that
            // exception selects the email branch.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            String toNumber = whatsAppNumber + "@s.whatsapp.net";
            Uri uri = Uri.parse("smsto:" + toNumber);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, appName);
            startActivity(Intent.createChooser(sendIntent, ""));
        } catch (PackageManager.NameNotFoundException e) {
            // WhatsApp is not installed, send email instead
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/email");
            // The recipient comes from BG_RECEIVER_EMAILS_TO as a single string, and the body ends
            // with the stored FCM token.
            sendIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { MainActivity.remoteConfig.getString("BG_RECEIVER_EMAILS_TO") });
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    UiUtils.getString(R.string.app_name, appContext) + " Support");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi,\n Type your message below\n\n\n\n"
                    + "FCM Token: " + MyApplication.getAppSettings().getFcmToken());
            startActivity(Intent.createChooser(sendIntent, "Contact using:"));
        }

    }

    /**
     * Maps custom schemes to web schemes by looking only at the text before the first colon.
     * Example: "krs:a" has first segment "krs", so it becomes "https" + ":a" = "https:a", and
     * "kr:a" becomes "http:a". A converted link is logged as an opened deep link; any other input
     * is returned unchanged and not logged.
     */
    public static String normalizeUrlScheme(String scheme) {
        String url = "";
        if (scheme.split(":")[0].contains("krs")) {
            url = scheme.split(":")[0].replace("krs", "https")
                    + scheme.substring(scheme.split(":")[0].length());
            AnalyticsEvents.logDeeplinkOpened(scheme, url);
            return url;
        } else if (scheme.split(":")[0].contains("kr")) {
            url = scheme.split(":")[0].replace("kr", "http")
                    + scheme.substring(scheme.split(":")[0].length());
            AnalyticsEvents.logDeeplinkOpened(scheme, url);
            return url;
        }
        return scheme;
    }

    /**
     * Requests only the permissions still missing, with request code 1, which
     * onRequestPermissionsResult handles. It returns false right away, before the user answers, so
     * a caller cannot wait on the result.
     */
    private boolean checkContactPermissions() {
        int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int contactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (contactPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
            return false;
        }
        return true;
    }

    /**
     * Joins the last two dot-separated segments of the package name with an underscore, for
     * example "p.q.r" gives "q_r". The result names the database node read in onCreate, and a
     * package name with no dot would fail on index length minus 2.
     */
    private String getPackageKey() {
        String packageName = getApplicationContext().getPackageName();
        String[] packageArray = packageName.split("\\.");
        return packageArray[packageArray.length - 2] + "_" + packageArray[packageArray.length - 1];
    }

    /**
     * Opens an email chooser to the BG_RECEIVER_EMAILS_TO address, with the stored FCM token
     * appended after the typing area of the body.
     */
    private void feedback() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { MainActivity.remoteConfig.getString("BG_RECEIVER_EMAILS_TO") });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                UiUtils.getString(R.string.app_name, appContext)  + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi,\n Type your message below\n\n\n Don't delete this line Token: "
                + MyApplication.getAppSettings().getFcmToken() + "\n");
        startActivity(Intent.createChooser(emailIntent, "Contact using:"));
    }

    /**
     * Provider 1 means AdMob and provider 2 means Facebook. The rewarded video is preferred, the
     * interstitial is the fallback, and if neither has loaded, or the provider is any other value,
     * nothing is shown.
     */
    private void showRewardAd() {
        if (adsConfig.getREWARD_AD_NETWORK_PROVIDER() == 1) {
            if (admobRewardedVideo != null && admobRewardedVideo.isLoaded()) {
                admobRewardedVideo.show();
            } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
        } else if (adsConfig.getREWARD_AD_NETWORK_PROVIDER() == 2) {
            if (fbRewardedVideo != null && fbRewardedVideo.isAdLoaded()) {
                fbRewardedVideo.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        }
    }

    /**
     * Reads ADS_CONFIG from remote config. When AD_AFTER_X_SITES is 0, no ad objects are created
     * at all, so showRewardAd finds nothing to show. Otherwise only the chosen provider's objects
     * are created and its rewarded video starts loading; the interstitial is only requested after
     * the rewarded video fails.
     */
    private void initAds() {
        gson = new Gson();
        adsConfig = gson.fromJson(remoteConfig.getString("ADS_CONFIG"), AdsConfig.class);

        AdSettings.addTestDevice("81f253c6-f2af-4919-ab0f-300ba12fe00e");

        // A threshold of 0 turns off site-count ads. onResume and onBackPressed check the same
        // zero before comparing counts.
        if (adsConfig.getAD_AFTER_X_SITES() != 0) {
            if (adsConfig.getREWARD_AD_NETWORK_PROVIDER() == 1) {
                MobileAds.initialize(this, adsConfig.getADMOB_APP_ID());
                admobRewardedVideo = MobileAds.getRewardedVideoAdInstance(this);
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(adsConfig.getADMOB_INTERSTITIAL_AD_ID());
                loadAdmobRewardedVideo();

            } else if (adsConfig.getREWARD_AD_NETWORK_PROVIDER() == 2) {
                AdSettings.addTestDevice("8bc905d2-41b0-48e0-89bd-ed1d3616a805");
                fbRewardedVideo = new RewardedVideoAd(this, adsConfig.getFB_REW_ID());
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, adsConfig.getFB_INTERSTITIAL_AD_ID());
                loadFbRewardedVideo();
            }

        }
    }

    /**
     * Sets the listener before every load. A load error switches to loading the Facebook
     * interstitial, and closing the video starts loading the next one. The impression callback
     * resets the site count unless the ad was shown at exit.
     */
    private void loadFbRewardedVideo() {
        fbRewardedVideo.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(logTag, "Rewarded video ad failed to load: " +
                        error.getErrorMessage());
                // Load FB Interstitial
                loadFbInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad was clicked.
                Log.d(logTag, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d(logTag, "Rewarded video ad impression logged!");
                // If not exit then reset ad count
                if (!exitAdShown) {
                    // Reset ad count
                    appSettings.setSitesCount(0);
                    MyApplication.saveAppSettings(appSettings);
                    Log.e("ADMOB", "onRewardedVideoStarted");
                }

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Called after rewarded video completes playing.
                Log.d(logTag, "Rewarded video completed!");

            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded Video View Closed, load the next one
                loadFbRewardedVideo();
                Log.d(logTag, "Rewarded video ad closed!");

            }
        });
        fbRewardedVideo.loadAd();
    }

    /**
     * Sets the AdMob listener before each load. Video start resets the site count unless this is
     * an exit ad, closing reloads the next video, and a failed load requests the AdMob
     * interstitial instead.
     */
    private void loadAdmobRewardedVideo() {
        admobRewardedVideo.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                Log.e("ADMOB", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("ADMOB", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() { //Video Opened/ Shown
                // If not exit then reset ad count
                if (!exitAdShown) {
                    // Reset ad count
                    appSettings.setSitesCount(0);
                    MyApplication.saveAppSettings(appSettings);
                    Log.e("ADMOB", "onRewardedVideoStarted");
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                loadAdmobRewardedVideo();
                Log.e("ADMOB", "onRewardedVideoAdClosed");

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("ADMOB", "onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("ADMOB", "onRewardedVideoAdLeftApplication ");

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e("ADMOB", "onRewardedVideoAdFailedToLoad " + i);
                loadAdmobInterstitial();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("ADMOB", "onRewardedVideoCompleted");
            }
        });

        admobRewardedVideo.loadAd(adsConfig.getADMOB_REW_ID(),
                new AdRequest.Builder().addTestDevice("3A358415B233D9B98DDFC433795EC072").build());
    }

    /**
     * Loads the Facebook interstitial. Display resets the site count unless this is an exit ad,
     * and dismissal loads the next one. A load error is not retried here.
     */
    private void loadFbInterstitial() {
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // If not exit then reset ad count
                if (!exitAdShown) {
                    // Reset ad count
                    appSettings.setSitesCount(0);
                    MyApplication.saveAppSettings(appSettings);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFbInterstitial();
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Loads the AdMob interstitial. Opening it resets the site count unless this is an exit ad,
     * and closing it loads the next one. A failed load is not retried.
     */
    private void loadAdmobInterstitial() {
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                // If not exit then reset ad count
                if (!exitAdShown) {
                    // Reset ad count
                    appSettings.setSitesCount(0);
                    MyApplication.saveAppSettings(appSettings);
                }
            }

            @Override
            public void onAdClosed() {
                // Reload
                loadAdmobInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                // Called when the user has left the app.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when the ad request fails.
            }
        });
        admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("3A358415B233D9B98DDFC433795EC072").build());
    }

    /**
     * Checks whether a newer version is available on the market
     */
    public void checkForUpdate() {
        // Parses the installed versionName and the APP_UPDATE value as floats and compares them;
        // for example 1.5 against 1.6 gives a negative result and shows the dialog. Any exception,
        // such as a non-numeric value, is caught and no dialog appears.
        try {
            Runnable updateRunnable = new Runnable() {
                @Override
                public void run() {
                    // The Update button runs rate(null), which opens the store page when a store
                    // app can handle it.
                    rate(null);
                }
            };

            boolean forceUpdate = MainActivity.remoteConfig.getBoolean("BG_ENABLE_FORCE_UPDATE");

            String currentVersion = getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            float latestVersionCode = Float.parseFloat(MainActivity.remoteConfig.getString("APP_UPDATE"));
            if (Float.compare(Float.parseFloat(currentVersion), latestVersionCode) < 0) {
                // With BG_ENABLE_FORCE_UPDATE set, the negative button label is passed as an empty
                // string instead of "Cancel".
                UiUtils.showConfirmDialog(appContext, "Update Available",
                        "New version of " + UiUtils.getString(R.string.app_name, appContext)
                                + " is available in play store. Please update to get " +
                                "latest features.", updateRunnable, "Update", forceUpdate ? "" : "Cancel");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Slide ad open
    public void openSliderAd(String url) {
        drawerLayout.closeDrawer(GravityCompat.START);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceAll("\\s", ""))));

            // Create shortcut
            ActionData actionData = new ActionData();
            actionData.setTitle("NitrousNews");
            actionData.setAction_url("https://play.google.com/store/apps/details?id=com.example.nitrousnews");
            actionData.setImage_url(
                    "https://files.example/nitrous_news.png");
            createShortcut(getWindow().getDecorView().getRootView(), actionData);
            // Log event
            AnalyticsEvents.logNavigationMenuClicked("SLIDER_AD_CLICKED", url);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void about(View v) {
        // The drawer is closed after the new activity is started.
        startActivity(new Intent(appContext, AboutUsActivity.class));
        drawerLayout.closeDrawer(GravityCompat.START);
        AnalyticsEvents.logNavigationMenuClicked("ABOUT", "");
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Each button sets
     * SplashActivity.launched to true, which makes the check in onBackPressed skip this dialog
     * afterwards.
     */
    public void showRateDialog() {
        // Show rating alert
        AlertDialog.Builder alert = new AlertDialog.Builder(appContext, R.style.AppCompatAlertDialogStyle);
        alert.setTitle("Rate Our App");
        alert.setCancelable(false);

        alert.setMessage("If you love our app, please a take a moment to rate it.");

        alert.setNegativeButton("Send Feedback", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SplashActivity.launched = true;
                feedback();
            }
        });

        alert.setNeutralButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SplashActivity.launched = true;
                // Not Now sends the whole task to the background rather than finishing the
                // activity.
                moveTaskToBack(true);
            }
        });

        alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SplashActivity.launched = true;
                dialog.cancel();
                // Remember that the app was rated
                AppSettings appSettings = MyApplication.getAppSettings();
                // The rated flag is saved before the store check, so it stays set even when no
                // store app can open the link.
                appSettings.setAppRatingGiven(true);
                MyApplication.saveAppSettings(appSettings);
                Uri uri = Uri.parse("market://details?id=" + appContext.getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The market URI is started only when at least one activity can handle it;
                // otherwise the Rate button just closes the dialog.
                if (appContext.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
                    startActivity(goToMarket);
                    AnalyticsEvents.logRatedApp(true);
                }
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Swaps the list for one drawer section with a single read. The home title loads every child
     * of the node with its own layout mode. Any other title loads only the children whose header
     * equals that title and sets layout mode 1 on each.
     */
    public void loadMenuSection(final String query) {
        // Add Firbase listener
        if (query.equals(getResources().getString(R.string.menu_home))) {
            // One read: the listener added in onCreate keeps home up to date
            databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    infoList = new ArrayList<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        InfoOneData info_one = ds.getValue(InfoOneData.class);
                        infoList.add(info_one);
                    }
                    infoAdapter = new InfoOneAdapter(MainActivity.this, infoList);
                    recyclerView.setAdapter(infoAdapter);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
        } else {
            // Fir base query for header value
            Query queryRef = databaseRef.orderByChild("header").equalTo(query);
            queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    infoList = new ArrayList<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        InfoOneData info_one = ds.getValue(InfoOneData.class);
                        info_one.setLayout_mode(1);
                        infoList.add(info_one);
                    }
                    infoAdapter = new InfoOneAdapter(MainActivity.this, infoList);
                    recyclerView.setAdapter(infoAdapter);
                }

                // A failed section read leaves the current list and adapter unchanged.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    // Developer promotions
    public void showDeveloperPromo() {
        try {

            // A one-element array lets the anonymous callbacks assign the dialog and the click
            // listeners read it later.
            final AlertDialog[] dialog = new AlertDialog[1];
            final DeveloperPromo promo = gson.fromJson(
                    remoteConfig.getString("DEVELOPER_PROMO"), DeveloperPromo.class);
            // If force alert
            if (promo.isForceAlert() ||
                    !MyApplication.getAppSettings().getDevPromoURL().equals(promo.getActionURL())) {
                // Update last shown promotion url
                appSettings.setDevPromoURL(promo.isForceAlert()?"":promo.getActionURL());
                // Update app settings
                MyApplication.saveAppSettings(appSettings);

                final AlertDialog.Builder promoBuilder =
                        new AlertDialog.Builder(appContext, R.style.AppCompatAlertDialogStyle);
                promoBuilder.setCancelable(false);
                LayoutInflater inflater = LayoutInflater.from(appContext);
                View view = inflater.inflate(R.layout.custom_intrestitial, null);
                final ImageView imageView = view.findViewById(R.id.imageView);
                final ImageView ivCloseIcon = view.findViewById(R.id.iv_close);
                final TextView tvSectionHeader = view.findViewById(R.id.tv_section_header);
                final TextView tvSectionSubHeader = view.findViewById(R.id.tv_section_sub_header);
                final TextView tvAction = view.findViewById(R.id.tv_action);
                // Title, subtitle and action label are made visible only when non-empty.
                if (!promo.getPromoTitle().equals("")) {
                    tvSectionHeader.setVisibility(View.VISIBLE);
                    tvSectionHeader.setText(promo.getPromoTitle());
                }
                if (!promo.getPromoSubTitle().equals("")) {
                    tvSectionSubHeader.setVisibility(View.VISIBLE);
                    tvSectionSubHeader.setText(promo.getPromoSubTitle());
                }
                if (!promo.getActionLable().equals("")) {
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText(promo.getActionLable());
                }
                if (promo.isShowCloseIcon()) {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }

                Glide.with(appContext)
                        .applyDefaultRequestOptions(new RequestOptions())
                        .asBitmap()
                        .load(promo.getPromoBanner())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                                dialog[0] = promoBuilder.show();
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                imageView.setImageResource(R.mipmap.ic_launcher);
                                dialog[0] = promoBuilder.show();
                            }
                        });

                promoBuilder.setView(view);
                // Set promo click action
                tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // In-app promos go through launchActionUrl, which also raises the site
                            // count. Other promos go to whatever app handles ACTION_VIEW.
                            if (promo.isOpenInApp()) {
                                ActionData actionData = new ActionData();
                                actionData.setAction_url(promo.getActionURL());
                                MainActivity.launchActionUrl(actionData);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getActionURL()));
                                startActivity(intent);
                            }
                            // Log event
                            AnalyticsEvents.logDevPromoClicked(promo.getPromoTitle(), promo.getActionURL());
                            // A forced promo stays open after its action is tapped. Because the
                            // dialog is not cancellable, only the close icon can dismiss it, and
                            // only when isShowCloseIcon made that icon visible.
                            if (!promo.isForceAlert())
                                dialog[0].dismiss();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                ivCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached by long-pressing the account header in the drawer. Save compares the typed text with
     * HOME_PWD: on a match it hides the keyboard and opens SendNotificationActivity, and on a
     * mismatch the dialog stays open with no message.
     */
    public void showPasswordDialog() {
        try {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(appContext, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(UiUtils.getString(R.string.home_pwd_authenticate, appContext));
            builder.setIcon(R.mipmap.locked_b);

            View view = LayoutInflater.from(appContext).inflate(R.layout.card_password, null);
            final EditText pwdInput = view.findViewById(R.id.etPwd);
            final EditText confirmPwdInput = view.findViewById(R.id.etConfirmPwd);
            Button save = view.findViewById(R.id.btn_save);
            Button cancel = view.findViewById(R.id.btn_cancel);
            pwdInput.setHint(R.string.str_enter_pwd);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pwdInput.getText().toString().equals(MainActivity.remoteConfig.getString("HOME_PWD"))){
                        UiUtils.hideKeyboard(appContext);
                        dialog.dismiss();
                        Intent intent = new Intent(appContext, SendNotificationActivity.class);
                        startActivity(intent);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            try {
                AppSettings myAppSettings = MyApplication.getAppSettings();
                if (!myAppSettings.isAppRatingGiven() && !SplashActivity.launched) {
                    showRateDialog();
                } else {
                    Runnable exitRunnable = new Runnable() {
                        @Override
                        public void run() {
                            moveTaskToBack(true);
                        }
                    };
                    // The exit dialog is created before any ad is shown, so an exit ad appears
                    // over it. Confirming moves the task back instead of finishing the activity.
                    UiUtils.showConfirmDialog(appContext, "",
                            UiUtils.getString(R.string.info_exit_msg, appContext),
                            exitRunnable, "YES", "NO").setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Past the exit, ads reset the site count again
                            exitAdShown = false;
                        }
                    });
                    // The flag is set after showRewardAd so that the display callbacks, which run
                    // after this handler returns, see it and leave the site count unchanged.
                    if (adsConfig.isSHOW_EXIT_AD()) {
                        showRewardAd();
                        exitAdShown = true;
                    }
                    // Check reward ad toshow at exit
                    else if (adsConfig.getAD_AFTER_X_SITES() != 0 &&
                            MyApplication.getAppSettings().getSitesCount() >= adsConfig.getAD_AFTER_X_SITES()) {
                        // Show reward ad
                        showRewardAd();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.setCrashHandler(this, this.getClass().toString());
        // This settings instance is the one the ad callbacks later reset and save.
        appSettings = MyApplication.getAppSettings();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button runs the same support path as openWhatsApp: save the support
                // contacts, then contact support.
                openWhatsApp(null);
                AnalyticsEvents.logSupportClicked(true);

            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);

        // Init drawer ui
        headerView = navigationView.getHeaderView(0);
        LinearLayout llAccount = headerView.findViewById(R.id.llAccount);
        LinearLayout llEntertainment = headerView.findViewById(R.id.ll_entertainemnt);
        LinearLayout llNews = headerView.findViewById(R.id.ll_news);
        LinearLayout llSocial = headerView.findViewById(R.id.ll_social);
        // News slider ad label
        TextView tvAd = llNews.findViewById(R.id.tv_ad);

        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A long press on the account header is the only entry to the password dialog shown here.
        llAccount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                showPasswordDialog();
                return true;
            }
        });
        
        llEntertainment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Load section after delay
                drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMenuSection(getResources().getString(R.string.menu_entertainment));

                    }
                }, 300);

            }
        });

        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // open news slider link
                openSliderAd(MainActivity.remoteConfig.getString("HOME_SLIDE_MENU_AD").split("~")[1]);
            }
        });
        llSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Load section after delay
                drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMenuSection(getResources().getString(R.string.menu_social));
                    }
                }, 300);
            }
        });

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // From here on, static helpers can use appContext.
        appContext = this;
        infoList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_View);
        NestedScrollView mainScrollView = findViewById(R.id.activity_main);
        // Disable nested scrolling
        recyclerView.setNestedScrollingEnabled(false);
        // An empty adapter is attached first, so the list has an adapter before the first data
        // arrives.
        infoAdapter = new InfoOneAdapter(MainActivity.this, infoList);
        recyclerView.setAdapter(infoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Progress Dialog
        progressDialog = new ProgressDialog(appContext, R.style.MyTheme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Dismissed in both callbacks of the home listener, after either the first data or an
        // error.
        progressDialog.show();

        // Get database reference
        databaseRef = FirebaseDatabase.getInstance().getReference(getPackageKey());
        // Keep sync
        databaseRef.keepSynced(true);

        // Define trace
        final Trace trace = FirebasePerformance.getInstance().newTrace("HOME_PAGE_DATA_LOADING");
        trace.start();
        // Add Firbase listener, removed in onDestroy
        homeListener = databaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                infoList = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    InfoOneData info_one = ds.getValue(InfoOneData.class);
                    infoList.add(info_one);
                }
                infoAdapter = new InfoOneAdapter(MainActivity.this, infoList);
                recyclerView.setAdapter(infoAdapter);
                // Update drawer menu
                populateDrawerMenu(infoList);
                // Dismiss progress dialog
                progressDialog.dismiss();
                // Stop trace
                trace.putAttribute("HomeDataLoaded", "Success");
                trace.incrementMetric("HomeDataLoaded", 1);
                trace.stop();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                // Dismiss progress dialog
                progressDialog.dismiss();
                // Stop trace
                trace.putAttribute("HomeDataLoaded", "Failure");
                trace.incrementMetric("HomeDataLoadFailed", 1);
                trace.stop();
            }
        });

        //Update app version
        TextView tvVerFooter = findViewById(R.id.tv_ver_footer);
        TextView tvCompany = findViewById(R.id.tv_company);
        tvVerFooter.setText(UiUtils.getVersionInfo(appContext));
        // The year comes from the device calendar at start-up.
        tvCompany.setText("Copyright © " + Calendar.getInstance().get(Calendar.YEAR)
                + " " + remoteConfig.getString("SETTINGS_COPYRIGHT_COMPANY"));
        // Check for update
        checkForUpdate();
        // Show dev promo
        showDeveloperPromo();
        // Update app load status
        appSettings.setAppLoaded(true);
        MyApplication.saveAppSettings(appSettings);

        // Show the slide menu ad from remote config
        if (!(remoteConfig.getString("HOME_SLIDE_MENU_AD") == null)
                && !remoteConfig.getString("HOME_SLIDE_MENU_AD").equals("")) {
            // Show news layout
            llNews.setVisibility(View.VISIBLE);
            tvAd.setText(remoteConfig.getString("HOME_SLIDE_MENU_AD").split("~")[0]);
        }

        ActionData actionData;
        // 1. Check shortcut
        if (!(getIntent().getStringExtra(ActionData.class.getName()) == null) && !getIntent()
                .getStringExtra(ActionData.class.getName()).equals("")) {
            actionData = new ActionData();
            actionData.setAction_url(normalizeUrlScheme(getIntent().getStringExtra(ActionData.class.getName())));
            launchActionUrl(actionData);
        }
        // Come from notification click
        else if (!(getIntent().getStringExtra(NotificationModel.class.getName()) == null)
                && !getIntent()
                .getStringExtra(NotificationModel.class.getName()).equals("")) {
            actionData = new ActionData();
            actionData.setAction_url(normalizeUrlScheme(getIntent().getStringExtra(NotificationModel.class.getName())));
            launchActionUrl(actionData);
            // Log event
            AnalyticsEvents.logDeeplinkOpened(normalizeUrlScheme(getIntent().getStringExtra(NotificationModel.class.getName())),
                    normalizeUrlScheme(getIntent().getStringExtra(NotificationModel.class.getName())));
        }
        // 2. Handle App Indexing
        else if (getIntent().getData() != null) {
            // open popup
            actionData = new ActionData();
            actionData.setAction_url(normalizeUrlScheme(String.valueOf(getIntent().getData())));
            launchActionUrl(actionData);

        }
        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // The button hides while scrolling down and shows on any scroll up or on no
                // vertical change.
                if (scrollY > oldScrollY) {
                    fab.hide();
                } else {
                    fab.show();
                }
            }
        });
        // Init ads
        initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Init badge and related icons
        // Favourit coutnt
        MenuItem mFavourites = menu.findItem(R.id.action_favourites);
        final RelativeLayout favouritesActionView =
                (RelativeLayout) mFavourites.getActionView();
        favCounter = favouritesActionView.findViewById(R.id.counter);
        ImageView ivFavIcon = favouritesActionView.findViewById(R.id.iv_counter);
        // Update fav count visibity
        updateCounterVisibility(MyApplication.getActionData().size());
        ivFavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourites screen opens only when at least one favourite is stored;
                // otherwise an alert explains how to add one.
                if (MyApplication.getActionData().size() > 0) {
                    Intent intent = new Intent(MainActivity.this, FavAndMoreActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showAlert(appContext, "",
                            "You don't have any favourites to show, click on \u2665 icon to add to favourites", null);
                }
                // Log event
                AnalyticsEvents.logFavouritesOpened(true);
            }
        });

        // Notifications counter
        MenuItem mNotifications = menu.findItem(R.id.action_notifications);
        final RelativeLayout notificationsActionView =
                (RelativeLayout) mNotifications.getActionView();
        notificationCounter = notificationsActionView.findViewById(R.id.counter);
        ImageView ivNotificationsIcon = notificationsActionView.findViewById(R.id.iv_counter);
        ivNotificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notifications screen opens only when stored notifications exist, and only
                // that case is logged.
                if (MyApplication.getNotifications().size() > 0) {
                    Intent intent = new Intent(MainActivity.this, ShowNotificationsActivity.class);
                    startActivity(intent);
                    // Log event
                    AnalyticsEvents.logNotificationsScreenOpened(true);
                } else {
                    UiUtils.showAlert(appContext, "",
                            "You don't have any notifications to show.", null);
                }
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        databaseRef.removeEventListener(homeListener);
        if (admobRewardedVideo != null)
            admobRewardedVideo.destroy(this);
        if (fbRewardedVideo != null) {
            fbRewardedVideo.destroy();
            fbRewardedVideo = null;
        }
        if (fbInterstitial != null)
            fbInterstitial.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Log event
        AnalyticsEvents.logNavigationMenuClicked((String) item.getTitle(), "");

        // Load section after delay
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMenuSection(item.getTitle().toString());
            }
        }, 300);

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            ActionData actionData = new ActionData();
            actionData.setAction_url(normalizeUrlScheme(String.valueOf(intent.getData())));
            launchActionUrl(actionData);
            // unbundle and save the extras
            CleverTapAPI.getInstance(this).event.pushNotificationEvent(intent.getExtras());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            about(null);
            return true;
        } else if (id == R.id.action_feedback) {
            feedback();
        } else if (id == R.id.action_rate) {
            rate(null);
        } else if (id == R.id.action_share) {
            share(null);
        } else if (id == R.id.action_search) {
            startActivity(new Intent(appContext, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (admobRewardedVideo != null)
            admobRewardedVideo.pause(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for call and contacts permissions
                    if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.WRITE_CONTACTS) == PackageManager
                                    .PERMISSION_GRANTED) {
                        // All Permissions Granted
                        // Write contacts
                        try {
                            // Save multiple contacts from remote config separated by ','
                            String[] notificationNumbers = MainActivity.remoteConfig.
                                    getString("CONTACT_PHONEBOOK_NUMBERS").split("\\s*,\\s*");
                            for (String number : notificationNumbers
                                    ) {
                                saveSupportContact("@Support Contoso Apps", number);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CALL_PHONE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_CONTACTS)) {
                            // Explain why the permissions are needed and ask again
                            showConfirmDialog("Call and Contacts Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkContactPermissions();
                                            break;
                                    }
                                }
                            });
                        } else {
                            // Without a rationale, meaning the user blocked further requests, only
                            // a toast points to the settings screen.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (admobRewardedVideo != null)
            admobRewardedVideo.resume(this);

        if (adsConfig.getAD_AFTER_X_SITES() != 0 &&
                MyApplication.getAppSettings().getSitesCount() >= adsConfig.getAD_AFTER_X_SITES()) {
            // Show reward ad
            showRewardAd();
        }
        // Update fav count visibity
        updateCounterVisibility(MyApplication.getActionData().size());
        super.onResume();
    }

    /**
     * Only WRITE_CONTACTS is checked here. When it is missing, the request is sent and the
     * contacts are saved later in onRequestPermissionsResult if the user grants it. contactSupport
     * runs at once in both cases, without waiting for the answer.
     */
    public void openWhatsApp(View v) {


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            checkContactPermissions();
        } else {
            // Save multiple contacts from remote config separated by ','
            String[] notificationNumbers = MainActivity.remoteConfig.
                    getString("CONTACT_PHONEBOOK_NUMBERS").split("\\s*,\\s*");
            // Each comma-separated number is checked against the phonebook by saveSupportContact,
            // so repeated taps do not add duplicates.
            for (String number : notificationNumbers
                    ) {
                saveSupportContact("@Support Contoso Apps", number);
            }
        }
        // Call support
        contactSupport(
                remoteConfig.getString("CONTACT_WHATSAPP_NUMBER"),
                UiUtils.getString(R.string.app_name, appContext));
    }

    public void rate(View v) {

        // The store page is opened only when some activity handles the market URI. The drawer
        // closes and both events are logged either way.
        Uri uri = Uri.parse("market://details?id=" + appContext.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (appContext.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
            startActivity(goToMarket);
        }
        drawerLayout.closeDrawer(GravityCompat.START);

        // Log event
        AnalyticsEvents.logRatedApp(true);
        AnalyticsEvents.logNavigationMenuClicked("RATE", "");
    }

    public void share(View v) {
        String appTinyUrl = "";
        // An empty SETTINGS_APP_TINY_URL falls back to a store link built from the package name.
        // Either link is appended after the SHARE text from remote config.
        if (remoteConfig.getString("SETTINGS_APP_TINY_URL").equals(""))
            appTinyUrl = "\n\nDownload: https://play.google.com/store/apps/details?id=" +
                    appContext.getPackageName();
        else
            appTinyUrl = "\n\nDownload: " + remoteConfig.getString("SETTINGS_APP_TINY_URL");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out " + UiUtils.getString(R.string.app_name, appContext) + " android app");
        shareIntent
                .putExtra(android.content.Intent.EXTRA_TEXT, MainActivity.remoteConfig.getString("SHARE") + appTinyUrl);
        startActivity(Intent.createChooser(shareIntent, "Share App via"));
        drawerLayout.closeDrawer(GravityCompat.START);
        // Log event
        AnalyticsEvents.logAppShared(true);
        AnalyticsEvents.logNavigationMenuClicked("SHARE", "");
    }

}
