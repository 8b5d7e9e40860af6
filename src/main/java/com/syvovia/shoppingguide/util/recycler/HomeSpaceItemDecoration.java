package com.syvovia.shoppingguide.util.recycler;

import android.content.Context;

/**
 * Spacing of the home pick grid: two columns.
 */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        super(context, 10005, spaceDp);
    }
}
