/*
 * Keeps per-name counters in one private SharedPreferences file. Pages and events share that file
 * and are kept apart by a prefix on the key.
 */
package com.syvovia.shoppingguide.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often each page is shown and each event happens, kept on the device.
 */
public class ActivityStatUtil {

    public static void recordPage(Context context, String name) {
        count(context, "page_" + name);
    }

    public static void recordEvent(Context context, String name) {
        count(context, "event_" + name);
    }

    /**
     * key is the full stored key with its prefix, such as "page_" plus the page name; a key never
     * counted reads 0.
     */
    public static int getCount(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    private static void count(Context context, String key) {
        // A null context makes recording do nothing; getCount has no such check.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new count.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("activity_stat", Context.MODE_PRIVATE);
    }
}
