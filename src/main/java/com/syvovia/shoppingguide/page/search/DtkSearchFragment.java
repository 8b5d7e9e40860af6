/*
 * Shows the search landing page with hot words, categories, search history and a related-word
 * list, all driven by a DtkSearchPresenterImpl. onCreateView binds the views, and initView wires
 * the back button and calls lazyLoad. lazyLoad loads hot words and categories once the page is
 * visible and its views exist. Each onPause asks the presenter to refresh history, and setKeyword
 * fills the search box and starts a search. The presenter reads the launching Intent and each
 * section's views through the DtkSearchView getters.
 */
package com.syvovia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.syvovia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.syvovia.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.CleanableEditText;
import com.syvovia.shoppingguide.util.tool.KeyboardUtil;
import com.xckj.stat.sdk.event.EventStatistics;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {

    /**
     * Simple class name, reported to EventStatistics as the page name in onStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    /**
     * 搜索
     */
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    /**
     * 右侧搜索图标
     */
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    /**
     * 模糊搜索联想词
     */
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    /**
     * 个性化推荐
     */
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;


    /**
     * 历史搜索
     */
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;
    /**
     * Created in initPresenter and used without null checks in onPause, lazyLoad and setKeyword.
     */
    private DtkSearchPresenter presenter;
    /**
     * Set after the first load, so hot words and categories are requested once per fragment
     * instance. It is never cleared, so a re-created view in the same instance does not reload
     * them.
     */
    private boolean isDataLoaded = false;

    /**
     * 新建实例
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        // The tag is kept in the arguments Bundle under "category_tag", which survives the
        // framework re-creating the fragment.
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is refreshed on every pause, even before the first load has happened.
        presenter.refreshHistory();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end event is sent only if the page was marked started, which keeps start and
        // end events paired.
        if (isPageStarted) {
            EventStatistics.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Needs visibility, bound views and no earlier load. For example, the page turning visible
        // again after loading does nothing.
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            presenter.loadHotWords();
            presenter.loadCategories();
            isDataLoaded = true;
        }
    }

    @Override
    protected void initView() {
        /**
         * 点击返回
         */
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is null after onDestroyView, hence the check. The activity is finished
                // in either case.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    public String getKeyword() {
        String keyword = "";
        if (edtSearchKeyword != null) {
            // Returns the trimmed edit text, or an empty string when the views are not bound.
            keyword = ("" + edtSearchKeyword.getText().toString()).trim();
        }
        return keyword;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /**
     * Hands the presenter the host activity's launch Intent. mActivity is used without a null
     * check, so the fragment must be attached.
     */
    @Override
    public Intent getIntent() {
        return mActivity.getIntent();
    }

    /**
     * These getters give the presenter the bound views through DtkSearchView. They return null
     * after onDestroyView.
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder. They stay valid until
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the page-start event is sent here. Unlike the combined search page, there is no
        // clipboard check.
        EventStatistics.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * 设置搜索关键字
     */
    public void setKeyword(String keyword) {
        // Null or empty keywords are ignored. The bound views are used below without null checks,
        // so this must run between bind and unbind.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) return;
        Goods_Search_Hot_New goodsSearchHot_new = new Goods_Search_Hot_New();
        goodsSearchHot_new.setAct(1);
        goodsSearchHot_new.setName(keyword);
        goodsSearchHot_new.setDescribe(keyword);
        // The keyword is shown in both the edit field and the text view, and the caret moves to
        // its end before the presenter searches. For example, "hat" puts the caret at position 3.
        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        edtSearchKeyword.setSelection(keyword.length());
        presenter.searchKeyword(goodsSearchHot_new);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all nineteen bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {

    }
}
