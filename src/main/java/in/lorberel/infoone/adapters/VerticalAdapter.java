/*
 * Binds the ActionData list of one InfoOneData section to vertical rows in a RecyclerView, styled
 * by that section's config. When layout_width and layout_height are both non-zero, they fix the
 * image size in both the Glide request and the ImageView's layout params. When layout_text_color
 * is non-empty, it colors the title and subtitle. Each row keeps its ActionData as a tag on the
 * title and overflow views, which click, long-click and the overflow menu read back. Favourites
 * are appended to MyApplication's stored list and logged against the section header.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.graphics.Color;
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
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.MyApplication;

import java.util.ArrayList;

public class VerticalAdapter extends RecyclerView.Adapter {
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    Context context;
    InfoOneData config;
    private ArrayList<ActionData> items = new ArrayList<>();


    public VerticalAdapter(InfoOneData config, Context context) {
        this.config = config;
        this.context = context;
        this.items = config.getData();

        // Both dimensions must be non-zero for an override. For example, a width of 300 with a
        // height of 0 falls back to Glide's default sizing.
        if(config.getLayout_width() !=0 && config.getLayout_height() !=0 ){

            requestOptions = new com.bumptech.glide.request.RequestOptions()
                                 .placeholder(R.mipmap.ic_launcher_place_holder)
                                 .error(R.mipmap.ic_launcher_place_holder)
                                 .override(config.getLayout_width(), config.getLayout_height());

        }else{

            requestOptions = new com.bumptech.glide.request.RequestOptions()
                                 .placeholder(R.mipmap.ic_launcher_place_holder)
                                 .error(R.mipmap.ic_launcher_place_holder);
        }


    }

    /**
     * Receives the overflow ImageView itself, whose own id matches R.id.overflow, so the tag read
     * here is this row's item. Any other menu item id returns false.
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

                        // Appends the item without checking for duplicates, saves, and refreshes
                        // the counter from a fresh read. Errors are printed, and the item still
                        // counts as handled.
                        try {
                            ArrayList<ActionData> actionData = MyApplication.getActionData();
                            actionData.add(action);
                            MyApplication.saveActionData(actionData);
                            Snackbar.make(view, action.getTitle() + " Added to favourites", Snackbar.LENGTH_LONG).show();
                            MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                            // Logs the section header as the source, where GridAdapter logs "From
                            // Search".
                            AnalyticsEvents.logAddedToFavourites(action,config.getHeader());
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

    public VerticalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.vertical_single_row, parent, false);
        return new VerticalViewHolder(itemView);
    }

    /**
     * Text views whose field is null or empty are hidden, so recycled rows do not keep earlier
     * text. Nothing here is caught, so an exception from a field or a color parse propagates out
     * of onBindViewHolder.
     */
    public void bindItem(final VerticalViewHolder holder, final int position) {

        if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());

            // getLayout_text_color must be non-null. An empty string keeps the view's current
            // color; any other value must be a format Color.parseColor accepts, such as "#FF0000",
            // or it throws IllegalArgumentException.
            holder.title.setTextColor(config.getLayout_text_color().equals("") ? holder.title.getCurrentTextColor() : Color.parseColor(config.getLayout_text_color()));
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (items.get(position).getSub_title() != null && !items.get(position).getSub_title().equals("")) {

            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(items.get(position).getSub_title());
            holder.subTitle.setTextColor(config.getLayout_text_color().equals("") ? holder.subTitle.getCurrentTextColor() : Color.parseColor(config.getLayout_text_color()));

        } else {

            holder.subTitle.setVisibility(View.GONE);
        }

        if (items.get(position).getBadge() != null && !items.get(position).getBadge().equals("")) {

            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(items.get(position).getBadge());

        } else {

            holder.badge.setVisibility(View.GONE);
        }

        // Only the value 1 shows the overflow icon. Any other value leaves its visibility as the
        // layout or an earlier bind set it.
        if (config.getOverflow_enabled() == 1) {
            holder.overflow.setVisibility(View.VISIBLE);
        }

        holder.title.setTag(items.get(position));

        // Uses the same condition as the constructor, so the view is sized to exactly the
        // dimensions Glide was asked to load. FIT_CENTER then scales the image inside that box
        // without cropping.
        if(config.getLayout_width() !=0 && config.getLayout_height() !=0 ){

            holder.image.getLayoutParams().width =config.getLayout_width();
            holder.image.getLayoutParams().height =config.getLayout_height();

            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        Glide
            .with(context)
            .load((items.get(position).getImage_url()))
            .apply(requestOptions)
            .into(holder.image);

        holder.overflow.setTag(items.get(position));

        // Set on every bind so that the listener closes over the current holder.
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        bindItem((VerticalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once, at creation; itemView itself handles click and long-click.
     */
    public class VerticalViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView title;
        ImageView image;
        TextView subTitle;
        TextView badge;
        ImageView overflow;

        public VerticalViewHolder(View itemView) {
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
         * Launches the item that bindItem stored as the title view's tag.
         */
        @Override
        public void onClick(View view) {

            TextView textView = itemView.findViewById(android.support.v4.R.id.title);
            ActionData action = (ActionData) textView.getTag();
            MainActivity.launchActionUrl(action);
        }

        /**
         * Follows the same favourites flow as the overflow menu, and always returns true so the
         * long press is consumed.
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
                AnalyticsEvents.logAddedToFavourites(action,config.getHeader());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        }


    }
}
