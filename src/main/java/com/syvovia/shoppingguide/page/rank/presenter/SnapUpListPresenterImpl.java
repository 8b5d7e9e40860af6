/*
 * Builds one GoodsListLoader over the page's views in init and then passes load requests and
 * scroll positions on to it. The query it loads names the view's category id with sort 1, page 1
 * and size 50.
 */
package com.syvovia.shoppingguide.page.rank.presenter;

import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.rank.SnapUpListView;
import com.syvovia.shoppingguide.util.FloatButtonHelper;

/**
 * Loads one rank category's goods, best sellers first, with the rank screen's float buttons.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {
    private final SnapUpListView view;
    /**
     * This is null until init runs. updatePosition checks for that but loadData does not, so init
     * must run before loadData.
     */
    private GoodsListLoader loader;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void init() {
        // The float-button helper is built first because the loader takes it as its last argument.
        FloatButtonHelper floatButtons = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getToTopLayout());
        // null fills the slot where SearchResultActivity passes its empty-state view.
        loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(),
                view.getErrorLayout(), view.getReloadButton(), null, floatButtons);
    }

    @Override
    public void loadData(int code) {
        // code is passed to the loader as it is. The query always names page 1 and size 50, so
        // repeated calls ask for the same first page.
        loader.load(code, "goods?type=rank&cid=" + view.getCid() + "&sort=1&page=1&size=50");
    }
}
