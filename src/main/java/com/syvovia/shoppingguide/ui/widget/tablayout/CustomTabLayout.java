/*
 * Builds one TextView per page of a ViewPager inside a horizontal strip and keeps the titles in
 * step with the pager. A tap sets the pager's page, and the single page listener calls select,
 * which recolours and resizes every title and scrolls the strip. Text sizes and the scroll offset
 * are read only in select, so set them before setViewPager if the first selection is to use them.
 * The titles are built only in setViewPager, so call it again after the page count or the titles
 * change.
 */
package com.syvovia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;

/**
 * A strip of tab titles bound to a ViewPager: the titles are the pager's page titles, a tap on a
 * title shows its page, and the shown page's title is marked and scrolled into view.
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * The only child of this scroll view; it holds the titles in page order, so a child's index
     * equals its page index.
     */
    private final LinearLayout strip;
    private ViewPager viewPager;
    /**
     * Kept as one instance so setViewPager can remove it before adding it, which leaves at most
     * one copy on a given pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    /**
     * Sizes are in sp and both default to 14, so unless setTabTextSize is called the marked title
     * differs only in colour.
     */
    private float selectedTextSize = 14, normalTextSize = 14;
    /**
     * Pixels added to the chosen title's left edge when scrolling; a negative value leaves room to
     * the left of the title.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Drops the titles of an earlier call so that child indexes still match page indexes.
        strip.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            title.setPadding(30, 0, 30, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Marks the current page right away, because no page-selected event fires for the page
        // already shown.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = (TextView) strip.getChildAt(i);
            title.setTextColor(getResources().getColor(i == position ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
        }
        // Skips scrolling when the position has no title, for example a page added to the adapter
        // after setViewPager.
        if (position < strip.getChildCount()) {
            // For example, a title whose left edge is at 300 with an offset of -100 scrolls the
            // strip to 200.
            smoothScrollTo(strip.getChildAt(position).getLeft() + scrollOffset, 0);
        }
    }
}
