/*
 * Converts dp to pixels with the app's screen density and rounds to the nearest pixel by adding
 * 0.5 before truncating.
 */
package com.syvovia.shoppingguide.util.common;

import com.syvovia.shoppingguide.App;

public class DisplayUtil {

    public static int dp2px(double dp) {
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5);
    }
}
