package com.syvovia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * Accessors a host page implements so other code can reach its views, activity and fragment
 * manager.
 */
public interface IndexDdqHostViews {

    //获取内容布局
    LinearLayout getContentLayout();

    //错误重新加载的按钮
    Button getRetryButton();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getEmptyView();

    LinearLayout getBannerLayout();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getChildManager();
}
