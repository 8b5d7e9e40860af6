/*
 * Stores one user name in a private SharedPreferences file: login writes it, logout removes it,
 * and being logged in means the name is present.
 */
package com.syvovia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's name, kept on the device; no name means logged out.
 */
public class LoginStateUtil {

    public static boolean isLoggedIn(Context context) {
        return getUserName(context) != null;
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", null);
    }

    public static void login(Context context, String userName) {
        // Putting a null userName removes the key, so that call also logs out.
        prefs(context).edit().putString("user_name", userName).apply();
    }

    public static void logout(Context context) {
        // apply writes in the background, but reads made right after it already see the removal.
        prefs(context).edit().remove("user_name").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }
}
