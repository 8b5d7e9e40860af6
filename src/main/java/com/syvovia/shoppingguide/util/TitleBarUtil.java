/*
 * Sets a title view's background to the title-bar colour, with an alpha that grows with the scroll
 * offset y.
 */
package com.syvovia.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.util.common.DisplayUtil;

/**
 * Fades a title bar's background in as the page under it scrolls.
 */
public class TitleBarUtil {
    private static final int FADE_DISTANCE_DP = 120;

    public static void updateTitleBar(Context context, int y, int oldy, View titleView) {
        if (titleView == null || y == oldy) {
            return;
        }
        int distance = DisplayUtil.dp2px(FADE_DISTANCE_DP);
        // Alpha rises linearly from 0 at y 0 to 255 at the fade distance and is clamped at both
        // ends; for example, at density 2 the distance is 240 px and y 120 gives 127.
        int alpha = y <= 0 ? 0 : y >= distance ? 255 : 255 * y / distance;
        // Keeps the colour's RGB bytes and replaces only its alpha byte.
        titleView.setBackgroundColor(context.getResources().getColor(R.color.color_title_bar) & 0x00FFFFFF | alpha << 24);
    }
}
