/*
 * Lists the home screen views its presenter works with. IndexHomeFragment implements it and passes
 * itself to new IndexPresenter, so the presenter can reach the category grid, search hint text,
 * floating ad, tab strip, pager and error layout without depending on the fragment class.
 */
package com.syvovia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovia.shoppingguide.ui.widget.DragFloatView;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.MyGridView;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexViewHost {
    MyGridView getTodayGridView();

    TextView getTvTitleSearchDesc();
    ImageView getImageFloatContent();

    DragFloatView getDragFloatViewBase();

    View getViewCutLineIndicator();

    Activity getHostActivity();

    Fragment getChildManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearFloatClose();
}
