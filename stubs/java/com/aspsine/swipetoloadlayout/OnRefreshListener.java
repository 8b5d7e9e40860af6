package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library's refresh callback (not served by any registry).
 */
public interface OnRefreshListener {
    void onRefresh();
}
