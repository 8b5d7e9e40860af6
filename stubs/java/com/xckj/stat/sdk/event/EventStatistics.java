package com.xckj.stat.sdk.event;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the event statistics service, which cannot be had here: it only logs the calls.
 */
public class EventStatistics {
    public static void onPageStart(String page) {
        Log.d("EventStatistics", "start " + page);
    }

    public static void onPageEnd() {
        Log.d("EventStatistics", "end");
    }

    public static void onEvent(Context context, String id, String label) {
        Log.d("EventStatistics", id + " " + label);
    }
}
