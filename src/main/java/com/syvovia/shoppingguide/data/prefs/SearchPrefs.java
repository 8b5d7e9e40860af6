/*
 * Keeps two values in the "search" preferences: the last clipboard text as a plain string, and the
 * keyword history as a JSON list. addHistory reads, edits and writes back the whole list, so each
 * call rewrites the stored JSON.
 */
package com.syvovia.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.App;

import java.util.List;

/**
 * Search state kept on the device: the clipboard text last offered, and the searched keywords,
 * newest first, without repeats.
 */
public class SearchPrefs {

    public static String getLastClipboardText() {
        return prefs().getString("last_clipboard_text", "");
    }

    public static void setLastClipboardText(String text) {
        prefs().edit().putString("last_clipboard_text", text).apply();
    }

    public static List<String> getHistory() {
        List<String> history = new Gson().fromJson(prefs().getString("history", "[]"), new TypeToken<List<String>>() {
        }.getType());
        return history;
    }

    public static void addHistory(String keyword) {
        List<String> history = getHistory();
        // remove drops the first equal entry, and since every add removes first, a keyword never
        // appears twice. For example, [b, a] with addHistory("a") gives [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        prefs().edit().putString("history", new Gson().toJson(history)).apply();
    }

    public static void clearHistory() {
        // With the key gone, getHistory falls back to "[]" and returns an empty list.
        prefs().edit().remove("history").apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("search", Context.MODE_PRIVATE);
    }
}
