package in.lorberel.infoone.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.lorberel.infoone.activities.FavAndMoreActivity;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;

import java.util.ArrayList;

/**
 * Home screen rows, one per InfoOneData section: header, sub header, a "more" control when the
 * section has a more label, and the section's items laid out by layout_mode:
 * 1 a grid of items_row columns (the whole section, as a drawer header opens it),
 * 2 a vertical list, 3 an image pager, any other value (0, or the unset -1) a horizontal row.
 */
public class InfoOneAdapter extends RecyclerView.Adapter<InfoOneAdapter.InfoOneViewHolder> {

    Context context;
    private ArrayList<InfoOneData> items = new ArrayList<>();

    public InfoOneAdapter(Context context, ArrayList<InfoOneData> items) {
        this.context = context;
        this.items = items;
    }

    public class InfoOneViewHolder extends RecyclerView.ViewHolder {
        TextView header, subHeader, more;
        RecyclerView recyclerView;
        ViewPager viewPager;

        public InfoOneViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.tv_header);
            subHeader = view.findViewById(R.id.tv_sub_header);
            more = view.findViewById(R.id.tv_more);
            recyclerView = view.findViewById(R.id.rv_items);
            viewPager = view.findViewById(R.id.vp_items);
            // The rows sit in the home screen's scroll view, which scrolls for them.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public InfoOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoOneViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.info_one_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoOneViewHolder holder, int position) {
        final InfoOneData info = items.get(position);
        holder.header.setText(info.getHeader());
        holder.subHeader.setText(info.getSub_header());
        holder.subHeader.setVisibility(TextUtils.isEmpty(info.getSub_header()) ? View.GONE : View.VISIBLE);
        // layout_bg, when set, must be something Color.parseColor accepts, such as "#FFEEEE".
        holder.itemView.setBackgroundColor(TextUtils.isEmpty(info.getLayout_bg())
                ? Color.TRANSPARENT : Color.parseColor(info.getLayout_bg()));

        holder.more.setText(info.getMore());
        holder.more.setVisibility(TextUtils.isEmpty(info.getMore()) ? View.GONE : View.VISIBLE);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FavAndMoreActivity.class)
                        .putExtra(InfoOneData.class.getName(), info));
                AnalyticsEvents.logMoreScreenOpened(info.getHeader());
            }
        });

        holder.recyclerView.setVisibility(info.getLayout_mode() == 3 ? View.GONE : View.VISIBLE);
        holder.viewPager.setVisibility(info.getLayout_mode() == 3 ? View.VISIBLE : View.GONE);
        // Rows are reused, so the spacing an earlier grid added goes first.
        if (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
        switch (info.getLayout_mode()) {
            case 1:
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, info.getItems_row())));
                holder.recyclerView.addItemDecoration(new GridSpacingDecoration(context));
                holder.recyclerView.setAdapter(new GridRowAdapter(info, context));
                break;
            case 2:
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerView.setAdapter(new VerticalAdapter(info, context));
                break;
            case 3:
                holder.viewPager.setAdapter(new PagerImageAdapter(info, context));
                break;
            default:
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerView.setAdapter(new HorizontalRowAdapter(info, context));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
