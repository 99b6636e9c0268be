/*
 * Drives swipe gestures on notification rows through ItemTouchHelper. It moves only the holder's
 * viewForeground, so whatever sits behind it stays in place while the row slides. The draw, select
 * and clear callbacks cast the holder to NotificationAdapter.NotificationViewHolder, so this
 * callback can only be attached to a RecyclerView whose holders are of that type. When a swipe
 * completes, the listener receives the holder, the direction and the adapter position.
 */
package in.lorberel.infoone.adapters;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.LinearLayout;

public class SwipeTouchCallback extends ItemTouchHelper.SimpleCallback {

    private SwipeListener listener;

    public SwipeTouchCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        final NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
        final LinearLayout foreground = holder.viewForeground;
        getDefaultUIUtil().clearView(foreground);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Adds nothing to the superclass, which resolves relative START/END flags against the
        // layout direction.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
        final LinearLayout foreground = holder.viewForeground;
        getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
        final LinearLayout foreground = holder.viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);


    }

    /**
     * Reports every drag target as a completed move without changing any data. Dragging happens
     * only when dragDirs is non-zero.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // ItemTouchHelper passes null here when a gesture ends, so there is no foreground to
        // select then.
        if (viewHolder != null) {

            final NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;
            final LinearLayout foreground = holder.viewForeground;
            getDefaultUIUtil().onSelected(foreground);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder's item was
        // already removed, so the listener should check the position before indexing with it.
        listener.onItemSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface SwipeListener {

        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
