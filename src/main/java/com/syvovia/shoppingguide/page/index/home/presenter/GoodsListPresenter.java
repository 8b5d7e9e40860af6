package com.syvovia.shoppingguide.page.index.home.presenter;

/**
 * Builds a category goods list, wires its events, loads it and forwards positions.
 */
public interface GoodsListPresenter {
    void updatePosition(int position);

    void init();

    void initEvents();

    void loadData(int code);
}
