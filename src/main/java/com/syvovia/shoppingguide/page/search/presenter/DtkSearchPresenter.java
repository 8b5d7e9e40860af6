/*
 * Presenter contract of the search page: history, hot words, categories and keyword searches.
 */
package com.syvovia.shoppingguide.page.search.presenter;

import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {
    void refreshHistory();

    void loadHotWords();

    void loadCategories();

    void searchKeyword(Goods_Search_Hot_New word);
}
