/*
 * Fills the home pick grid from the pick goods endpoint, first page of 50, through one
 * GoodsListLoader that the first loadData call builds from the host's views.
 */
package com.syvovia.shoppingguide.page.index.home.presenter;

import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.home.IndexRecyclerHost;
import com.syvovia.shoppingguide.util.FloatButtonHelper;

/**
 * Loads the pick goods into the home pick grid, with home's float buttons.
 */
public class HomePickPresenterImpl implements HomePickPresenter {
    private final IndexRecyclerHost view;
    private GoodsListLoader loader;

    public HomePickPresenterImpl(IndexRecyclerHost view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // Positions that arrive before the first loadData are dropped.
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void loadData() {
        if (loader == null) {
            FloatButtonHelper floatButtons = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                    view.getCurrentNumText(), view.getTotalNumText(), view.getToTopLayout());
            loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeLayout(), null, null, null, null, floatButtons);
        }
        // A pull-to-refresh in progress loads with the refresh code so the loader can end it;
        // every other call uses 70002.
        loader.load(view.getSwipeLayout().isRefreshing() ? GoodsListLoader.LOAD_REFRESH : 70002, "goods?type=pick&page=1&size=50");
    }
}
