/*
 * Contract for the favourites page: set up once, then load by code.
 */
package com.syvovia.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {
    void init();

    void loadData(int code);
}
