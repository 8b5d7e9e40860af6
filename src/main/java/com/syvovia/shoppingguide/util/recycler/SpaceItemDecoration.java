/*
 * Sets each item's margins from its adapter position and one spacing value in pixels, which the
 * constructor converts from dp once.
 */
package com.syvovia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between goods rows: type 10005 is a 2-column grid, 10014 and 10018 a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Converts dp to pixels and rounds; for example, 8 dp at density 2 gives 16 px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (type == 10005) {
            // Even positions form the left column. Each column gets the full space on its outer
            // side and half on its inner side, so the two halves make one full gap between
            // columns; with space 16, the left item gets left 16 and right 8.
            outRect.left = position % 2 == 0 ? space : space / 2;
            outRect.right = position % 2 == 0 ? space / 2 : space;
            // Only the first row of two gets a top gap; below it, each row's bottom gap separates
            // it from the next row.
            outRect.top = position < 2 ? space : 0;
        } else {
            // Any other type is laid out as one list, with a top gap only above the first item.
            outRect.top = position == 0 ? space : 0;
        }
        outRect.bottom = space;
    }
}
