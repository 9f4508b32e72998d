/*
 * getItemOffsets reserves the gap around each child, and onDraw paints it by asking getItemOffsets
 * again for every visible child, so the painted area always matches the reserved one. BOTH_SET
 * applies only with a GridLayoutManager. Any other orientation value, or BOTH_SET under another
 * layout manager, falls back to a gap below each item.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps between list items. Orientation 0 puts the gap after each item horizontally,
 * 1 below each item, and 2 (BOTH_SET) both between columns and between rows of a grid.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int BOTH_SET = 2;

    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint();

    /**
     * @param dividerSize gap in px
     * @param colorRes    colour resource of the gap
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int colorRes) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            outRect.set(0, 0, dividerSize, 0);
        } else if (orientation == BOTH_SET && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Treats each item as taking one span in order, so position modulo spanCount is its
            // column.
            int column = parent.getChildAdapterPosition(view) % spanCount;
            // Each item gives up the same width, so the columns stay equal.
            outRect.set(column * dividerSize / spanCount, 0,
                    dividerSize - (column + 1) * dividerSize / spanCount, dividerSize);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One Rect serves all children; set overwrites all four sides on every call.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // Draws three strips: left of the child and right of it, both reaching down through
            // the bottom gap, and one below it. A zero offset makes a strip empty. They are drawn
            // under the children because this is onDraw, not onDrawOver.
            c.drawRect(left - offsets.left, top, left, bottom + offsets.bottom, paint);
            c.drawRect(right, top, right + offsets.right, bottom + offsets.bottom, paint);
            c.drawRect(left, bottom, right, bottom + offsets.bottom, paint);
        }
    }
}
