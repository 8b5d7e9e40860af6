/*
 * View contract of the search page. On top of the search-bar widgets it adds the launching intent
 * and the hot, category, history and suggestion sections.
 */
package com.syvovia.shoppingguide.page.search;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

public interface DtkSearchView extends AllSearchView {
    /**
     * The presenter reads this intent for the hint extra it puts in the search field.
     */
    Intent getIntent();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();
}
