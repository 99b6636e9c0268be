/*
 * Lists the stored notification history and lets the user open, search, swipe away or clear
 * entries. onCreate sets up the RecyclerView and swipe helper before loadNotifications reads
 * storage and builds the adapter, and the search box and menu actions then act on that adapter.
 * Storage through MyApplication is the lasting copy: a swipe edits a freshly loaded list and saves
 * it, while the clear actions save an empty list and empty the in-memory one. Tapping a row
 * launches its deep link through MainActivity.
 */
package in.lorberel.infoone.notifications;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.lorberel.infoone.adapters.ItemClickListener;
import in.lorberel.infoone.adapters.NotificationAdapter;
import in.lorberel.infoone.adapters.SwipeTouchCallback;
import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;
import in.lorberel.infoone.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowNotificationsActivity extends AppCompatActivity implements SwipeTouchCallback.SwipeListener {
    /**
     * Set to the activity itself in onCreate, for toasts and dialogs.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * This screen's adapter, set by loadNotifications.
     */
    public NotificationAdapter adapter;
     /**
      * List loaded from storage and handed to the adapter; swipes look up indexes in it and the
      * clear actions empty it in place.
      */
     List<NotificationModel> notifications;

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Drag flags are 0 and the only swipe direction is LEFT; the callback reports swipes to
        // onItemSwiped through this activity.
        SwipeTouchCallback swipeHelperCallback = new SwipeTouchCallback(0, ItemTouchHelper.LEFT, this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling, since filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter exists by now because loadNotifications runs in onCreate, before the
                // menu is created.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    private void loadNotifications() {
        notifications = MyApplication.getNotifications();
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new NotificationAdapter(notifications, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    // The model comes from the title view's tag rather than pos, so the tapped
                    // item opens even while the list is filtered.
                    NotificationModel notification = (NotificationModel) view.findViewById(R.id.tv_title).getTag();
                    ActionData actionData = new ActionData();
                    actionData.setTitle(notification.getTitle());
                    // The deep link goes through normalizeUrlScheme before launch.
                    actionData.setAction_url(MainActivity.normalizeUrlScheme(notification.getDeep_link()));
                    actionData.setImage_url(notification.getMessage());
                    MainActivity.launchActionUrl(actionData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // With no entries the adapter is never attached and only a toast is shown, so there are no
        // rows to swipe.
        if (notifications.size() >= 1) {
            recyclerView.setAdapter(adapter);
        } else {
            UiUtils.showToast(context, UiUtils.getString(R.string.info_no_data_msg, context), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {

        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            // The swiped model is the row's own (its title's tag); its index in the full list is
            // its index in storage, which is edited on a fresh copy. Both are captured before
            // removeItem shifts the adapter positions, so undo can put the item back where it was.
            final NotificationModel deletedModel = (NotificationModel) viewHolder.itemView.findViewById(R.id.tv_title).getTag();
            final int deletedIndex = this.notifications.indexOf(deletedModel);
            ArrayList<NotificationModel> notifications = MyApplication.getNotifications();
            notifications.remove(deletedIndex);
            MyApplication.saveNotifications(notifications);

            // The shown row is removed by its current adapter position, an index separate from
            // deletedIndex.
            adapter.removeItem(viewHolder.getAdapterPosition());

            // This empty check reads the screen's list, not the saved copy.
            if (this.notifications.size() == 0) {
                UiUtils.showToast(context, UiUtils.getString(R.string.info_no_data_msg, context), Toast.LENGTH_LONG);
            }

            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG);
            // Undo puts the item back in the list shown, the full list and storage.
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // undo is selected, restore the deleted item
                    adapter.insertItem(deletedModel, position, deletedIndex);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context = this;

        // The crash handler is tagged with this class's name.
        UiUtils.setCrashHandler(this, getClass().toString());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Order matters: loadNotifications uses recyclerView, which setupRecyclerView assigns.
        setupRecyclerView();
        loadNotifications();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        MenuItem item_delete = menu.findItem(R.id.menu_clear_all);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Clear all uses a custom action view, so taps reach this listener rather than
        // onOptionsItemSelected.
        TextView textView_clearAll = (TextView) item_delete.getActionView().findViewById(R.id.tv_clear_all);
        textView_clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only when the user confirms in the dialog.
                Runnable action = new Runnable() {


                    @Override
                    public void run() {
                        try {
                            // Storage is emptied first, then the in-memory list the adapter shows.
                            MyApplication.saveNotifications(new ArrayList<NotificationModel>());
                            notifications.clear();
                            adapter.notifyItemRangeRemoved(0, notifications.size());
                            UiUtils.showToast(context, UiUtils.getString(R.string.info_no_data_msg, context), Toast.LENGTH_LONG);
                            // Once cleared, the screen closes.
                            onBackPressed();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                UiUtils.showConfirmDialog(context,
                        "", getString(R.string.str_clear_all_msg), action, "YES", "NO");
            }

        });
        searchView.setQueryHint(getResources().getString(R.string.hint_notification));
        setupSearch(searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Same clear as the action-view button, but without the empty-list toast.
            case R.id.action_delete:
                Runnable action = new Runnable() {


                    @Override
                    public void run() {
                        try {
                            MyApplication.saveNotifications(new ArrayList<NotificationModel>());
                            notifications.clear();
                            adapter.notifyItemRangeRemoved(0, notifications.size());
                            onBackPressed();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                UiUtils.showConfirmDialog(context,
                        "", getString(R.string.str_clear_all_msg), action, "YES", "NO");
                return true;


            case android.R.id.home:
                // Up acts like the back key and leaves the screen.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // adapter is set in onCreate by loadNotifications.
            if (adapter != null) {
                // Rebinds every row on return, so rows show any change made to the adapter's list
                // while the screen was paused.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
