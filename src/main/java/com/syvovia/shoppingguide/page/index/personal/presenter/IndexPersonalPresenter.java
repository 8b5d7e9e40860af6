package com.syvovia.shoppingguide.page.index.personal.presenter;

/**
 * Actions of the personal page: login state and saving, menu and order rows, share, update checks.
 */
public interface IndexPersonalPresenter {
    void initialize();

    void loadData();

    void refreshStatus();

    void openMenuItem(int item);

    void openOrderItem(int item);

    void share();

    void checkAppUpdate();

    void checkAppUpdatePro();
}
