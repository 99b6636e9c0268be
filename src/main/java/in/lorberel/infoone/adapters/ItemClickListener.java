package in.lorberel.infoone.adapters;

import android.view.View;

/**
 * Callback for clicks on list items.
 */
public interface ItemClickListener {
    /**
     * Receives the clicked view and its position in the list.
     */
    public void onItemClick(View view, int position);
}
