/*
 * Shows one home-page category's goods in a two-column pull-to-refresh grid and hands loading and
 * paging to a GoodsListImpl presenter, which reads the views back through the GoodsListHost
 * getters. newInstance stores the category id and name as arguments, and inflateLayout copies them
 * into fields. onCreateView binds the views, initView builds the grid and calls lazyLoad, and
 * lazyLoad starts the first load only once the view exists and the page is visible. The divider
 * and floating-button views come from static IndexHomeFragment getters, so they are shared with
 * HomePickFragment. onVisible and onInvisible start and end page statistics under the category
 * name.
 */
package com.syvovia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.home.presenter.GoodsListImpl;
import com.syvovia.shoppingguide.page.index.home.presenter.GoodsListPresenter;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * 首页分类商品列表 Fragment
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListHost {

    @Override
    public LinearLayout getLoadingLayout() {
        // The loading, error and reload getters hand the presenter the views that ButterKnife
        // bound. They return null before bind and after onDestroyView's unbind.
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getDivider() {
        // The divider does not live in this fragment's layout. It is fetched from
        // IndexHomeFragment, the same way HomePickFragment fetches it.
        return IndexHomeFragment.getViewCutLine();
    }

    /*联动悬浮按钮Start*/
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }
    /*联动悬浮按钮End*/

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh dereference presenter without a null check, so this must have run
        // before either of them is called.
        presenter = new GoodsListImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        // Stays "" unless inflateLayout found a non-empty category_id argument.
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        // Null until initView creates it, so a presenter call before initView gets null here.
        return layoutManager;
    }

    /*接口回调Start*/
    @Override
    public void onItemClick(int position) {

    }

    /**
     * ButterKnife's generated binder assigns these fields directly, which is why they are
     * package-visible rather than private.
     */
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Kept as a field so that lazyLoad can ask it for the last visible position on later visits.
     */
    private GridLayoutManager layoutManager;
    private GoodsListPresenter presenter;
    /**
     * Both default to "" so that getCategoryId and the page-statistics calls get a string even
     * when an argument is missing or empty.
     */
    private String categoryId = "";
    private String categoryName = "";
    /*调用方法实例化本对象,传入参数信息CategoryId、CategoryName*/
    public static HomeCategoryFragment newInstance(String categoryName, int categoryId) {
        // Both values are stored as strings by concatenation. For example, newInstance("Food", 12)
        // stores "12" and "Food", while a null name is stored as the text "null".
        Bundle bundle = new Bundle();
        bundle.putString("category_id", "" + categoryId);
        bundle.putString("category_name", "" + categoryName);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment must have been created
        // through newInstance or this throws.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String categoryId = getArguments().getString("category_id");//categoryId
        // TextUtils.isEmpty is true for both null and "", so a missing or empty argument leaves
        // the "" default in place.
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        String categoryName = getArguments().getString("category_name");//categoryName
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + this.categoryId);
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + this.categoryName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView. The view fields stay null until
        // this line, and initView relies on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns: a grid item takes half the width.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The flag must be set before lazyLoad, or its guard would always return early here. If
        // the page is not yet visible, nothing loads now and the first load waits for a later
        // lazyLoad call.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed. Loading while not visible would fetch for a hidden page, and
        // loading before initView would dereference views and a layoutManager that are still null.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // Position 1 is always sent first. On a return visit it is then overwritten: if the last
        // visible item is 23, the presenter receives 1 and then 23.
        presenter.updatePosition(1);
        // A missing adapter means no list has been loaded yet. In that case the presenter is
        // initialised, its events are wired, and it loads with code 70002 instead of LOAD_REFRESH.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.initEvents();
            presenter.loadData(70002);
        } else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same presenter using the refresh code.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown, so the view getters return null
        // from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Both statistics services key the page on categoryName, which is "" when no name argument
        // was given.
        EventStatistics.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        ActivityStatUtil.recordPage(getContext(), categoryName);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end calls are guarded by the base class's isPageStarted flag. StatService ends under
        // the same categoryName that onVisible started with.
        if (isPageStarted) {
            EventStatistics.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }
}
