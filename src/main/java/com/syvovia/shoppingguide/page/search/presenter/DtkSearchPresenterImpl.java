/*
 * Fills the search page from three sources: the stored history in SearchPrefs, hot words and
 * categories fetched from the shared words endpoint, and prefix suggestions fetched as the user
 * types. Each list is shown as tags in a flow layout, and its section hides when the list is
 * empty. A tag click, a suggestion click and the search bar all lead to searchKeyword, which opens
 * the results and then rebuilds the history tags. The search bar and its listeners are bound on
 * the first loadHotWords call; searchBarBound stops later calls from binding them again.
 */
package com.syvovia.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.data.prefs.SearchPrefs;
import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.syvovia.shoppingguide.page.search.DtkSearchView;
import com.syvovia.shoppingguide.page.search.SearchActivity;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: hot words and categories from the server, the search history, suggestions
 * for the typed text, and the search bar.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private final DtkSearchView view;
    /**
     * Holds the words behind the suggestion rows in the same order, so a click on row n searches
     * suggestions[n]. It is replaced only when a reply still matches the current text.
     */
    private final List<Goods_Search_Hot_New> suggestions = new ArrayList<>();
    /**
     * Becomes true in bindSearchBar so repeated loadHotWords calls add no more listeners. A second
     * TextWatcher would send a second suggestion request for every edit.
     */
    private boolean searchBarBound;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    private void bindSearchBar() {
        searchBarBound = true;
        // The hint comes from the launch intent. SearchActions searches the hint when the field is
        // left empty.
        view.getSearchEditText().setHint(view.getIntent().getStringExtra(SearchActivity.EXTRA_HINT));
        SearchActions.bindSearchBar(view.getSearchEditText(), view.getRightIconLayout(), this::searchKeyword);
        view.getClearHistoryLayout().setOnClickListener(v -> {
            SearchPrefs.clearHistory();
            // The history tags are redrawn at once so they match the cleared store.
            refreshHistory();
        });
        view.getRelativeWordList().setOnItemClickListener((parent, item, position, id) -> searchKeyword(suggestions.get(position)));
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so typing only spaces counts as empty and hides the
                // suggestions.
                loadSuggestions(s.toString().trim());
            }
        });
    }

    private void loadSuggestions(final String prefix) {
        if (prefix.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        loadWords("suggest&prefix=" + android.net.Uri.encode(prefix), words -> {
            // A reply can arrive after the text has changed. For example, a reply for "sh" that
            // arrives once the field reads "sho" is dropped and leaves the shown list untouched.
            if (!prefix.equals(view.getSearchEditText().getText().toString().trim())) {
                return;
            }
            suggestions.clear();
            suggestions.addAll(words);
            List<String> names = new ArrayList<>();
            for (Goods_Search_Hot_New word : words) {
                names.add(word.getName());
            }
            view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_search_tag, names));
            // An empty result hides the section rather than showing an empty list.
            view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    private interface OnWords {
        void show(List<Goods_Search_Hot_New> words);
    }

    /**
     * type is added after "words?type=", so it can carry extra parameters, as loadSuggestions does
     * with "&prefix=". onFailure leaves the page as it was.
     */
    private void loadWords(String type, final OnWords onWords) {
        ApiClient.get("words?type=" + type, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(ApiResult<List<Goods_Search_Hot_New>> result) {
                onWords.show(result.getData());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showWords(final List<Goods_Search_Hot_New> words, LinearLayout listLayout, TagFlowLayout flowLayout) {
        listLayout.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        // The listener captures this words list, so a click maps to the tags shown now. Returning
        // true marks the click as handled.
        flowLayout.setOnTagClickListener((tag, position, parent) -> {
            searchKeyword(words.get(position));
            return true;
        });
    }

    @Override
    public void refreshHistory() {
        // The history holds plain strings. SearchActions.word wraps each one with act 1, so
        // openResults searches its name.
        List<Goods_Search_Hot_New> words = new ArrayList<>();
        for (String keyword : SearchPrefs.getHistory()) {
            words.add(SearchActions.word(keyword));
        }
        showWords(words, view.getHistoryListLayout(), view.getHistoryFlowLayout());
    }

    @Override
    public void loadHotWords() {
        if (!searchBarBound) {
            bindSearchBar();
        }
        refreshHistory();
        loadWords("hot", words -> showWords(words, view.getHotListLayout(), view.getHotFlowLayout()));
    }

    @Override
    public void loadCategories() {
        loadWords("category", words -> showWords(words, view.getCategoryListLayout(), view.getCategoryFlowLayout()));
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New word) {
        SearchActions.openResults(view.getHostActivity(), word);
        // openResults has just added the keyword to the history, so refreshing after it shows the
        // new entry.
        refreshHistory();
    }
}
