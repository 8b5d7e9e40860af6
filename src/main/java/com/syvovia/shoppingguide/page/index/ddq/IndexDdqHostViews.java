/*
 * Lets other code reach the host page's loading and error layouts, retry button, tab indicator,
 * tab background, view pager, activity and child fragment manager through one interface, without
 * holding the host's concrete type.
 */
package com.syvovia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqHostViews {

    //加载中布局
    LinearLayout getLoadingLayout();

    //错误重新加载的按钮
    Button getRetryButton();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getTabBackground();

    LinearLayout getErrorLayout();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getChildManager();
}
