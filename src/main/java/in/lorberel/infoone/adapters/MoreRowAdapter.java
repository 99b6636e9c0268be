/*
 * Shows the ActionData entries of one InfoOneData block as RecyclerView rows inflated from
 * more_single_row, each with an optional title, subtitle, badge and a Glide-loaded image. Unlike
 * rows styled by the block's text colour, these keep the layout's own colours, and the overflow
 * icon is wired on every row without checking any flag. bindRow tags the title and overflow views
 * with the row's item; the holder's tap and long-press handlers and the overflow popup read those
 * tags to open the action, add it to favourites stored through MyApplication, or create a home
 * shortcut.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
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

public class MoreRowAdapter extends RecyclerView.Adapter {

    /**
     * Assigned from data.getData() in the constructor; the row count and each bound item come from
     * this list.
     */
    private ArrayList<ActionData> items = new ArrayList<>();
    Context context;
    InfoOneData info;

    /**
     * Built once from the block's layout size and reused for every image load in bindRow.
     */
    private final RequestOptions glideOptions;

    public MoreRowAdapter(InfoOneData data, Context context) {
        this.info = data;
        this.context = context;
        items = data.getData();
        // When both the layout width and height are non-zero, e.g. 96 and 96, Glide decodes to
        // 96x96 to fit the sized image view; when either is 0 it uses centerCrop to fill the view
        // at its layout size. Placeholder and error images are the same in both cases.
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
        // findViewById returns the view itself when its id matches, so this is the tapped overflow
        // icon and its tag is the row's ActionData.
        ImageView overflowImage = view.findViewById(R.id.overflow);
        final ActionData action = (ActionData) overflowImage.getTag();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_add_favourite:
                        try {
                            // Loads the stored favourites, appends the action and saves the full
                            // list, then sizes the counter from a fresh read so it reflects the
                            // save. An exception is printed and the click is still reported as
                            // handled.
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
                return false;
            }
        });
        popup.show();

    }

    public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView title, subTitle, badge;
        ImageView image, overflow;

        public MoreViewHolder(View view) {
            super(view);
            // Set on the row's root view, so the whole row handles taps and long presses.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.title = view.findViewById(R.id.title);
            this.subTitle = view.findViewById(R.id.sub_title);
            this.badge = view.findViewById(R.id.tv_badge);
            this.image = view.findViewById(R.id.image_view);
            this.overflow = view.findViewById(R.id.overflow);
        }

        @Override
        public void onClick(View view) {
            // Reads the action from the title's tag, set in bindRow whether or not the title is
            // visible.
            TextView title = itemView.findViewById(R.id.title);
            ActionData action = (ActionData) title.getTag();
            MainActivity.launchActionUrl(action);
        }

        @Override
        public boolean onLongClick(View view) {
            // Repeats the overflow menu's favourites steps; returning true consumes the long press
            // so no tap is performed after it.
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

    public MoreViewHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_single_row, parent, false);
        return new MoreViewHolder(view);
    }

    public void bindRow(final MoreViewHolder holder, final int position) {
        // Each text view is hidden with GONE when its text is null or empty, and made VISIBLE
        // again otherwise, since recycled rows may carry an earlier state.
        if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (items.get(position).getSub_title() != null && !items.get(position).getSub_title().equals("")) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(items.get(position).getSub_title());
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        if (items.get(position).getBadge() != null && !items.get(position).getBadge().equals("")) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(items.get(position).getBadge());
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Tagging the title lets the holder's click handlers find the current item after the row
        // is recycled.
        holder.title.setTag(items.get(position));

        //Setting image width & height if specified
        if (info.getLayout_width() != 0 && info.getLayout_height() != 0) {
            // Sets the image view to the same size the Glide override uses, with FIT_CENTER so the
            // image is shown whole.
            holder.image.getLayoutParams().width = info.getLayout_width();
            holder.image.getLayoutParams().height = info.getLayout_height();
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Glide places the result into this row's image view; a later load into the same view
        // replaces it.
        Glide.with(context)
                .load(items.get(position).getImage_url())
                .apply(glideOptions)
                .into(holder.image);

        holder.overflow.setTag(items.get(position));
        // Each bind sets a fresh listener capturing this holder, so the popup uses the overflow
        // tag of the row's current item.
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
        bindRow((MoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }
}
