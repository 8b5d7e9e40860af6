/*
 * Shows the combined search page and offers to search for text the user has copied to the
 * clipboard. Lifecycle callbacks drive the work: onCreateView binds the views, and initView wires
 * the back button and calls lazyLoad. lazyLoad asks the AllSearchPresenterImpl to load data once
 * the page is visible and its views exist. onStart and onPause compare the clipboard with the last
 * text saved in SearchPrefs. New text brings up a confirm dialog, and its positive button hands
 * that text to the presenter as a search. The presenter reaches the views through the
 * AllSearchView getters, and setKeyword lets callers start a search directly.
 */
package com.syvovia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.data.prefs.SearchPrefs;
import com.syvovia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.syvovia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.syvovia.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.CleanableEditText;
import com.syvovia.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.syvovia.shoppingguide.util.tool.ClipboardUtil;
import com.syvovia.shoppingguide.util.tool.KeyboardUtil;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * 综合搜索
 */
public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

    /**
     * Simple class name, reported to EventStatistics as the page name in onStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();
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

    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * Created in initPresenter. lazyLoad and setKeyword use it without a null check, while the
     * dialog's positive button checks it.
     */
    private AllSearchPresenter presenter;
    /**
     * True from onStart until the page turns invisible. While it is set, onPause repeats the
     * clipboard check, and onInvisible clears it.
     */
    private boolean needsReload = false;

    /**
     * Prompts only for clipboard text that differs from the saved text and is neither null nor
     * empty. equals(null) is false, so a null clipboard falls through to the null test. Example:
     * saved "shoes" with clipboard "shoes" returns early, while clipboard "hat" shows the dialog
     * and saves "hat".
     */
    private void checkClipboardKeyword() {
        String lastKeyword = SearchPrefs.getLastClipboardText();
        final String localClipboardText = ClipboardUtil.getText();
        if (
                lastKeyword.equals(localClipboardText)
                        ||
                        localClipboardText == null
                        ||
                        localClipboardText.equals("")
        ) return;
        // The text is saved whether the user accepts or declines, so the same text does not prompt
        // again until the clipboard changes.
        showConfirmDialog(localClipboardText);
        SearchPrefs.setLastClipboardText(localClipboardText);
    }

    /**
     * 新建实例
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        // The tag is kept in the fragment's arguments Bundle under "category_tag", which the
        // framework restores when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showConfirmDialog(final String keyword) {
        // Without a host activity there is no context for the dialog, so nothing is shown and
        // nothing is searched.
        if (mActivity == null) return;
        String message = "" + keyword + "";
        SpannableString spannableString = new SpannableString(message);
        int start = 6;
        int end = message.length() - 2;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
        builder.setMessage(spannableString);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The accepted text becomes a search item with act 1 and the text as both name and
                // description, the same shape setKeyword builds.
                Goods_Search_Hot_New goodsSearchHot_new = new Goods_Search_Hot_New();
                goodsSearchHot_new.setAct(1);
                goodsSearchHot_new.setName(keyword);
                goodsSearchHot_new.setDescribe(keyword);
                if (presenter != null) {
                    presenter.searchGoods(goodsSearchHot_new);
                }
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needsReload)
            checkClipboardKeyword();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end event is sent only if the page was marked started, which keeps start and
        // end events paired.
        if (isPageStarted) {
            EventStatistics.onPageEnd();
        }
        needsReload = false;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. initView sets isViewCreated and then calls this method, which
        // covers a page that was already visible before its views existed.
        if (isVisibleToUser && isViewCreated) {
            presenter.loadData();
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
                // The field is null after onDestroyView, hence the check before hiding the
                // keyboard. The activity is finished in either case.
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
        presenter = new AllSearchPresenterImpl(this);
    }

    public String getKeyword() {
        String keyword = "";
        if (edtSearchKeyword != null) {
            // Returns the trimmed edit text, or an empty string when the views are not bound.
            keyword = ("" + edtSearchKeyword.getText().toString()).trim();
        }
        return keyword;
    }

    /**
     * These getters give the presenter the bound views through AllSearchView. They return null
     * after onDestroyView.
     */
    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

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
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder. They stay valid until
        // onDestroyView unbinds them.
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
    public void onStart() {
        super.onStart();
        // The clipboard is checked on every start, before needsReload turns on the second check in
        // onPause.
        checkClipboardKeyword();
        needsReload = true;
        EventStatistics.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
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
        // its end before the presenter searches. For example, "shoes" puts the caret at position
        // 5.
        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        edtSearchKeyword.setSelection(keyword.length());
        presenter.searchKeyword(goodsSearchHot_new);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field.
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
