/*
 * Tests search: opening it from the home search bar, hot and category word tags, history, typed
 * suggestions, the search key and hint fallback, the clear tap, the result screen, and the second
 * pager page. openSearch builds SearchActivity with a hint extra, which may be null, and returns
 * the view of pager page 0. searched() consumes the next started intent, checks that it targets
 * SearchResultActivity, and returns its keyword. Each search must therefore be matched by one
 * searched() call, so that later checks read the right intent.
 */
package com.syvovia.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.data.prefs.SearchPrefs;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.index.home.IndexHomeFragment;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTest {
    private SearchActivity activity;

    /**
     * The wait on the hot-word flow layout lets the first page build before its view is used.
     * Calling this again replaces the activity field.
     */
    private View openSearch(String hint) {
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra(SearchActivity.EXTRA_HINT, hint)).setup().get();
        waitFor(() -> activity.findViewById(R.id.flowlayout_search_hot) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
    }

    private String searched() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(SearchResultActivity.EXTRA_KEYWORD);
    }

    /**
     * Returns the tag at a position in a flow layout, cast to TextView.
     */
    private static TextView tag(View page, int flowLayout, int position) {
        return (TextView) ((ViewGroup) page.findViewById(flowLayout)).getChildAt(position);
    }

    @Test
    public void homeSearchBarOpensTheSearchScreenWithTheHint() {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        // Both waits are needed: the bar's hint and the pager load separately, and the search
        // intent must carry the loaded hint.
        waitFor(() -> ((TextView) index.findViewById(R.id.tv_search_keyword)).getText().length() > 0);
        waitFor(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        index.findViewById(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.viewpager);
        // The search screen has 2 pager pages, and the first fragment is DtkSearchFragment. The
        // hint is set after setup, hence the wait before reading it.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DtkSearchFragment);
        waitFor(() -> true);
        assertEquals("羊毛大衣", ((EditText) activity.findViewById(R.id.edt_search_keyword)).getHint().toString());
    }

    @Test
    public void wordsHistoryAndSuggestionsSearch() {
        // There are 3 category tags. History stays hidden while it is empty.
        View page = openSearch("羊毛大衣");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.flowlayout_search_category)).getChildCount() == 3);
        assertFalse(page.findViewById(R.id.linear_history_list).isShown());
        assertEquals("连衣裙", tag(page, R.id.flowlayout_search_hot, 0).getText().toString());
        tag(page, R.id.flowlayout_search_hot, 0).performClick();
        assertEquals("连衣裙", searched());
        tag(page, R.id.flowlayout_search_category, 0).performClick();
        assertEquals("裙", searched());
        // Four searches (hot 0, category 0, hot 1, hot 0) leave 3 history entries, newest first
        // with repeats kept once: hot 0, then hot 1, then category 0.
        tag(page, R.id.flowlayout_search_hot, 1).performClick();
        searched();
        tag(page, R.id.flowlayout_search_hot, 0).performClick();
        searched();
        assertTrue(page.findViewById(R.id.linear_history_list).isShown());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.flowlayout_search_history)).getChildCount());
        assertEquals("连衣裙", tag(page, R.id.flowlayout_search_history, 0).getText().toString());
        assertEquals("蓝牙耳机", tag(page, R.id.flowlayout_search_history, 1).getText().toString());
        // Clearing hides the history list and empties SearchPrefs.
        page.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(page.findViewById(R.id.linear_history_list).isShown());
        assertTrue(SearchPrefs.getHistory().isEmpty());

        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        // Typing shows the suggestion list, and picking an entry searches it. Emptying the field
        // hides the list again.
        edit.setText("蓝");
        ListView suggestions = (ListView) page.findViewById(R.id.list_relative_search_word);
        waitFor(() -> page.findViewById(R.id.layout_search_word_relative).isShown());
        assertEquals("蓝牙耳机", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        assertEquals("蓝牙耳机", searched());
        edit.setText("");
        assertFalse(page.findViewById(R.id.layout_search_word_relative).isShown());
    }

    @Test
    public void searchKeySearchesTheTypedTextOrElseTheHint() {
        View page = openSearch("羊毛大衣");
        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        // Surrounding spaces are trimmed before the search.
        edit.setText(" 充电宝 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("充电宝", searched());
        // With the field empty, the search icon falls back to the hint.
        edit.setText("");
        page.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("羊毛大衣", searched());

        edit.setText("耳机");
        // A tap 2 pixels from the right edge of the field clears its text. The width must be laid
        // out first.
        waitFor(() -> edit.getWidth() > 0);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, edit.getWidth() - 2, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, edit.getWidth() - 2, 5, 0));
        assertEquals("", edit.getText().toString());

        // With no hint and an empty field, the search icon starts nothing.
        View noHint = openSearch(null);
        noHint.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resultsListTheMatchingGoodsOrTheEmptyLayout() {
        // "裙" gives 2 results and no empty layout, while "火箭" gives the empty layout.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra(SearchResultActivity.EXTRA_KEYWORD, "裙")).setup().get();
        assertEquals("裙", ((TextView) results.findViewById(R.id.tv_goods_list_title)).getText().toString());
        RecyclerView list = (RecyclerView) results.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(results.findViewById(R.id.relative_empty_base).isShown());
        results.findViewById(R.id.linear_left_back).performClick();
        assertTrue(results.isFinishing());

        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra(SearchResultActivity.EXTRA_KEYWORD, "火箭")).setup().get();
        waitFor(() -> none.findViewById(R.id.relative_empty_base).isShown());
    }

    @Test
    public void allPageSearchesTheTypedText() {
        // Pager page 1 has its own field and search button, which search the text typed there.
        openSearch("羊毛大衣");
        ((HackyViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> true);
        View all = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        ((EditText) all.findViewById(R.id.edt_search_keyword)).setText("耳机");
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals("耳机", searched());
    }
}
