/*
 * Shows a searchable list of notifications in a RecyclerView and supports removing and
 * re-inserting rows. It keeps two lists: the full list and the list currently shown, which start
 * as one object; getFilter replaces the shown list with matches on title or deep link, or with the
 * full list again for an empty query. Row positions from the RecyclerView index the shown list, so
 * removeItem and insertItem translate changes into both lists, and insertItem also writes the
 * change to storage through MyApplication. Row taps and long presses go to the ItemClickListener
 * with the holder's current adapter position.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * notifications is the full list; filteredNotifications is what getItemCount and bindRow read.
     * After an empty query they are the same object again.
     */
    private List<NotificationModel> notifications, filteredNotifications;
    Context context;
    final ItemClickListener listener;
    private final RequestOptions glideOptions;

    public NotificationAdapter(List<NotificationModel> notifications,
                               ItemClickListener listener) {
        this.notifications = notifications;
        // Both fields start as the same list object, until a filter runs.
        this.filteredNotifications = notifications;
        this.listener = listener;
        glideOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher_place_holder)
                .error(R.mipmap.ic_launcher_place_holder)
                .centerCrop();
    }

    /**
     * position indexes the filtered list; the model is also removed from the full list. Stored
     * notifications are not changed here, unlike insertItem.
     */
    public void removeItem(int position) {
        // The filtered removal returns the model at that position, which is then removed from the
        // full list through List.remove(Object).
        notifications.remove(filteredNotifications.remove(position));
        // notify the item removed by position
        notifyItemRemoved(position);
    }

    public void bindRow(final NotificationViewHolder holder, int position) {

        // Tagging the title gives click handling access to the bound model.
        holder.title.setTag(filteredNotifications.get(position));
        holder.title.setText(filteredNotifications.get(position).getTitle());
        // The date view shows the model's message text.
        holder.date.setText(filteredNotifications.get(position).getMessage());
        // The background URL wins when non-empty; for example bg_url "" and icon_url "a.png" loads
        // "a.png".
        String url = filteredNotifications.get(position).getBg_url().equals("") ? filteredNotifications.get(position).getIcon_url() : filteredNotifications.get(position).getBg_url();
        Glide.with(context)
                .load(url)
                .apply(glideOptions)
                .into(holder.icon);
    }

    /**
     * position indexes the filtered list; index, the full list and storage, which list the same
     * notifications in the same order.
     */
    public void insertItem(NotificationModel model, int position, int index) {
        try {
            filteredNotifications.add(position, model);
            // When no filter has split the lists they are one object, and the add above already
            // changed both; adding again would put the model in twice.
            if (filteredNotifications != notifications) {
                notifications.add(index, model);
            }
            // The RecyclerView is notified before storage is touched, so a storage error still
            // leaves the row shown.
            notifyItemInserted(position);
            // Loads the stored notifications, inserts at index and saves the whole list, keeping
            // storage in the full list's order.
            ArrayList<NotificationModel> notificationModels = MyApplication.getNotifications();
            notificationModels.add(index, model);
            MyApplication.saveNotifications(notificationModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Lowercasing both the query and the fields makes matching case-insensitive:
                // "Sale" matches a title "Summer SALE".
                String charString = constraint.toString().toLowerCase();
                // Off the main thread: only publishResults swaps filteredNotifications.
                List<NotificationModel> result;

                if (charString.isEmpty()) {

                    // An empty query returns the full list itself, so publishResults makes both
                    // fields the same object again.
                    result = notifications;
                } else {

                    List<NotificationModel> filteredList = new ArrayList<>();

                    for (NotificationModel model : notifications) {

                        // A model matches if its title or its deep link contains the query; each
                        // model is added at most once.
                        if (model.getTitle().toLowerCase().contains(charString) || model.getDeep_link().toLowerCase().contains(charString)) {
                            filteredList.add(model);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                filteredNotifications = (ArrayList<NotificationModel>) results.values;
                // The whole shown list is replaced, so per-item change notices cannot describe it.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredNotifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((NotificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createRowHolder(parent, viewType);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView title, date;
        ImageView icon;
        public LinearLayout viewForeground;
        public RelativeLayout viewBackground;

        public NotificationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            date = view.findViewById(R.id.tv_date);
            icon = view.findViewById(R.id.sdvImage);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }

    public NotificationViewHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_notifications, parent, false);
        // Kept from the parent so bindRow's Glide calls have a context; onCreateViewHolder always
        // runs before a holder is bound.
        context = parent.getContext();
        final NotificationAdapter.NotificationViewHolder holder = new NotificationAdapter.NotificationViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position is read at click time, so it reflects inserts and removals since
                // binding; it is RecyclerView.NO_POSITION (-1) while the holder has no current
                // adapter position.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press reports the same event as a tap and returns true, so no tap follows
                // it.
                listener.onItemClick(view, holder.getAdapterPosition());
                return true;
            }
        });

        return holder;
    }
}
