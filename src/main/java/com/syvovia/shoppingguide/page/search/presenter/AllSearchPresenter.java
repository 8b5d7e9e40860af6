/*
 * Presenter contract of the all-search page: bind its bar and open a word's results.
 */
package com.syvovia.shoppingguide.page.search.presenter;

import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {
    void loadData();

    void searchKeyword(Goods_Search_Hot_New word);

    void searchGoods(Goods_Search_Hot_New word);
}
