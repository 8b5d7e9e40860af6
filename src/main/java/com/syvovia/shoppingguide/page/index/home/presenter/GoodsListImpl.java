/*
 * Drives one home category's goods grid through a GoodsListLoader built from the host's views in
 * init, so init must run before loadData or before the sort listener fires. Each load asks for the
 * category's cid, the first page of 50, with the sort code read from the sort bar at call time,
 * and any sort change reloads at once.
 */
package com.syvovia.shoppingguide.page.index.home.presenter;

import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.home.GoodsListHost;
import com.syvovia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.syvovia.shoppingguide.util.FloatButtonHelper;

/**
 * Loads one home category's goods into its grid, in the order the sort bar shows.
 */
public class GoodsListImpl implements GoodsListPresenter {
    private final GoodsListHost view;
    private GoodsListLoader loader;

    public GoodsListImpl(GoodsListHost view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // Position updates that arrive before init has built the loader are dropped.
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void init() {
        FloatButtonHelper floatButtons = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getToTopLayout());
        loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLayout(),
                view.getErrorLayout(), view.getReloadButton(), null, floatButtons);
    }

    @Override
    public void initEvents() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(int order) {
                // The new order is read back from the sort bar inside loadData, so the argument
                // itself is not used here.
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int code) {
        loader.load(code, "goods?type=category&cid=" + view.getCategoryId() + "&sort=" + view.getOrderByView().getOrder()
                + "&page=1&size=50");
    }
}
