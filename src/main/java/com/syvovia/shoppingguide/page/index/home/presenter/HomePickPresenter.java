package com.syvovia.shoppingguide.page.index.home.presenter;

/**
 * Loads the home pick goods list and forwards position updates to it.
 */
public interface HomePickPresenter {
    void updatePosition(int position);

    void loadData();
}
