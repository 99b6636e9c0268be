/*
 * Tests favourites and a section's "more" screen from the home screen built from the sample
 * content. Favourites are added from the Shopping grid through the overflow menu and by long
 * press. The test checks them in MyApplication's saved list and on the toolbar badge, then opens,
 * taps and removes them on FavAndMoreActivity until that screen finishes. A second test opens the
 * same row's "More". A third blanks a title and a sub title in the database and checks that a
 * rebound row hides both.
 */
package in.lorberel.infoone.activities;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (favourites: home rows, the favourites screen) and 8 ("more" of a section). */
@RunWith(RobolectricTestRunner.class)
public class FavAndMoreActivityTest {

    @Test
    public void favouritesAddedOnHomeAreOpenedAndRemovedOnTheirScreen() {
        // With this flag false, tapping an item starts an activity that carries the link in its
        // "url" extra, and the asserts read that extra.
        MainActivity.chromeAvailable = false;
        MainActivity home = AppRunner.home();
        View favourites = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_favourites).getActionView();
        View badge = favourites.findViewById(R.id.counter);
        // The badge is INVISIBLE, not GONE, while there are no favourites.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // none yet: an alert instead of the screen
        favourites.findViewById(R.id.iv_counter).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString()
                .startsWith("You don't have any favourites"));
        // The alert takes the place of the screen, so no activity was started.
        assertNull(shadowOf(home).peekNextStartedActivity());

        // "Shopping" grid: the overflow menu of its first item, a long press on the next two
        choose(cell(home, 1, 0).findViewById(R.id.overflow), "Add to favourites");
        // A single favourite is enough to show the badge.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(cell(home, 1, 1).performLongClick());
        assertTrue(cell(home, 1, 2).performLongClick());
        // Favourites keep the order in which they were added.
        assertEquals(Arrays.asList("Market Place", "Gadget Shop", "City Mall"), titles(MyApplication.getActionData()));

        favourites.findViewById(R.id.iv_counter).performClick();
        FavAndMoreActivity screen = AppRunner.follow(FavAndMoreActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Market Place", "Gadget Shop", "City Mall"), shownTitles(list));
        // Tapping a favourite opens its link, Gadget Shop's in this case.
        list.getChildAt(1).performClick();
        assertEquals("https://gadgets.example.com/", AppRunner.nextStarted().getStringExtra("url"));

        // A long press removes the item from the saved list at once, but the shown list catches up
        // only after time passes.
        assertTrue(list.getChildAt(2).performLongClick());
        assertEquals(Arrays.asList("Market Place", "Gadget Shop"), titles(MyApplication.getActionData()));
        AppRunner.passTime(500);
        assertEquals(Arrays.asList("Market Place", "Gadget Shop"), shownTitles(list));
        choose(list.getChildAt(0).findViewById(R.id.overflow), "Remove from favourites");
        assertEquals(Arrays.asList("Gadget Shop"), titles(MyApplication.getActionData()));
        // While one favourite is left the screen stays open; removing the last one finishes it and
        // hides the home badge.
        assertFalse(screen.isFinishing());
        choose(list.getChildAt(0).findViewById(R.id.overflow), "Remove from favourites");
        assertTrue(MyApplication.getActionData().isEmpty());
        assertTrue(screen.isFinishing());
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void moreOfASectionListsAllItsItems() {
        MainActivity.chromeAvailable = false;
        MainActivity home = AppRunner.home();
        RecyclerView rows = home.findViewById(R.id.recycler_View);
        TextView more = rows.getChildAt(1).findViewById(R.id.tv_more);
        // Row 0 has no more label, so its control is GONE; row 1, Shopping, shows "More".
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_more).getVisibility());
        assertEquals("More", more.getText().toString());
        more.performClick();
        FavAndMoreActivity screen = AppRunner.follow(FavAndMoreActivity.class);
        assertEquals("Shopping", screen.getSupportActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // More lists all four of the section's items, with Fresh Grocer at position 3.
        assertEquals(Arrays.asList("Market Place", "Gadget Shop", "City Mall", "Fresh Grocer"), shownTitles(list));

        list.getChildAt(3).performClick();
        assertEquals("http://grocer.example.com/", AppRunner.nextStarted().getStringExtra("url"));
    }

    @Test
    public void aReusedRowHidesTheTitleAndSubTitleItsItemLacks() throws Exception {
        // Each edit is a regex applied to the database JSON; here every quoted "Gadget Shop" and
        // "Electronics and more" becomes "".
        AppRunner.database("\"(Gadget Shop|Electronics and more)\"", "\"\"");
        MainActivity.chromeAvailable = false;
        MainActivity home = AppRunner.home();
        // Market Place and the now untitled second item become favourites.
        assertTrue(cell(home, 1, 0).performLongClick());
        assertTrue(cell(home, 1, 1).performLongClick());
        ((RecyclerView) home.findViewById(R.id.recycler_View)).getChildAt(1).findViewById(R.id.tv_more).performClick();
        // rebound first binds a row to item 0, which has a title, then to item 1; both fields must
        // end up GONE rather than stay VISIBLE from the first bind.
        assertHidden(AppRunner.rebound((RecyclerView) AppRunner.follow(FavAndMoreActivity.class).findViewById(R.id.recycler_view), 1));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favourites).getActionView()
                .findViewById(R.id.iv_counter).performClick();
        // The same check on the favourites screen, where the untitled item is again second.
        assertHidden(AppRunner.rebound((RecyclerView) AppRunner.follow(FavAndMoreActivity.class).findViewById(R.id.recycler_view), 1));
    }

    /**
     * Clears the edited copy that database set, so the next test starts from the sample content.
     */
    @After
    public void tearDown() {
        AppRunner.sampleContent();
    }

    private static void assertHidden(View row) {
        assertEquals(View.GONE, row.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.sub_title).getVisibility());
    }

    /**
     * Row and position are indexes of views on screen, not adapter positions, so they hold only
     * while nothing has scrolled.
     */
    private static View cell(MainActivity home, int row, int position) {
        RecyclerView rows = home.findViewById(R.id.recycler_View);
        return ((RecyclerView) rows.getChildAt(row).findViewById(R.id.rv_items)).getChildAt(position);
    }

    /** Opens this overflow icon's popup menu and picks its first item, which has this title. */
    private static void choose(View overflow, String title) {
        overflow.performClick();
        AppRunner.passTime(100);
        // The popup is the newest window root; the loop follows first children down to its
        // ListView.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View menu = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        assertEquals(title, ((MenuItem) ((ListView) menu).getItemAtPosition(0)).getTitle().toString());
        ((ListView) menu).performItemClick(null, 0, 0);
        // The pick, like the click, is handled only after time passes.
        AppRunner.passTime(100);
    }

    private static List<String> titles(List<ActionData> items) {
        List<String> titles = new ArrayList<>();
        for (ActionData item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Only rows laid out on screen are read, so a longer list yields just its visible rows.
     */
    private static List<String> shownTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
