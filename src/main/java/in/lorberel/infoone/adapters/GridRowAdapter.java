/*
 * Shows a list of ActionData entries as RecyclerView grid cells, each with an optional title,
 * subtitle and badge and an image loaded with Glide. The InfoOneData given to the constructor
 * supplies the items and the styling every row shares: image size, text colour and the overflow
 * flag. onCreateViewHolder inflates a cell and GridViewHolder wires its clicks; onBindViewHolder
 * fills it and tags the title and overflow views with the row's ActionData. Clicks, long clicks
 * and the overflow popup read those tags back, so a cell acts only on the item it was last bound
 * to.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.MyApplication;

import java.util.ArrayList;

public class GridRowAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by data.getData() in the constructor, so the empty list is only a default;
     * getItemCount and every bind index into this list.
     */
    private ArrayList<ActionData> items = new ArrayList<>();
    Context context;
    InfoOneData info;
    /**
     * Built once and reused for every row, because the size choice depends only on info and not on
     * the item.
     */
    private final RequestOptions glideOptions;


    public GridRowAdapter(InfoOneData data, Context context) {
        this.info = data;
        this.context = context;
        items = data.getData();
        // With both sizes set, say 120 by 80, Glide decodes the image at 120x80 to match the view
        // size bindRow sets; if either is 0, it uses centerCrop to fill the layout's own size.
        // Both branches show the same placeholder while loading and on error.
        glideOptions = info.getLayout_width() != 0 && info.getLayout_height() != 0 ? new RequestOptions()
                .placeholder(R.mipmap.ic_launcher_place_holder)
                .error(R.mipmap.ic_launcher_place_holder)
                .override(info.getLayout_width(), info.getLayout_height()) : new RequestOptions()
                .placeholder(R.mipmap.ic_launcher_place_holder)
                .error(R.mipmap.ic_launcher_place_holder)
                .centerCrop();
    }

    private void showOverflowMenu(final View view) {

        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_overflow, popup.getMenu());
        // findViewById returns the view itself when its own id matches, so this is the tapped
        // overflow icon, whose tag bindRow set to the row's ActionData.
        ImageView overflowImage = view.findViewById(R.id.overflow);
        final ActionData action = (ActionData) overflowImage.getTag();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_add_favourite:
                        try {
                            // Reads the stored favourites, appends this action and saves the whole
                            // list; the counter then re-reads storage so it shows the saved size.
                            // Any exception is printed and the item is still reported as handled.
                            ArrayList<ActionData> actionDatas = MyApplication
                                    .getActionData();
                            actionDatas.add(action);
                            MyApplication.saveActionData(actionDatas);
                            Snackbar.make(view, action.getTitle() + " Added to favourites",
                                    Snackbar.LENGTH_LONG).show();
                            MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                            //Log Event
                            AnalyticsEvents.logAddedToFavourites(action, info.getHeader());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.action_add_home:
                        MainActivity.createShortcut(view, action);
                        return true;
                    default:
                }
                // Ids other than the two menu actions return false, so the popup treats the click
                // as unhandled.
                return false;
            }
        });
        popup.show();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView title, subTitle, badge;
        ImageView image, overflow, overflowAdd;

        public GridViewHolder(View view) {
            super(view);
            // Both listeners sit on the whole cell, so a tap anywhere in it opens the bound action
            // and a long press favourites it.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.title = view.findViewById(R.id.title);
            this.subTitle = view.findViewById(R.id.sub_title);
            this.badge = view.findViewById(R.id.tv_badge);
            this.image = view.findViewById(R.id.image_view);
            this.overflow = view.findViewById(R.id.overflow);
            this.overflowAdd = view.findViewById(R.id.overflow_add);
        }

        @Override
        public void onClick(View view) {
            // The action comes from the title's tag, which bindRow sets even when the title itself
            // is hidden.
            TextView title = itemView.findViewById(R.id.title);
            ActionData action = (ActionData) title.getTag();
            MainActivity.launchActionUrl(action);
        }

        @Override
        public boolean onLongClick(View view) {
            // Follows the same favourites steps as the overflow menu. Returning true consumes the
            // long press, so no click follows it.
            try {
                TextView title = view.findViewById(R.id.title);
                ActionData action = (ActionData) title.getTag();
                ArrayList<ActionData> actionDatas = MyApplication
                        .getActionData();
                actionDatas.add(action);
                MyApplication.saveActionData(actionDatas);
                Snackbar.make(view, action.getTitle() + " Added to favourites",
                        Snackbar.LENGTH_LONG).show();
                MainActivity.updateCounterVisibility(MyApplication.getActionData().size());
                AnalyticsEvents.logAddedToFavourites(action, info.getHeader());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public GridViewHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_grid_single_row, parent, false);
        return new GridViewHolder(view);
    }

    public void bindRow(final GridViewHolder holder, final int position) {
        // Null or empty text hides the view with GONE so it takes no space; a recycled cell shows
        // it again when the next item has text.
        if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());
            // An empty layout colour keeps the view's current colour; any other string goes to
            // Color.parseColor, e.g. "#FF0000".
            holder.title.setTextColor(info.getLayout_text_color().equals("") ? holder.title.getCurrentTextColor() : Color.parseColor(info.getLayout_text_color()));
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (items.get(position).getSub_title() != null && !items.get(position).getSub_title().equals("")) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(items.get(position).getSub_title());
            holder.subTitle.setTextColor(info.getLayout_text_color().equals("") ? holder.subTitle.getCurrentTextColor() : Color.parseColor(info.getLayout_text_color()));
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        if (items.get(position).getBadge() != null && !items.get(position).getBadge().equals("")) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(items.get(position).getBadge());
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Only the exact value 1 shows the overflow icon and hides the add icon.
        if (info.getOverflow_enabled() == 1) {
            holder.overflow.setVisibility(View.VISIBLE);
            holder.overflowAdd.setVisibility(View.INVISIBLE);
        }

        holder.title.setTag(items.get(position));

        //Setting image width & height if specified
        if (info.getLayout_width() != 0 && info.getLayout_height() != 0) {
            // Gives the image view the same pixel size the Glide options override to; FIT_CENTER
            // keeps the whole image visible inside it.
            holder.image.getLayoutParams().width = info.getLayout_width();
            holder.image.getLayoutParams().height = info.getLayout_height();
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        Glide.with(context)
                .load(items.get(position).getImage_url())
                .apply(glideOptions)
                .into(holder.image);

        holder.overflow.setTag(items.get(position));
        // A new listener per bind captures this holder, so the popup reads the overflow tag of
        // whichever item the cell shows now.
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        bindRow((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }
}
