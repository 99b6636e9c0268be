/*
 * Drives MainActivity under Robolectric: each test builds the home screen through AppRunner,
 * advances the scheduler with passTime, then reads the laid-out rows, the drawer menu, the shown
 * dialogs, the started intents, the broadcasts and the "Ads" log lines. SplashActivity.launched
 * and MainActivity.chromeAvailable are static, so they are reset before every test, and the sample
 * content is restored after every test, so one test's changes never reach the next. Small helpers
 * turn views into plain strings (rows, text) and pull the target out of the next started intent
 * (opened, chosen), so the assertions compare text. Phonebook is registered under the contacts
 * authority in one test to record what the support button writes.
 */
package in.lorberel.infoone.activities;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.chrome.KeepAliveService;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 5, 6, 9, 15, 16 and 18: the home screen, its drawer, opening items (KeepAliveService
 * handed to the tab), shortcuts, options menu and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Reset because the Facebook ads test sets this flag to true before pressing back, and the
        // static value would otherwise carry into later tests.
        SplashActivity.launched = false;
        // Every test starts with the flag false. The Custom Tabs test installs a browser before
        // building the home screen, and the other tests expect items to open in the web view.
        MainActivity.chromeAvailable = false;
    }

    @After
    public void tearDown() {
        // Undoes the rewrites made by AppRunner.content(...) and AppRunner.database(...), which
        // change the content shared by every screen.
        AppRunner.sampleContent();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A browser offering the Custom Tabs service, as Chrome does on a phone. */
    private static void installCustomTabsBrowser() throws Exception {
        // The shadow package manager registers components that later intent queries resolve: a
        // browser activity that handles http and https views, and a service answering the Custom
        // Tabs service action, which is what a Custom Tabs client searches for when it picks a
        // package.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        // Each component is registered before its filter is added, because the filter call looks
        // the component up.
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    /**
     * Polls at most 100 times, advancing the scheduler 100 ms each time, so it waits up to 10 s of
     * simulated time and stops as soon as the condition holds. The final assertion fails the test
     * if the condition never became true.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppRunner.passTime(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Each row as "header:layout ", the layout being row, list, gridN or pager. */
    private static String rows(MainActivity home) {
        // Only rows attached as children of the home RecyclerView are read, so the result lists
        // just the sections that were laid out.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            View row = home.recyclerView.getChildAt(i);
            RecyclerView.LayoutManager items = ((RecyclerView) row.findViewById(R.id.rv_items)).getLayoutManager();
            // Checked in this order: a visible vp_items wins even though rv_items still has a
            // manager. GridLayoutManager extends LinearLayoutManager, so it is tested before the
            // cast to LinearLayoutManager. A span of 3 gives "grid3", a horizontal linear manager
            // gives "row" and a vertical one gives "list".
            rows.append(((TextView) row.findViewById(R.id.tv_header)).getText()).append(':').append(
                    row.findViewById(R.id.vp_items).getVisibility() == View.VISIBLE ? "pager"
                            : items instanceof GridLayoutManager ? "grid" + ((GridLayoutManager) items).getSpanCount()
                            : ((LinearLayoutManager) items).getOrientation() == LinearLayoutManager.HORIZONTAL ? "row" : "list")
                    .append(' ');
        }
        return rows.toString();
    }

    private static View item(MainActivity home, int row, int item) {
        // Both indexes count attached children, so item(home, 1, 2) is the third laid-out item of
        // the second row.
        return ((RecyclerView) home.recyclerView.getChildAt(row).findViewById(R.id.rv_items)).getChildAt(item);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Casts the most recent dialog, so this fails with a ClassCastException if a different
        // dialog type was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The URL that the next started screen opens: a Custom Tab's data or the web view's extra. */
    private static String opened() {
        // A Custom Tabs intent carries the address as its data. The web view intent has no data
        // and carries the address in its "url" extra.
        Intent intent = AppRunner.nextStarted();
        return intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("url");
    }

    private static Intent shortcutBroadcast() {
        // Waits for the first broadcast, then checks that it uses the launcher's install-shortcut
        // action before the caller reads its name or its target.
        final List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        await(() -> !sent.isEmpty());
        Intent add = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
        Intent.ShortcutIconResource resource = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // Passes if there is either a bitmap icon extra or an icon resource named
        // mipmap/ic_launcher. Because of the short-circuit ||, the resource is only read when
        // there is no bitmap.
        assertTrue(add.hasExtra(Intent.EXTRA_SHORTCUT_ICON) || resource.resourceName.endsWith("mipmap/ic_launcher"));
        return add;
    }

    private static List<String> adLoads() {
        List<String> loads = new ArrayList<>();
        // Keeps the "Ads" messages in the order they were logged. The ad tests compare them with
        // the expected load calls, for example "InterstitialAd.loadAd int".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            loads.add(item.msg);
        }
        return loads;
    }

    @Test
    public void homeShowsEachSectionByItsLayoutWithDrawerFooterAdLabelAndPromo() {
        MainActivity home = AppRunner.home();
        // Each section has its own layout: a horizontal row, a three-column grid, a vertical list
        // and a pager.
        assertEquals("Top Deals:row Shopping:grid3 Entertainment:list Social:pager ", rows(home));
        assertEquals("Electronics Sale", text(item(home, 0, 0), R.id.title));
        // the image shows the placeholder until (and as Glide fails) loading it
        Drawable image = ((ImageView) item(home, 0, 0).findViewById(R.id.image_view)).getDrawable();
        assertEquals(R.mipmap.ic_launcher_place_holder, shadowOf(image).getCreatedFromResId());
        Menu menu = home.navigationView.getMenu();
        StringBuilder titles = new StringBuilder();
        // Reads the first five drawer items: Home, then the four section headers in server order.
        for (int i = 0; i < 5; i++) {
            titles.append(menu.getItem(i).getTitle()).append('|');
        }
        assertEquals("Home|Top Deals|Shopping|Entertainment|Social|", titles.toString());
        // The footer is the version name and the build number, joined by two spaces, a bar and two
        // spaces.
        assertEquals("Version 1.0  |  Build 1", text(home.recyclerView.getRootView(), R.id.tv_ver_footer));
        // The year comes from the current calendar, so the assertion holds in any year the test
        // runs.
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " Example Apps",
                text(home.recyclerView.getRootView(), R.id.tv_company));
        View drawer = home.navigationView.getHeaderView(0);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_news).getVisibility());
        assertEquals("Nitrous News", text(drawer, R.id.tv_ad));
        // the promo, once its banner has failed to load; no update dialog, as the app is current
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals("Try Nitrous News", text(dialog().getWindow().getDecorView(), R.id.tv_section_header));
    }

    @Test
    public void aDataChangeRefreshesHomeAndDrawerOnceAndNoLongerReachesAClosedHome() throws Exception {
        // content() returns the directory that holds database.json. The file is edited below while
        // the home screen is open.
        File dir = AppRunner.content();
        MainActivity home = AppRunner.home();
        // A second home screen is loaded and then destroyed. Its adapter is captured first so the
        // test can later prove that the refresh left it alone.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        // 300 ms gives the second home time to finish loading, so its adapter is set before it is
        // captured.
        AppRunner.passTime(300);
        RecyclerView.Adapter<?> shown = closed.get().recyclerView.getAdapter();
        closed.destroy();
        // the server's first section gets a new header
        Path data = new File(dir, "database.json").toPath();
        // Only the quoted header text is replaced, so the other sections stay the same and the row
        // comparison below isolates the renamed section.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"Top Deals\"", "\"Hot Deals\"").getBytes(StandardCharsets.UTF_8));
        // One second of simulated time for the file change to reach the open home screen.
        AppRunner.passTime(1000);
        assertEquals("Hot Deals:row Shopping:grid3 Entertainment:list Social:pager ", rows(home));
        // Home, the four headers and two spaces, once
        assertEquals(7, home.navigationView.getMenu().size());
        assertEquals("Hot Deals", home.navigationView.getMenu().getItem(1).getTitle());
        // assertSame proves the destroyed screen's adapter was not replaced, so the refresh
        // skipped the closed activity.
        assertSame(shown, closed.get().recyclerView.getAdapter());
    }

    @Test
    public void aNewerVersionAsksForTheUpdateAndThePromoShowsOncePerLink() throws Exception {
        // Pairs of key and value: version 1.1 against the installed 1.0, the update forced, and an
        // empty slide-menu ad.
        AppRunner.content("APP_UPDATE", "1.1", "BG_ENABLE_FORCE_UPDATE", "true", "HOME_SLIDE_MENU_AD", "");
        MainActivity home = AppRunner.home();
        // Index 1, because index 0 is the progress dialog shown on start-up.
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("New version of InfoOne is available in play store. Please update to get latest features.",
                text(update.getWindow().getDecorView(), android.R.id.message));
        // forced: no Cancel
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // An empty slide-menu ad hides the news row in the drawer header.
        assertEquals(View.GONE, home.navigationView.getHeaderView(0).findViewById(R.id.ll_news).getVisibility());
        // The third dialog is the promo, shown after the update prompt.
        await(() -> ShadowDialog.getShownDialogs().size() == 3);

        AppRunner.home();
        AppRunner.passTime(3000);
        // The second home screen adds only its progress dialog and the update prompt (3 + 2 = 5).
        // The promo for this link was already shown once, so it does not appear again.
        assertEquals(5, ShadowDialog.getShownDialogs().size()); // progress and update, no promo
    }

    @Test
    public void aReusedItemViewHidesTheTitleAndSubTitleItsItemLacks() throws Exception {
        // the second item of the row, the grid and the list has neither
        AppRunner.database("\"(Grocery Week|Fresh savings|Gadget Shop|Electronics and more|Music Stream|Top charts)\"", "\"\"");
        MainActivity home = AppRunner.home();
        // Covers the row, the grid and the list (indexes 0 to 2). The pager section at index 3 is
        // not checked.
        for (int row = 0; row < 3; row++) {
            // rebound binds position 1 again, so the view has held an item before. It must hide
            // the empty fields rather than keep the old text.
            View item = AppRunner.rebound((RecyclerView) home.recyclerView.getChildAt(row).findViewById(R.id.rv_items), 1);
            assertEquals(View.GONE, item.findViewById(R.id.title).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.sub_title).getVisibility());
        }
    }

    @Test
    public void drawerHeadersLoadTheirSectionAsAGridHomeAllAndTheNewsAdItsLinkAndShortcut() {
        MainActivity home = AppRunner.home();
        MenuBuilder menu = (MenuBuilder) home.navigationView.getMenu();
        // Index 1 is the first section header. Opening a section shows it alone as a grid whose
        // span differs by section: 1 here, 3 for Entertainment and 1 for Social.
        menu.performItemAction(menu.getItem(1), 0);
        AppRunner.passTime(500);
        assertEquals("Top Deals:grid1 ", rows(home));
        View drawer = home.navigationView.getHeaderView(0);
        drawer.findViewById(R.id.ll_entertainemnt).performClick();
        AppRunner.passTime(500);
        assertEquals("Entertainment:grid3 ", rows(home));
        drawer.findViewById(R.id.ll_social).performClick();
        AppRunner.passTime(500);
        assertEquals("Social:grid1 ", rows(home));
        // The Home item brings back all four sections, each with its own layout.
        menu.performItemAction(menu.getItem(0), 0);
        AppRunner.passTime(500);
        assertEquals("Top Deals:row Shopping:grid3 Entertainment:list Social:pager ", rows(home));

        // The news row both opens its link with ACTION_VIEW and broadcasts a launcher shortcut
        // whose name has the space removed.
        drawer.findViewById(R.id.ll_news).performClick();
        Intent news = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://news.example.com/", news.getDataString());
        assertEquals("NitrousNews", shortcutBroadcast().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void anItemOpensInTheCustomTabsBrowserWithItsActions() throws Exception {
        // Installed before the home screen is built, so the Custom Tabs browser can be found when
        // the activity starts.
        installCustomTabsBrowser();
        MainActivity home = AppRunner.home();
        item(home, 0, 0).performClick();
        Intent tab = AppRunner.nextStarted();
        // The tab intent is aimed at the package that offers the Custom Tabs service.
        assertEquals("com.example.browser", tab.getPackage());
        assertEquals("https://deals.example.com/electronics", tab.getDataString());
        // Opening an item adds one to the sites count, which starts at 0 in each test.
        assertEquals(1, MyApplication.getAppSettings().getSitesCount());
        // the actions themselves: CustomTabsBroadcastReceiverTest
        assertEquals("Add to favourites", tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)
                .getString(CustomTabsIntent.KEY_DESCRIPTION));
        assertEquals("Share...", ((Bundle) tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0))
                .getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE));
        // the browser is handed KeepAliveService, exported for it to bind
        Intent keepAlive = tab.getParcelableExtra("android.support.customtabs.extra.KEEP_ALIVE");
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        assertTrue(app().getPackageManager().getServiceInfo(keepAlive.getComponent(), 0).exported);
        // The service that the browser is handed must be exported and must return a non-null
        // binder, so the browser can bind to it.
        assertNotNull(Robolectric.buildService(KeepAliveService.class, keepAlive).create().get().onBind(keepAlive));
    }

    @Test
    public void withoutCustomTabsTheWebViewOpensAndChildrenArePickedFromADialog() {
        MainActivity home = AppRunner.home();
        // The third grid item has children, so a tap shows a list dialog instead of opening a URL.
        item(home, 1, 2).performClick();
        ListView children = dialog().getListView();
        assertEquals("Abu Dhabi branch", children.getAdapter().getItem(1));
        // Clicking position 1 selects the second child and opens its own URL.
        children.performItemClick(children.getAdapter().getView(1, null, children), 1, 1);
        Intent web = AppRunner.nextStarted();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example.com/abudhabi", web.getStringExtra("url"));

        // An item without children opens directly. The count is 2 because the child opened above
        // is counted as well.
        item(home, 0, 1).performClick();
        assertEquals("https://deals.example.com/grocery", opened());
        assertEquals(2, MyApplication.getAppSettings().getSitesCount());
    }

    @Test
    public void notificationViewAndNewIntentDeepLinksOpenWithTheirSchemesMapped() {
        AppRunner.home();
        AppRunner.start(new Intent(app(), MainActivity.class)
                .putExtra(NotificationModel.class.getName(), "kr://deals.example.com/n"));
        assertEquals("http://deals.example.com/n", opened());
        AppRunner.start(new Intent(Intent.ACTION_VIEW, Uri.parse("krs://deals.example.com/v")).setClass(app(), MainActivity.class));
        assertEquals("https://deals.example.com/v", opened());
        // The new intent is delivered after setup, so this case goes through onNewIntent rather
        // than onCreate.
        Robolectric.buildActivity(MainActivity.class).setup()
                .newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("krs://deals.example.com/i")));
        assertEquals("https://deals.example.com/i", opened());
    }

    @Test
    public void addToHomeScreenBroadcastsAShortcutThatOpensTheItem() {
        MainActivity home = AppRunner.home();
        // The overflow button opens a popup menu. The second entry adds the item to the home
        // screen.
        item(home, 1, 0).findViewById(R.id.overflow).performClick();
        ListView popup = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("Add to home screen", ((MenuItem) popup.getAdapter().getItem(1)).getTitle());
        popup.performItemClick(popup.getAdapter().getView(1, null, popup), 1, 1);

        Intent add = shortcutBroadcast();
        assertEquals("Market Place", add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Starting the intent carried by the shortcut must open the same item's URL.
        AppRunner.start((Intent) add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        assertEquals("https://market.example.com/", opened());
    }

    @Test
    public void backOffersRatingOnceElseConfirmsTheExitAndAdsFallBackToTheInterstitial() {
        MainActivity home = AppRunner.home();
        // ADS_CONFIG: Google's network; its rewarded video fails, then its interstitial is loaded
        assertEquals(Arrays.asList("RewardedVideoAd.loadAd ca-app-pub-0000000000000000/0000000001",
                "InterstitialAd.loadAd ca-app-pub-0000000000000000/0000000002"), adLoads());

        // Marking the rating as given makes back go straight to the exit confirmation.
        AppSettings settings = MyApplication.getAppSettings();
        settings.setAppRatingGiven(true);
        MyApplication.saveAppSettings(settings);
        home.onBackPressed();
        assertEquals(home.getString(R.string.info_exit_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
        // Confirming the exit moves the task to the back rather than finishing it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.passTime(100);
        assertTrue(shadowOf(home).isTaskMovedToBack());

        // With the rating not given, back offers the rating dialog. After its neutral button, the
        // next back shows the exit prompt instead of offering the rating again.
        settings.setAppRatingGiven(false);
        MyApplication.saveAppSettings(settings);
        home.onBackPressed();
        assertEquals("Rate Our App", text(dialog().getWindow().getDecorView(), R.id.alertTitle));
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.passTime(100);
        home.onBackPressed();
        assertEquals(home.getString(R.string.info_exit_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void facebookAdsFallBackToTheirInterstitialAndNoneLoadAtZeroSites() throws Exception {
        // Network provider 2 uses the Facebook IDs. The rewarded ad is loaded first and, when it
        // fails, the interstitial is loaded.
        AppRunner.content("ADS_CONFIG", "{\"FB_REW_ID\":\"rew\",\"FB_INTERSTITIAL_AD_ID\":\"int\","
                + "\"REWARD_AD_NETWORK_PROVIDER\":2,\"AD_AFTER_X_SITES\":2}");
        AppRunner.home();
        assertEquals(Arrays.asList("RewardedVideoAd.loadAd rew", "InterstitialAd.loadAd int"), adLoads());

        ShadowLog.clear();
        // With AD_AFTER_X_SITES at 0, no ad is loaded at start-up.
        AppRunner.content("ADS_CONFIG", "{\"REWARD_AD_NETWORK_PROVIDER\":1,\"AD_AFTER_X_SITES\":0}");
        MainActivity home = AppRunner.home();
        assertEquals(0, adLoads().size());
        SplashActivity.launched = true;
        home.onBackPressed(); // the exit ad is asked of no network
        assertEquals(home.getString(R.string.info_exit_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void optionsMenuAboutFeedbackRateAndShare() {
        MainActivity home = AppRunner.home();
        // Options are triggered through the toolbar menu, so the activity's item handling runs as
        // it would for a tap.
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_about, 0);
        // follow returns the About screen that the menu action started.
        AboutUsActivity about = AppRunner.follow(AboutUsActivity.class);
        TextView version = about.findViewById(R.id.tv_version);
        assertEquals("Version 1.0  |  Build 1", version.getText().toString());
        // The second child of the version's parent shows the app name.
        assertEquals("InfoOne", ((TextView) ((ViewGroup) version.getParent()).getChildAt(1)).getText().toString());

        menu.performIdentifierAction(R.id.action_feedback, 0);
        Intent email = chosen();
        assertArrayEquals(new String[] {"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("InfoOne Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate: nothing without a market app, the market page with one
        menu.performIdentifierAction(R.id.action_rate, 0);
        // No activity resolves the market intent yet, so nothing is started.
        assertNull(shadowOf(home).peekNextStartedActivity());
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=in.lorberel.infoone.smartshopping.uae"));
        // An empty ResolveInfo is enough for the market intent to resolve, so the second tap
        // starts it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals(market.getData(), AppRunner.nextStarted().getData());

        menu.performIdentifierAction(R.id.action_share, 0);
        // The shared text is the app's pitch, followed by a blank line and a download link.
        assertEquals("Shop smarter across the UAE with Smart Shopping UAE.\n\nDownload: https://example.com/smartshopping",
                chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The phonebook: keeps what is saved and finds a number, as the contacts provider does. */
    public static class Phonebook extends ContentProvider {
        /**
         * One entry per insert, in call order, as "lastPathSegment:DATA1". The test reads it
         * directly.
         */
        final List<String> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A raw-contact insert has no DATA1, which gives "raw_contacts:null". The returned ID
            // is the new list size, so it starts at 1.
            saved.add(uri.getLastPathSegment() + ":" + values.getAsString(ContactsContract.Data.DATA1));
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Looks for "data:" plus the number at the end of the URI. It returns that entry's
            // index as _ID, or an empty cursor when the number was never saved, which is how the
            // app sees an unsaved number.
            MatrixCursor found = new MatrixCursor(new String[] {ContactsContract.PhoneLookup._ID});
            if (saved.contains("data:" + uri.getLastPathSegment())) {
                found.addRow(new Object[] {saved.indexOf("data:" + uri.getLastPathSegment())});
            }
            return found;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void supportButtonSavesTheContactsOnceThenOpensWhatsAppOrEmail() {
        // Registered under the contacts authority, so the app's inserts and phone lookups reach
        // this provider.
        Phonebook phonebook = Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        MainActivity home = AppRunner.home();
        home.findViewById(R.id.fab).performClick();
        // Both permissions are requested on the first tap. Nothing is saved until they are
        // granted.
        String[] asked = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS};
        assertArrayEquals(asked, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // no WhatsApp: an email to support
        assertArrayEquals(new String[] {"support@example.com"}, chosen().getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(phonebook.saved.isEmpty());

        shadowOf(home).grantPermissions(asked);
        // Request code 1 with both permissions granted starts the save.
        home.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // each support number: a raw contact, its name and its number
        assertEquals(Arrays.asList("raw_contacts:null", "data:@Support Contoso Apps", "data:+971500000001",
                "raw_contacts:null", "data:@Support Contoso Apps", "data:+971500000002"), phonebook.saved);

        // saved already: a later tap adds none
        shadowOf(home.getPackageManager()).addPackage("com.whatsapp");
        home.findViewById(R.id.fab).performClick();
        // Still six entries, because the lookup finds each number already saved.
        assertEquals(6, phonebook.saved.size());
        Intent chat = chosen();
        assertEquals("com.whatsapp", chat.getPackage());
        // The chat goes to the first support number, without its plus sign.
        assertEquals("smsto:971500000001@s.whatsapp.net", chat.getDataString());
    }

    /** The intent inside the chooser the app started last. */
    private static Intent chosen() {
        // A chooser wraps the real intent in EXTRA_INTENT.
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

}
