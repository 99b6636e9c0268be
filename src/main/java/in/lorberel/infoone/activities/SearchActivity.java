/*
 * Shows every item of every section in a three-column grid and filters it as the user types. The
 * adapter starts over an empty list. A single Firebase read of the home screen's node then appends
 * each section's items to that list and re-runs the filter with the current query, so the loaded
 * items appear. Each keystroke filters the grid, and a submit is only logged.
 */
package in.lorberel.infoone.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.lorberel.infoone.adapters.GridAdapter;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.UiUtils;

import java.util.ArrayList;

/**
 * The items of all sections in a grid, narrowed by GridAdapter's filter as the user types.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * A field so that both anonymous listeners, the query one and the Firebase one, reach the same
     * adapter.
     */
    private GridAdapter adapter;
    // GridAdapter keeps this list itself, so the items added on load show after the next filter.
    private ArrayList<ActionData> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        UiUtils.setCrashHandler(this, getClass().toString());
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three columns, so twelve items fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter(items, this);
        recyclerView.setAdapter(adapter);

        final SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AnalyticsEvents.logSearchClicked(query);
                // Returning false lets the SearchView hide the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter runs in the background and publishes its result to the adapter later;
                // returning true marks the change as handled.
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        // The home screen's key: the last two parts of the package name, e.g. smartshopping_uae
        String[] packageArray = getPackageName().split("\\.");
        // This is one read, not a live listener, so server changes made after the screen opens
        // reach the grid only when it is opened again.
        FirebaseDatabase.getInstance()
                .getReference(packageArray[packageArray.length - 2] + "_" + packageArray[packageArray.length - 1])
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child is one section read as InfoOneData, and its items are
                        // appended in the snapshot's order, so the grid lists sections one after
                        // another.
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            items.addAll(ds.getValue(InfoOneData.class).getData());
                        }
                        // Applies the query typed so far to the loaded items
                        adapter.getFilter().filter(searchView.getQuery());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a failed read the grid stays empty and every query finds nothing;
                        // only the log records why.
                        Log.e("Search Activity", "Failed to read the sections.", databaseError.toException());
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
