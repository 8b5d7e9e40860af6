/*
 * Fetches the home categories into a list shared by the pager and the today grid, then turns them
 * into pages: the first entry becomes the pick page and every later one a category page for its
 * cid. A failed fetch shows the error layout, whose reload button, wired in init, runs loadData
 * again. A separate config request supplies the search hint handed on to search and the optional
 * floating ad, which afterInit's close button hides.
 */
package com.syvovia.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app20498.R;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.ConfigBean;
import com.syvovia.shoppingguide.model.db.Today_Classify;
import com.syvovia.shoppingguide.page.index.home.HomeCategoryFragment;
import com.syvovia.shoppingguide.page.index.home.HomePickFragment;
import com.syvovia.shoppingguide.page.index.home.IndexHomeFragment;
import com.syvovia.shoppingguide.page.index.home.IndexViewHost;
import com.syvovia.shoppingguide.page.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the server's home categories as the pager's pages (the pick page first, then one
 * category page each), the today grid of the same entries, the search hint and the float ad.
 */
public class IndexPresenter {
    /**
     * Static, so the today grid and the pager read the same list; each successful fetch clears and
     * refills it in place, which keeps the adapter's reference to it valid.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexViewHost view;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Empty until the config arrives, so a search opened earlier gets an empty hint.
     */
    private String searchHint = "";

    public IndexPresenter(IndexViewHost view) {
        this.view = view;
    }

    public void init() {
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public void loadData() {
        ApiClient.get("category?type=home", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResult<List<Today_Classify>> result) {
                // Hides an error layout left by an earlier failed attempt.
                view.getLinearErrorReload().setVisibility(View.GONE);
                todayClassifyList.clear();
                todayClassifyList.addAll(result.getData());
                // The adapter is made once and later fetches only notify it; its fragments live in
                // the host fragment's child manager.
                if (pagerAdapter == null) {
                    pagerAdapter = new FragmentPagerAdapter(view.getChildManager().getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            Today_Classify classify = todayClassifyList.get(position);
                            // Example: entries A, B, C give a pick page titled A, then category
                            // pages for B and C, each with its own cid.
                            return position == 0 ? HomePickFragment.newInstance(classify.getName())
                                    : HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
                        }

                        @Override
                        public int getCount() {
                            return todayClassifyList.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return todayClassifyList.get(position).getName();
                        }
                    };
                    view.getViewPager().setAdapter(pagerAdapter);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
                // Rebinds the tab strip on every success so the tabs follow the current list.
                view.getTabLayout().setViewPager(view.getViewPager());
                // Called only after the pager holds the new list.
                IndexHomeFragment.showPushedCategory();
            }

            @Override
            public void onFailure(String message) {
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadExtraData() {
        ApiClient.get("config", ConfigBean.class, new ApiClient.Callback<ConfigBean>() {
            @Override
            public void onSuccess(ApiResult<ConfigBean> result) {
                // The hint is stored for toSearch as well as shown in the title bar.
                searchHint = result.getData().getSearch_hint();
                view.getTvTitleSearchDesc().setText(searchHint);
                final ConfigBean.Link floatAd = result.getData().getFloat_ad();
                // With no float ad in the config the floating view is hidden; with one, a tap on
                // its image opens the ad link in whatever app handles it.
                view.getDragFloatViewBase().setVisibility(floatAd == null ? View.GONE : View.VISIBLE);
                if (floatAd != null) {
                    view.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(floatAd.getLink())));
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public void afterInit() {
        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatViewBase().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the names at call time, so the grid is empty if this runs before a successful fetch
     * and does not change with later fetches.
     */
    public void bindTodayGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getTodayGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_grid, names));
    }

    /**
     * Passes the last hint from the config to the search screen.
     */
    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_HINT, searchHint);
        view.getHostActivity().startActivity(intent);
    }
}
