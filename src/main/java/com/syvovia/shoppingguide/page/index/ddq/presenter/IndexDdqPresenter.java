/*
 * Contract for the ddq host page: load its rounds.
 */
package com.syvovia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadData();
}
