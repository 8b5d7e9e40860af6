/*
 * Thin wrappers over android.util.Log that fix the tag. Each method maps to one level: debug,
 * verbose for log, info and error.
 */
package com.syvovia.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's log lines, under one tag.
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
