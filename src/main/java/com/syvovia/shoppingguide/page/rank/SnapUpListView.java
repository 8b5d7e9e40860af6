/*
 * Everything a list presenter reads from its page: the recycler and its layout manager, the cid,
 * the swipe, empty, error, loading and reload views, the host activity, and the floating views.
 */
package com.syvovia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface SnapUpListView {
    BetterRecyclerView getRecyclerView();

    int getCid();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getEmptyLayout();

    LinearLayoutManager getLayoutManager();

    /**
     * In SnapUpListFragment the floating views come from static fields of SnapUpNewActivity and
     * can be null.
     */
    RelativeLayout getFloatBtnLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getToTopLayout();

    LinearLayout getFloatNumLayout();

    Activity getParentActivity();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
