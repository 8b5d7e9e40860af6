/*
 * Presenter contract for one rank category's goods list page.
 */
package com.syvovia.shoppingguide.page.rank.presenter;

public interface SnapUpListPresenter {
    void updatePosition(int position);

    void init();

    void loadData(int code);
}
