package com.syvovia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvovia.shoppingguide.model.RushBuyRoundBean;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Implemented by IndexDdqNewListFragment. The float button, coordinator and app bar accessors
 * return views of the host page, not of the list page.
 */
public interface IndexDdqListView {

    //宿主Activity
    Activity getHostActivity();

    //商品列表 RecyclerView
    BetterRecyclerView getRecyclerView();

    //限时抢购的一级 bean 对象
    RushBuyRoundBean getRoundBean();

    //下拉刷新布局
    SwipeToLoadLayout getSwipeLayout();

    /**
     * In IndexDdqNewListFragment this is null until initView creates the layout manager.
     */
    LinearLayoutManager getLayoutManager();

    //获得加载数据的时候 或者出现数据为空的空布局
    RelativeLayout getEmptyBaseView();

    //悬浮按钮父布局
    RelativeLayout getFloatBtnLayout();

    //得到数量描述布局
    LinearLayout getFloatNumLayout();

    //拿到悬浮按钮
    LinearLayout getToTopLayout();

    //得到CoordinatorLayout
    CoordinatorLayout getCoordinatorLayout();

    //得到他的AppBarLayout
    AppBarLayout getAppBarLayout();


    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();

}
