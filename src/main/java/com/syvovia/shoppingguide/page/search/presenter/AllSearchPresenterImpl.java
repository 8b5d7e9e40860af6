/*
 * Binds the all page's search bar so that a typed or hinted keyword goes to searchKeyword. Both
 * searchKeyword and searchGoods open the result screen through SearchActions, which also adds the
 * keyword to the stored history.
 */
package com.syvovia.shoppingguide.page.search.presenter;

import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.syvovia.shoppingguide.page.search.AllSearchView;

/**
 * The all page: its search bar and its searches open the results.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // loadData only wires the bar; nothing is fetched from the server here.
        SearchActions.bindSearchBar(view.getSearchEditText(), view.getRightIconLayout(), this::searchKeyword);
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New word) {
        SearchActions.openResults(view.getHostActivity(), word);
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New word) {
        SearchActions.openResults(view.getHostActivity(), word);
    }
}
