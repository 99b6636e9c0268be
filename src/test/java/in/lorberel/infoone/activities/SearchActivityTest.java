/*
 * Drives SearchActivity opened from the home screen's options menu over the items of every
 * section. The type helper sets the query without submitting it, advances time so the filter can
 * apply, and reads the titles of the laid-out cells. As the assertions show, titles match in any
 * case, while sub-titles and feature2 match only as written. The sample content is restored after
 * each test because one test rewrites the items.
 */
package in.lorberel.infoone.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.lorberel.infoone.AppRunner;
import in.lorberel.infoone.smartshopping.uae.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: search over the items of all sections. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typingNarrowsAllItemsByTitleSubTitleAndFeature2() {
        SearchActivity search = openSearch();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        // Twelve items in all, taken from the four sections.
        assertEquals(12, grid.getAdapter().getItemCount());

        // the title in any case; feature2 ("electronics" of Gadget Shop) and sub_title as written
        assertEquals(Arrays.asList("Electronics Sale"), type(query, grid, "ELECTRONICS"));
        assertEquals(Arrays.asList("Electronics Sale", "Gadget Shop"), type(query, grid, "electronics"));
        assertEquals(Arrays.asList("Friends Hub", "Photo Wall"), type(query, grid, "Share"));
        type(query, grid, "");
        assertEquals(12, grid.getAdapter().getItemCount());

        type(query, grid, "gadget");
        grid.getChildAt(0).performClick();
        assertEquals("https://gadgets.example.com/", AppRunner.nextStarted().getStringExtra("url"));
        // Cleared so that the check below sees only the events from the submit.
        CleverTapAPI.logged.clear();
        // Submitting, unlike typing, logs a search click.
        query.setQuery("gadget", true);
        assertTrue(CleverTapAPI.logged.contains("Search Clicked"));
    }

    @Test
    public void itemsWithoutTitleSubTitleOrFeature2AreShownAndFiltered() throws Exception {
        // Gadget Shop without title and sub-title, the Top Deals items without feature2
        AppRunner.database("\"(Gadget Shop|Electronics and more)\"", "\"\"", "\"feature2\": \"\"", "\"feature2\": null");
        SearchActivity search = openSearch();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        // Bound again, so the cell must hide the fields its item lacks instead of keeping the old
        // text.
        View cell = AppRunner.rebound(grid, 4);
        assertEquals(View.GONE, cell.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.sub_title).getVisibility());
        // Electronics Sale by its title, the untitled Gadget Shop by its feature2
        type(query, grid, "electronics");
        // Two results: Electronics Sale by its title and the untitled Gadget Shop by its feature2.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** Opens search from the home screen's options menu. */
    private static SearchActivity openSearch() {
        // Cleared so that an item click opens the web view, whose "url" extra is read in the first
        // test.
        MainActivity.chromeAvailable = false;
        MainActivity home = AppRunner.home();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        return AppRunner.follow(SearchActivity.class);
    }

    @After
    public void tearDown() {
        AppRunner.sampleContent();
    }

    private static List<String> type(SearchView query, RecyclerView grid, String text) {
        // false only filters and does not submit the query.
        query.setQuery(text, false);
        // 300 ms for the filter to apply and the cells to be laid out again.
        AppRunner.passTime(300);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
