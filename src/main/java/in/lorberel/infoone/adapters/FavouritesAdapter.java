/*
 * Shows the saved favourite actions in a RecyclerView and lets the user open each one, remove it,
 * or add it to the home screen. bindRow fills a row and stores the row position twice: as an
 * Integer tag on the title and as a string content description on the overflow icon. It also
 * stores the ActionData itself as the overflow icon's tag. Removal, from the overflow menu or a
 * long press, uses that stored position to delete from both the saved favourites and the adapter's
 * items. It then notifies the RecyclerView so the later rows rebind with their new positions.
 */
package in.lorberel.infoone.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.MyApplication;

import java.util.ArrayList;

/**
 * Adapter for the list of favourite actions.
 */
public class FavouritesAdapter extends RecyclerView.Adapter{

    /**
     * Used for popup menus and Glide loads, and cast to Activity when the last favourite is
     * removed from the menu, so that path needs an Activity here.
     */
    Context context;

    /**
     * Built once and shared by every row: the placeholder shows while loading and on failure, and
     * images are center-cropped.
     */
    private final com.bumptech.glide.request.RequestOptions glideOptions;
    private ArrayList<ActionData> items = new ArrayList<>();

    public FavouritesAdapter(ArrayList<ActionData> favourites, Context context){
        this.context = context;
        // The list passed in is kept rather than copied, so removals here change the caller's list
        // too.
        this.items = favourites;
        this.glideOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.ic_launcher_place_holder)
                .error(R.mipmap.ic_launcher_place_holder)
                .centerCrop();
    }



    /**
     * view is the row's overflow icon. Its tag gives the ActionData and its content description
     * gives the row position.
     */
    private void showOverflowMenu(final View view){
        PopupMenu popup = new PopupMenu(context, view);
        // Inflate our menu resource into the PopupMenu's Menu
        popup.getMenuInflater().inflate(R.menu.menu_overflow, popup.getMenu());
        // The favourite option is reused as the remove option here
        MenuItem removeFavItem = popup.getMenu().findItem(R.id.action_add_favourite);
        removeFavItem.setTitle(MainActivity.appContext.getResources().getString(R.string.action_remove_favourite));
        // findViewById also matches the view it is called on, so this returns view itself.
        ImageView overflow = view.findViewById(R.id.overflow);

        // Read once, before the menu is shown, for use by the click listener.
        final ActionData params = (ActionData)(overflow.getTag());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    case R.id.action_add_home:
                        MainActivity.createShortcut(view,params);
                        return true;

                    case R.id.action_add_favourite:

                        try {
                            // Remove the item from the saved favourites
                            ArrayList<ActionData> currentFavourites = MyApplication.getActionData();
                            // The same position indexes both the saved list and items, so the two
                            // are expected to share order. For example, a content description of
                            // "2" removes index 2 from each.
                            currentFavourites.remove(Integer.parseInt((String) overflow.getContentDescription()));
                            MyApplication.saveActionData(currentFavourites);
                            items.remove(Integer.parseInt((String) overflow.getContentDescription()));
                            FavouritesAdapter.this.notifyItemRemoved(Integer.parseInt((String) overflow.getContentDescription()));
                            // Suppose row 2 is removed from 5. Then items.size() is 4, and rows
                            // from 2 on are rebound so their stored positions shift down by one.
                            FavouritesAdapter.this.notifyItemRangeChanged(Integer.parseInt((String) overflow.getContentDescription()), items.size());
                            Snackbar.make(view, params.getTitle()+" Removed from favourites", Snackbar.LENGTH_LONG).show();
                            // The counter is refreshed from the stored size, which is read after
                            // the save.
                            MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                            // Logging the event
                            AnalyticsEvents.logRemovedFromFavourites(params,"Fav Adapter");
                            // Finish the activity if fav is empty
                            if (MyApplication.getActionData().size() <= 0){
                                ((Activity) FavouritesAdapter.this.context).finish();
                            }
                        }catch (Exception e){
                            // A failed parse, an out-of-range index or a non-Activity context is
                            // only printed; the click is still reported as handled.
                            e.printStackTrace();
                        }

                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.show();
    }


    /**
     * The whole row opens the action on click and removes it on long press.
     */
    public class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        TextView title;
        TextView subTitle;
        TextView badge;
        ImageView image;
        ImageView overflow;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            title=itemView.findViewById(R.id.title);
            subTitle=itemView.findViewById(R.id.sub_title);
            badge=itemView.findViewById(R.id.tv_badge);
            image=itemView.findViewById(R.id.image_view);
            overflow=itemView.findViewById(R.id.overflow);
        }

        @Override
        public void onClick(View view) {
            // The overflow icon's tag holds the ActionData set for this row in bindRow.
            ActionData actionParams = (ActionData) ((ImageView) itemView.findViewById(R.id.overflow)).getTag();
            MainActivity.launchActionUrl(actionParams);
        }

        @Override
        public boolean onLongClick(View view) {
            //remove from list
            try {
                // view is the row itself, so this finds its title, whose Integer tag is the row
                // position.
                TextView title = view.findViewById(R.id.title);
                ArrayList<ActionData> currentFavourites = MyApplication.getActionData();
                // The cast to int selects remove(int index) rather than remove(Object). The same
                // index is removed from the saved list and then from items.
                currentFavourites.remove((int) title.getTag());
                MyApplication.saveActionData(currentFavourites);
                // items.remove returns the removed entry, whose title goes into the message.
                Snackbar.make(view, items.remove((int) title.getTag()).getTitle()+" Removed from favourites", Snackbar.LENGTH_LONG).show();
                // As in the menu path, the rows from there on are rebound with their new positions.
                FavouritesAdapter.this.notifyItemRemoved((int) title.getTag());
                FavouritesAdapter.this.notifyItemRangeChanged((int) title.getTag(), items.size());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public FavouriteViewHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_single_row, parent, false);
        return new FavouriteViewHolder(view);
    }

    /**
     * Title, sub-title and badge are each shown when non-empty and hidden otherwise.
     */
    public void bindRow(final FavouriteViewHolder holder, int position){
        // hiding and showing the badges based on availability
        if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")){
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());
        }else {
            holder.title.setVisibility(View.GONE);
        }
        if (items.get(position).getSub_title() != null && !items.get(position).getSub_title().equals("")){
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(items.get(position).getSub_title());
        }else {
            holder.subTitle.setVisibility(View.GONE);
        }
        if (items.get(position).getBadge() != null && !items.get(position).getBadge().equals("")){
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(items.get(position).getBadge());
        }else {
            holder.badge.setVisibility(View.GONE);
        }
        //adding position as a tag to enable us remove items
        holder.title.setTag(position);
        // The image URL for this row loads with the shared placeholder and crop options.
        Glide.with(context).load(items.get(position).getImage_url()).apply(glideOptions).into(holder.image);
        // enabling the overflow menu for the row
        holder.overflow.setTag(items.get(position));
        // Stored as text because a content description is a string; showOverflowMenu parses it
        // back.
        holder.overflow.setContentDescription(""+position);
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the overflow icon anchors the menu there and gives it the tag and
                // position.
                showOverflowMenu(holder.overflow);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavouriteViewHolder.
        bindRow((FavouriteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }
}
