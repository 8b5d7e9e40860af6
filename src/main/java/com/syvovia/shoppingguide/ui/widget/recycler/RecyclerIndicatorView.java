/*
 * Binds a horizontal RecyclerView to a ViewPager. setViewPager installs an adapter that reads the
 * count and the titles from the pager's adapter, and it adds a page listener that records the new
 * page, rebinds every row so the colours follow, and scrolls that title into view. The field
 * selected is shared: the listener writes it and each bind reads it. The pager's adapter must be
 * set before rows are laid out, since every bind reads from it.
 */
package com.syvovia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;

/**
 * A horizontal row of round titles bound to a ViewPager: the titles are the pager's page
 * titles, a tap shows that page, and the shown page's title is marked and scrolled into view.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private ViewPager viewPager;
    /**
     * Position of the page whose title is drawn in the marked colour; it starts at the pager's
     * current page.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Titles run left to right in one row, in page order.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        selected = pager.getCurrentItem();
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView title = new TextView(parent.getContext());
                title.setGravity(Gravity.CENTER);
                // Padding is in pixels, not dp: 40 on the left and right, 10 on the top and
                // bottom.
                title.setPadding(40, 10, 40, 10);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // title.
                return new ViewHolder(title) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                TextView title = (TextView) holder.itemView;
                title.setText(viewPager.getAdapter().getPageTitle(position));
                // Only the row at selected gets the marked colour and every other row gets the
                // normal one, so rows must be rebound whenever selected changes.
                title.setTextColor(getResources().getColor(position == selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return viewPager.getAdapter().getCount();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // Rebinds all rows, so the old title loses the marked colour and the new title
                // gains it.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        // Shows the starting page's title without animation; for example, a pager opened on page 3
        // starts with title 3 in view.
        scrollToPosition(selected);
    }
}
