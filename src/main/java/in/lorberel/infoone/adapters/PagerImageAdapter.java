/*
 * Supplies one ViewPager page per ActionData in config.getData(), each showing an image and an
 * optional badge. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object. Tapping a page launches its item through MainActivity.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;

import java.util.ArrayList;

public class PagerImageAdapter extends PagerAdapter {
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    Context context;
    InfoOneData config;
    private ArrayList<ActionData> items = new ArrayList<>();
    private boolean autoPlay;

    public PagerImageAdapter(InfoOneData config, Context context) {
        this.config = config;
        this.context = context;
        this.items = config.getData();

        // There is no override here, so Glide sizes the image to the ImageView. The launcher
        // placeholder shows while loading and on error.
        requestOptions = new com.bumptech.glide.request.RequestOptions()
                             .placeholder(R.mipmap.ic_launcher_place_holder)
                             .error(R.mipmap.ic_launcher_place_holder)
                             .centerCrop();


        autoPlay = false;
    }

    /**
     * Returns this so that the call can be chained onto the constructor.
     */
    public PagerImageAdapter setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // The object is the view returned by instantiateItem, so this cast requires the root of
        // pager_single_row to be a LinearLayout.
        viewGroup.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pager_single_row, viewGroup, false);

        ImageView imageView = view.findViewById(R.id.image_view);
        LinearLayout llParent = view.findViewById(R.id.llParent);

        TextView tvBadge = view.findViewById(R.id.tv_badge);

        // The badge shows only for a non-null, non-empty string.
        if (items.get(position).getBadge() != null && !items.get(position).getBadge()
                                                          .equals("")) {

            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(items.get(position).getBadge());

        } else {

            tvBadge.setVisibility(View.GONE);
        }

        Glide
            .with(context)
            .load(items.get(position).getImage_url())
            .apply(requestOptions)
            .into(imageView);

        // The click handler reads the item back from this tag rather than from the position.
        llParent.setTag(items.get(position));
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActionData action = (ActionData) llParent.getTag();
                MainActivity.launchActionUrl(action);
            }
        });

        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Keeps no pager state across configuration changes; pages are rebuilt from items.
        return null;
    }

}
