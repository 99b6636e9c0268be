/*
 * Tests the notifications screen opened from the home toolbar's counter icon: the list, deep-link
 * taps, search filtering, swipe-to-delete with undo, and clearing all entries. open seeds storage
 * with one entry per title and then opens the screen. titles reads the rows on screen and stored
 * reads the saved entries, both as semicolon-joined strings, so one assertion checks content and
 * order together. swipe, undo, search and confirm each pass time at the end so the screen settles
 * before the next check.
 */
package in.lorberel.infoone.notifications;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the notifications screen, opened from the home toolbar. */
@RunWith(RobolectricTestRunner.class)
public class ShowNotificationsActivityTest {

    /** Stores notifications with these titles and opens the screen from the home icon. */
    private static ShowNotificationsActivity open(MainActivity home, String... titles) {
        ArrayList<NotificationModel> list = new ArrayList<>();
        for (String t : titles) {
            // Each link ends in the entry's index, so with Sale and News the second entry's link
            // ends in n1, and a search on that part matches one row.
            list.add(new NotificationModel(t, "About " + t, "", "krs://example.com/n" + list.size(), "", "", true));
        }
        MyApplication.saveNotifications(list);
        // The click goes to the counter view inside the action view, not to the menu item itself.
        menuItem(home, R.id.action_notifications).findViewById(R.id.iv_counter).performClick();
        return AppRunner.follow(ShowNotificationsActivity.class);
    }

    private static View menuItem(Activity screen, int id) {
        // getActionView returns the view set for the item; items without one give null here.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id).getActionView();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static String titles(Activity screen) {
        StringBuilder b = new StringBuilder();
        // Only child views attached to the RecyclerView are counted, so rows scrolled out of view
        // would be missing from the string.
        for (int i = 0; i < list(screen).getChildCount(); i++) {
            b.append(((TextView) list(screen).getChildAt(i).findViewById(R.id.tv_title)).getText()).append(';');
        }
        return b.toString();
    }

    private static String stored() {
        StringBuilder b = new StringBuilder();
        for (NotificationModel n : MyApplication.getNotifications()) {
            b.append(n.getTitle()).append(';');
        }
        return b.toString();
    }

    /** Swipes the row to the left, as a finger does. */
    private static void swipe(Activity screen, int row) {
        View view = list(screen).getChildAt(row);
        // The events are placed at the row's vertical middle so that they hit this row.
        float y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // There are eleven events 20 apart: DOWN at k 0, MOVE for k 1 to 9, and UP at k 10. x
        // starts at 95% of the width and drops by 9% per step to 5%, a leftward drag across 90% of
        // the width in 200 ms.
        for (int k = 0; k <= 10; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list(screen).dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, action, list(screen).getWidth() * (0.95f - 0.09f * k), y, 0));
        }
        // This gives the swipe time to finish before rows are read.
        AppRunner.passTime(1000);
    }

    /** The Snackbar's UNDO. */
    private static void undo(Activity screen) {
        // The Snackbar's action view carries the design library's own id.
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
        AppRunner.passTime(1000);
    }

    private static void search(Activity screen, String query) {
        ((SearchView) menuItem(screen, R.id.action_search)).setQuery(query, false);
        AppRunner.passTime(300);
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRunner.passTime(300);
    }

    @Test
    public void homeIconOpensTheListAndATapOpensTheDeepLink() {
        ShowNotificationsActivity screen = open(AppRunner.home(), "Sale", "News");
        assertEquals("Sale;News;", titles(screen));
        // stored with the app's own scheme krs:, opened as https
        list(screen).getChildAt(1).performClick();
        assertEquals("https://example.com/n1", AppRunner.follow(FinestWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void filterSwipeAndUndo() {
        ShowNotificationsActivity screen = open(AppRunner.home(), "Sale", "News", "Deals");
        search(screen, "DEAL"); // title or link, any case
        assertEquals("Deals;", titles(screen));
        // "/N1" matches only the link ending in n1, which belongs to News, so links are searched
        // as well as titles.
        search(screen, "/N1");
        assertEquals("News;", titles(screen));
        search(screen, "");
        // Clearing the query restores every row in its original order.
        assertEquals("Sale;News;Deals;", titles(screen));

        // swipe the middle row: gone from the list and from storage
        swipe(screen, 1);
        assertEquals("Sale;Deals;", titles(screen));
        assertEquals("Sale;Deals;", stored());

        // the Snackbar's undo puts it back in its place
        undo(screen);
        assertEquals("Sale;News;Deals;", titles(screen));
        // Undo restores the entry at index 1 both on screen and in storage, not at the end.
        assertEquals("Sale;News;Deals;", stored());
    }

    @Test
    public void aSwipeWhileSearchingRemovesThatNotificationAndUndoRestoresIt() {
        ShowNotificationsActivity screen = open(AppRunner.home(), "Sale", "News", "Deals");
        search(screen, "news");
        // With the filter active, News is the only row and sits at position 0. The swipe must
        // remove News from storage, not Sale, which is at position 0 of the full list.
        swipe(screen, 0);
        assertEquals("", titles(screen));
        assertEquals("Sale;Deals;", stored());
        undo(screen);
        // Undo brings the entry back while the filter still applies, so it is shown alone.
        assertEquals("News;", titles(screen));
        assertEquals("Sale;News;Deals;", stored());
        search(screen, "");
        assertEquals("Sale;News;Deals;", titles(screen));
    }

    @Test
    public void clearAllBothWaysAfterConfirmThenHomeShowsAnAlert() {
        MainActivity home = AppRunner.home();
        ShowNotificationsActivity screen = open(home, "Sale", "News");
        menuItem(screen, R.id.menu_clear_all).findViewById(R.id.tv_clear_all).performClick();
        // Pressing the negative button keeps both entries and leaves the screen open.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, MyApplication.getNotifications().size());
        assertFalse(screen.isFinishing());
        menuItem(screen, R.id.menu_clear_all).findViewById(R.id.tv_clear_all).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(MyApplication.getNotifications().isEmpty());
        // Once everything is cleared, the screen shows this toast and finishes itself.
        assertEquals("No data available.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // none stored: the home icon shows an alert and opens nothing
        menuItem(home, R.id.action_notifications).findViewById(R.id.iv_counter).performClick();
        // With nothing stored, the counter icon starts no screen and shows an alert instead.
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertEquals("You don't have any notifications to show.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        screen = open(home, "Deals");
        // The delete item in the options menu is a second way to clear everything, followed by the
        // same confirmation.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(MyApplication.getNotifications().isEmpty());
        assertTrue(screen.isFinishing());
    }
}
