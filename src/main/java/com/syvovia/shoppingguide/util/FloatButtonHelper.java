package com.syvovia.shoppingguide.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The float buttons of a goods list: while the list scrolls, the number shows "current / total";
 * the to-top button shows once the list is past its first screen and scrolls it back to the top.
 * Views a page does not have (null) are skipped.
 */
public class FloatButtonHelper {
    private final View numLayout;
    private final TextView currentText;
    private final TextView totalText;
    private final View toTopLayout;
    private int total;

    public FloatButtonHelper(final RecyclerView list, View floatLayout, View numLayout, TextView currentText,
                             TextView totalText, View toTopLayout) {
        this.numLayout = numLayout;
        this.currentText = currentText;
        this.totalText = totalText;
        this.toTopLayout = toTopLayout;
        if (floatLayout != null) {
            floatLayout.setVisibility(View.VISIBLE);
        }
        show(numLayout, false);
        show(toTopLayout, false);
        if (toTopLayout != null) {
            toTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.scrollToPosition(0);
                    updatePosition(1);
                    show(FloatButtonHelper.this.toTopLayout, false);
                }
            });
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    updatePosition(((LinearLayoutManager) manager).findLastVisibleItemPosition() + 1);
                }
                if (dy != 0) {
                    show(FloatButtonHelper.this.numLayout, true);
                }
                show(FloatButtonHelper.this.toTopLayout, recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight());
            }
        });
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Shows position as the current number, beside this list's total.
     */
    public void updatePosition(int position) {
        if (currentText != null) {
            currentText.setText(String.valueOf(position));
        }
        if (totalText != null) {
            totalText.setText(String.valueOf(total));
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
