package com.syvovia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvovia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Views and the category id that a goods-list screen exposes, so other code can work with them
 * without depending on the screen's class.
 */
public interface GoodsListHost {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getToTopLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();

    View getDivider();

}
