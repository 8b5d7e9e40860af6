/*
 * Helpers shared by the two search presenters. word wraps a plain keyword, and bindSearchBar makes
 * the search icon and the keyboard's search key run the same search routine. openResults picks the
 * keyword out of a word, saves it in SearchPrefs and starts SearchResultActivity with it.
 */
package com.syvovia.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.syvovia.shoppingguide.data.prefs.SearchPrefs;
import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.syvovia.shoppingguide.page.search.SearchResultActivity;
import com.syvovia.shoppingguide.ui.widget.CleanableEditText;

/**
 * What both search pages do: search the typed text (or else the hint) from the search icon or
 * the keyboard's search key, and open a word's results, keeping it in the history.
 */
class SearchActions {

    interface OnSearch {
        void search(Goods_Search_Hot_New word);
    }

    /**
     * act 1 makes openResults use the name. describe gets the same text, so either choice gives
     * back the keyword.
     */
    static Goods_Search_Hot_New word(String keyword) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(keyword);
        word.setDescribe(keyword);
        return word;
    }

    static void bindSearchBar(final CleanableEditText edit, View searchIcon, final OnSearch onSearch) {
        // Typed text comes first, and the hint is used only when the field is empty. For example,
        // an empty field with the hint " shoes " searches "shoes". If both are blank, nothing
        // happens.
        final Runnable searchTyped = () -> {
            String keyword = edit.getText().toString().trim();
            if (keyword.isEmpty() && edit.getHint() != null) {
                keyword = edit.getHint().toString().trim();
            }
            if (!keyword.isEmpty()) {
                onSearch.search(word(keyword));
            }
        };
        searchIcon.setOnClickListener(v -> searchTyped.run());
        edit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                // Other editor actions return false, so their default handling still runs.
                return false;
            }
            searchTyped.run();
            return true;
        });
    }

    static void openResults(Activity activity, Goods_Search_Hot_New word) {
        // act 1 means the name is the keyword; any other act uses describe.
        String keyword = word.getAct() == 1 ? word.getName() : word.getDescribe();
        // The history is written before the screen starts, so callers that refresh the history
        // right after this see the new keyword.
        SearchPrefs.addHistory(keyword);
        activity.startActivity(new Intent(activity, SearchResultActivity.class).putExtra(SearchResultActivity.EXTRA_KEYWORD, keyword));
    }
}
