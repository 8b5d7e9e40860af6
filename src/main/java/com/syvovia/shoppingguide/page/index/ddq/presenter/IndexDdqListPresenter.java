/*
 * Contract for one ddq round's list: position, clearing and loading.
 */
package com.syvovia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void loadPage(int position);

    void clearData();

    void loadData(int code);
}
