/*
 * Fetches the round list, then gives the host's ViewPager a FragmentPagerAdapter over it with one
 * list fragment per round, moves to a running round and binds the indicator. The loading flag
 * drops calls while a request is in flight. On failure the error layout shows and its retry button
 * calls loadData again.
 */
package com.syvovia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.RushBuyRoundBean;
import com.syvovia.shoppingguide.page.index.ddq.IndexDdqHostViews;
import com.syvovia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;

import java.util.List;

/**
 * Loads the ddq rounds: one list page each, titled by the round's time and label, starting on the
 * round the server says is running.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqHostViews view;
    /**
     * Cleared in both callbacks so that a later call can fetch again.
     */
    private boolean loading;

    public IndexDdqPresenterImpl(IndexDdqHostViews view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
        ApiClient.get("rounds", new TypeToken<List<RushBuyRoundBean>>() {
        }.getType(), new ApiClient.Callback<List<RushBuyRoundBean>>() {
            @Override
            public void onSuccess(ApiResult<List<RushBuyRoundBean>> result) {
                loading = false;
                final List<RushBuyRoundBean> rounds = result.getData();
                view.getLoadingLayout().setVisibility(View.GONE);
                // The adapter captures rounds and uses the host's child fragment manager, so the
                // round pages belong to the host.
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return IndexDdqNewListFragment.newInstance(rounds.get(position));
                    }

                    @Override
                    public int getCount() {
                        return rounds.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // The title is the time, a line break, then the label.
                        return rounds.get(position).getTime() + "\n" + rounds.get(position).getRound_show();
                    }
                });
                // There is no break, so if several rounds have status 1 the last one wins; if none
                // does, no jump is made.
                for (int i = 0; i < rounds.size(); i++) {
                    if (rounds.get(i).getStatus() == 1) {
                        view.getViewPager().setCurrentItem(i, false);
                    }
                }
                // Bound after the current item is set, so the indicator starts on the chosen
                // round.
                view.getIndicatorView().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(String message) {
                loading = false;
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorLayout().setVisibility(View.VISIBLE);
                // Each failure replaces the listener, so one click starts one retry.
                view.getRetryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
