/*
 * Hosts the two search tabs in a pager that is linked to the custom tab strip. Tab titles come
 * from a string array resource, and the array's length sets the page count. Position 0 is a
 * DtkSearchFragment and every other position is an AllSearchFragment.
 */
package com.syvovia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 搜索: the search page and the all page as two tabs of a pager.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Extra key that the search page presenter reads to set the search field's hint.
     */
    public static final String EXTRA_HINT = "search_hint";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Nothing is set up here; initView builds the pager and the tab strip.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter below captures this array. Every position past 0 creates its fragment with
        // titles[1], while its tab shows titles[position].
        final String[] titles = getResources().getStringArray(R.array.search_tabs);
        HackyViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? DtkSearchFragment.newInstance(titles[0]) : AllSearchFragment.newInstance(titles[1]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((CustomTabLayout) findViewById(R.id.custom_smart_text_tab)).setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
