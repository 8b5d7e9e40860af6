/*
 * Requests the rank categories from the server and waits for the answer. On success it builds a
 * fragment pager adapter over that list and then links the tab strip to the pager. Each page is a
 * SnapUpListFragment created for one category's cid and titled with that category's name. The
 * pager is given an adapter only inside the success callback, so it has none until a successful
 * reply arrives, and onFailure leaves it that way.
 */
package com.syvovia.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.db.Today_Classify;
import com.syvovia.shoppingguide.page.rank.SnapUpActivityView;
import com.syvovia.shoppingguide.page.rank.SnapUpListFragment;

import java.util.List;

/**
 * Loads the rank categories into the tab strip and the pager, one list page each.
 */
public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {
    private final SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void init() {
        ApiClient.get("category?type=rank", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResult<List<Today_Classify>> result) {
                final List<Today_Classify> categories = result.getData();
                // getItem, getCount and getPageTitle all index the same captured list, so page n,
                // its fragment and its tab title all come from category n.
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.resolveActivity().getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // The pager calls this when it has no fragment yet for a position. For
                        // example, position 2 gives the list page for the third category's cid.
                        return SnapUpListFragment.newInstance(categories.get(position).getCid());
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return categories.get(position).getName();
                    }
                });
                // This link is made only after the adapter above is set, so the tab strip is tied
                // to a pager that already has its pages.
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
