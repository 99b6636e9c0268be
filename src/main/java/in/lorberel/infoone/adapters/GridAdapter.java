/*
 * Binds a list of ActionData records to grid cells in a RecyclerView and lets a text query narrow
 * that list. The constructor keeps the full list in items and starts filteredItems as that same
 * list. getFilter builds a new list off the main thread, and publishResults swaps it in, so
 * getItemCount and bindItem always index filteredItems. Each cell stores its ActionData as a tag
 * on the title and overflow views, and the click, long-click and overflow-menu handlers read it
 * back from there. Favourites are appended to the list held by MyApplication and saved, and the
 * counter in MainActivity is refreshed from the saved size.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.MyApplication;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Shared by every row. The same placeholder drawable shows while loading and on error, and
     * images are resized to 150x150 pixels and then center-cropped, so each bound cell gets a
     * fixed-size thumbnail whatever the source size.
     */
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    Context context;
    private ArrayList<ActionData> items = new ArrayList<>();
    /**
     * Points at items until a non-empty query is published. Both the constructor and an empty
     * query make it the very same list object as items, not a copy.
     */
    private ArrayList<ActionData> filteredItems;

    public GridAdapter(ArrayList<ActionData> items, Context context) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;

        requestOptions = new com.bumptech.glide.request.RequestOptions()
                           .placeholder(R.mipmap.ic_launcher_place_holder)
                           .error(R.mipmap.ic_launcher_place_holder).override(150, 150).centerCrop();



    }

    /**
     * Called with the overflow ImageView itself. findViewById on a view matches that view when its
     * own id is R.id.overflow, so the tag read here is the ActionData bound to that row. Returning
     * true from the listener marks the menu item as handled, and any other item id falls through
     * to false.
     */
    private void showOverflowMenu(final View view) {
        final PopupMenu menu = new PopupMenu(context, view);
        menu.getMenuInflater().inflate(R.menu.menu_overflow, menu.getMenu());
        final ImageView overflowImageView=view.findViewById(R.id.overflow);
        final ActionData action = (ActionData) overflowImageView.getTag();

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_add_favourite:

                        // Reads the stored favourites, appends this item without checking for an
                        // existing entry, saves, then re-reads to update the counter. Any
                        // exception along the way is printed, and the menu still reports the item
                        // as handled.
                        try {
                            ArrayList<ActionData> actionData = MyApplication.getActionData();
                            actionData.add(action);
                            MyApplication.saveActionData(actionData);
                            Snackbar.make(view, action.getTitle() + " Added to favourites", Snackbar.LENGTH_LONG).show();
                            MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                            AnalyticsEvents.logAddedToFavourites(action,"From Search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;

                    case R.id.action_add_home:
                        MainActivity.createShortcut(view,action);
                        return true;

                    default:
                }
                return false;
            }
        });

        menu.show();
    }

    public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recycle_grid_single_row, parent, false);
        return new GridViewHolder(itemView);
    }

    /**
     * Each text view is hidden when its field is null or empty, so a recycled holder does not keep
     * text from an earlier row. The catch covers the whole body, so a failure part-way leaves the
     * row with only what was set before it.
     */
    public void bindItem(final GridViewHolder holder, final int position) {

        try {
            if (filteredItems.get(position).getTitle() != null && !filteredItems.get(position).getTitle().equals("")) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(filteredItems.get(position).getTitle());


            } else {

                holder.title.setVisibility(View.GONE);
            }

            if (filteredItems.get(position).getSub_title() != null && !filteredItems.get(position).getSub_title().equals("")) {

                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(filteredItems.get(position).getSub_title());

            } else {

                holder.subTitle.setVisibility(View.GONE);
            }

            if (filteredItems.get(position).getBadge() != null && !filteredItems.get(position).getBadge().equals("")) {

                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(filteredItems.get(position).getBadge());

            } else {

                holder.badge.setVisibility(View.GONE);
            }


            // GridViewHolder.onClick and onLongClick read this tag to find the row's item.
            holder.title.setTag(filteredItems.get(position));
            Glide.with(context).load((filteredItems.get(position).getImage_url())).apply(requestOptions).into(holder.image);

            holder.overflow.setTag(filteredItems.get(position));

            // A new listener is set on every bind so that it closes over the current holder; the
            // item itself comes from the tag set just above.
            holder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOverflowMenu(holder.overflow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The title match ignores case, but sub_title and feature2 are matched
                // case-sensitively. For example, "sale" matches the title "Big Sale" but not a
                // sub_title "Big Sale". A null field does not match.
                String charString = charSequence.toString();
                // Off the main thread: only publishResults swaps filteredItems.
                ArrayList<ActionData> result;
                // An empty query restores the full list. For example, clearing the search box
                // makes getItemCount return items.size() again.
                if (charString.isEmpty()) {

                    result = items;
                } else {
                    ArrayList<ActionData> filteredList = new ArrayList<>();
                    for (ActionData item : items) {
                        if ((item.getTitle() != null && item.getTitle().toLowerCase().contains(charString.toLowerCase())) ||
                                 (item.getSub_title() != null && item.getSub_title().contains(charSequence)) ||
                                 (item.getFeature2() != null && item.getFeature2().contains(charSequence))) {
                            filteredList.add(item);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            // Runs on the main thread after performFiltering, and notifyDataSetChanged rebinds all
            // visible rows against the new list.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredItems = (ArrayList<ActionData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once, at creation; itemView handles both click and long-click
     * itself.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView title;
        ImageView image;
        TextView subTitle;
        TextView badge;
        ImageView overflow;

        public GridViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            title = itemView.findViewById(android.support.v4.R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            badge = itemView.findViewById(R.id.tv_badge);
            image = itemView.findViewById(R.id.image_view);
            overflow =itemView.findViewById(R.id.overflow);

        }

        /**
         * Opens the row's item through MainActivity, using the tag that bindItem placed on the
         * title view.
         */
        @Override
        public void onClick(View view) {

            TextView textView = itemView.findViewById(android.support.v4.R.id.title);
            ActionData action = (ActionData) textView.getTag();
            MainActivity.launchActionUrl(action);
        }

        /**
         * Follows the same favourites flow as the overflow menu's add-favourite item. It returns
         * true even when that flow fails, so the long press is always consumed and no click
         * follows it.
         */
        @Override
        public boolean onLongClick(View view) {

            try {
                TextView textView = view.findViewById(android.support.v4.R.id.title);
                ActionData action = (ActionData) textView.getTag();

                ArrayList<ActionData> actionData = MyApplication.getActionData();
                actionData.add(action);
                MyApplication.saveActionData(actionData);
                Snackbar.make(view, action.getTitle() + " Added to favourites", Snackbar.LENGTH_LONG).show();
                MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                AnalyticsEvents.logAddedToFavourites(action,"From Search");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
