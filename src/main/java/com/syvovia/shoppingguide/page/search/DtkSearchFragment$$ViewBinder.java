/*
 * Connects nineteen layout views of the search landing page to the matching fields of a
 * DtkSearchFragment, and clears them on unbind. Each lookup finds the view by id in the source,
 * raises an error naming the field if it is missing, and casts the view to the field's type. The
 * fragment's onCreateView and onDestroyView trigger bind and unbind, and the presenter then
 * reaches these views through the fragment's getters.
 */
package com.syvovia.shoppingguide.page.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment$$ViewBinder<T extends DtkSearchFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every binding is required. A layout that lacks any of these ids makes bind fail instead of
     * leaving that field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The first five bindings cover the back button and the search box pair: an editable field
        // and a text view, each inside its own background layout.
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.linearSearchEditBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'"), R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
        target.edtSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'"), R.id.edt_search_keyword, "field 'edtSearchKeyword'");
        target.linearSearchTvBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'"), R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
        target.tvSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'"), R.id.tv_search_keyword, "field 'tvSearchKeyword'");
        // The right-hand icon uses linear_right_icon_search, a different id from the combined
        // page's linear_right_icon_search_all, so the two layouts are not interchangeable.
        target.linearRightIconSearch = finder.castView((View) finder.findRequiredView(source, R.id.linear_right_icon_search, "field 'linearRightIconSearch'"), R.id.linear_right_icon_search, "field 'linearRightIconSearch'");
        // A relative layout and a list view, which the fragment exposes as the related-word area
        // and its list.
        target.layout_search_word_relative = finder.castView((View) finder.findRequiredView(source, R.id.layout_search_word_relative, "field 'layout_search_word_relative'"), R.id.layout_search_word_relative, "field 'layout_search_word_relative'");
        target.list_relative_search_word = finder.castView((View) finder.findRequiredView(source, R.id.list_relative_search_word, "field 'list_relative_search_word'"), R.id.list_relative_search_word, "field 'list_relative_search_word'");
        // The scroll view comes first. Three groups of container layout, title text and
        // TagFlowLayout follow, one group each for hot words, categories and history.
        target.searchHistoryScrollview = finder.castView((View) finder.findRequiredView(source, R.id.search_history_scrollview, "field 'searchHistoryScrollview'"), R.id.search_history_scrollview, "field 'searchHistoryScrollview'");
        target.linearHotList = finder.castView((View) finder.findRequiredView(source, R.id.linear_hot_list, "field 'linearHotList'"), R.id.linear_hot_list, "field 'linearHotList'");
        target.tvSearchHot = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_hot, "field 'tvSearchHot'"), R.id.tv_search_hot, "field 'tvSearchHot'");
        target.flowlayoutSearchHot = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'"), R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'");
        target.linearCategoryList = finder.castView((View) finder.findRequiredView(source, R.id.linear_category_list, "field 'linearCategoryList'"), R.id.linear_category_list, "field 'linearCategoryList'");
        target.tvSearchCategory = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_category, "field 'tvSearchCategory'"), R.id.tv_search_category, "field 'tvSearchCategory'");
        target.flowlayoutSearchCategory = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'"), R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'");
        target.linearHistoryList = finder.castView((View) finder.findRequiredView(source, R.id.linear_history_list, "field 'linearHistoryList'"), R.id.linear_history_list, "field 'linearHistoryList'");
        target.tvSearchHistory = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'"), R.id.tv_search_history, "field 'tvSearchHistory'");
        target.flowlayoutSearchHistory = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'"), R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'");
        // The clear-history layout is bound last, and the fragment exposes it through
        // getClearHistoryLayout.
        target.linearClearHistory = finder.castView((View) finder.findRequiredView(source, R.id.linear_clear_history, "field 'linearClearHistory'"), R.id.linear_clear_history, "field 'linearClearHistory'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all nineteen fields in the same order as bind, so no field keeps pointing at the
        // destroyed views.
        target.linear_left_back = null;
        target.linearSearchEditBac = null;
        target.edtSearchKeyword = null;
        target.linearSearchTvBac = null;
        target.tvSearchKeyword = null;
        target.linearRightIconSearch = null;
        target.layout_search_word_relative = null;
        target.list_relative_search_word = null;
        target.searchHistoryScrollview = null;
        target.linearHotList = null;
        target.tvSearchHot = null;
        target.flowlayoutSearchHot = null;
        target.linearCategoryList = null;
        target.tvSearchCategory = null;
        target.flowlayoutSearchCategory = null;
        target.linearHistoryList = null;
        target.tvSearchHistory = null;
        target.flowlayoutSearchHistory = null;
        target.linearClearHistory = null;
    }
}
