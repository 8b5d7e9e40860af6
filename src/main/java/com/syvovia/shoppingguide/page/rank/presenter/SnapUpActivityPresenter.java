/*
 * Presenter contract for the rank screen; init starts its whole setup.
 */
package com.syvovia.shoppingguide.page.rank.presenter;

public interface SnapUpActivityPresenter {
    void init();
}
