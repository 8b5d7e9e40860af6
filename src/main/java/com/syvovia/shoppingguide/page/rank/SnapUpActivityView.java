/*
 * Contract a presenter uses to reach its hosting activity, the view pager and the tab layout shown
 * above it.
 */
package com.syvovia.shoppingguide.page.rank;

import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {
    BaseActivity resolveActivity();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
}
