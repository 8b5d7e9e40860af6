package com.syvovia.shoppingguide.page.index.nine.presenter;

/**
 * Loads the nine categories and refreshes the current page's goods list.
 */
public interface IndexNinePresenter {
    void loadData(int code);

    void refreshData();
}
