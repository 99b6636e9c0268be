/*
 * Puts equal spacing around every RecyclerView item and draws the theme's list divider in those
 * gaps. getItemOffsets reserves the spacing on all four sides of each item. onDrawOver then goes
 * through each attached child and draws two lines over the items. One is a horizontal line just
 * below the child's bottom margin plus spacing. The other is a vertical line just right of its
 * right margin plus spacing. Each line is sized by the drawable's intrinsic height or width.
 */
package in.lorberel.infoone.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.lorberel.infoone.smartshopping.uae.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute is read once in the constructor to get the divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int spacing;

    public GridSpacingDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        styledAttributes.recycle();

        // card_insets, in pixels, sets both the item offsets and where the dividers are drawn.
        spacing=context.getResources().getDimensionPixelSize(R.dimen.card_insets);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (parent.getChildCount() == 0) return;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Suppose child.getLeft() is 100, leftMargin is 0 and spacing is 8. The line then
            // starts at 92, so it reaches across the reserved gap.
            final int left = child.getLeft() - params.leftMargin - spacing;
            final int right = child.getRight() + params.rightMargin + spacing;
            final int top = child.getBottom() + params.bottomMargin + spacing;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin + spacing;
            // The vertical line is as wide as the drawable's intrinsic width.
            final int right = left + divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin - spacing;
            final int bottom = child.getBottom() + params.bottomMargin + spacing;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // With spacing 8, two neighbouring items end up 16 apart, since each adds 8 on its own
        // side.
        outRect.set(spacing, spacing, spacing, spacing);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the items are drawn, so the lines appear on top of them.
        drawVertical(canvas, parent);
        drawHorizontal(canvas, parent);
    }
}
