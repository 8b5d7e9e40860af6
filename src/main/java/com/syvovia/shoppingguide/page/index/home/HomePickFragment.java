/*
 * Shows the home page's picked goods in a two-column pull-to-refresh grid, with a
 * HomePickPresenterImpl loading the data and reading the views back through the IndexRecyclerHost
 * getters. newInstance stores a page name, which initView reads before building the grid, marking
 * the view created and calling lazyLoad. lazyLoad loads only when the page is visible and the view
 * exists. A refresh also reloads IndexHomeFragment and the hosting IndexActivity. The three
 * boolean flags are set in lazyLoad and in the visibility callbacks and are written to the debug
 * log.
 */
package com.syvovia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.syvovia.shoppingguide.page.index.home.presenter.HomePickPresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * 今日新品Fragment
 */
public class HomePickFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, IndexRecyclerHost {

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh call presenter without a null check, so this must have run before
        // either of them.
        presenter = new HomePickPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Null before bind and after onDestroyView, like every bound-view getter here.
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /*联动悬浮按钮Start*/
    @Override
    public RelativeLayout getFloatBtnLayout() {
        // These getters call static methods on IndexHomeFragment, as HomeCategoryFragment's do.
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
    public View getDivider() {
        // The divider comes from IndexHomeFragment rather than this layout, so it is shared with
        // HomeCategoryFragment.
        return IndexHomeFragment.getViewCutLine();
    }

    /**
     * ButterKnife's generated binder assigns these fields directly, so they must stay
     * package-visible.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Null until initView creates it. lazyLoad needs it on return visits.
     */
    private GridLayoutManager layoutManager;
    private HomePickPresenter presenter;
    private String pageName;//页面名称
    private boolean isOtherBuyTimerStarted = false;//其余GoodsBuyTimer是否已启动
    private boolean isShowTop = false;//是否判定为显示了状态
    private boolean hasLoaded = false;//是否已开始加载数据

    public static HomePickFragment newInstance(String pageName) {
        // The name is stored as given. A null name reaches ActivityStatUtil.recordPage unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The bound view fields stay null until this line.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Unlike HomeCategoryFragment, no arguments are read here.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    protected void initView() {
        // pageName is read here, not in inflateLayout. getArguments() must be non-null, so the
        // fragment must be created through newInstance.
        pageName = getArguments().getString("page_name");//页面名称
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // The decoration gets the application context and the value 5.
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        // The flag must be set before lazyLoad, or its guard would return early. The refresh
        // listener is attached only after this first lazyLoad call.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // The statistics calls need the activity's context. When the fragment is not attached,
        // isShowTop stays as it was and no page start is recorded.
        if (mActivity != null) {
            isShowTop = true;
            // The two services use fixed page names. Only recordPage uses pageName.
            EventStatistics.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            ActivityStatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        // isShowTop is cleared on every hide, but the end calls also need isPageStarted and an
        // attached activity.
        isShowTop = false;
        if (isPageStarted && mActivity != null) {
            EventStatistics.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // Position 1 is always sent first. A return visit then replaces it with the last visible
        // position.
        presenter.updatePosition(1);
        // All three flags are set before loading, even when this is a return visit.
        isOtherBuyTimerStarted = true;
        hasLoaded = true;
        isShowTop = true;
        // A missing adapter means this is the first load. Later visits only pass the value from
        // layoutManager.findLastVisibleItemPosition() to updatePosition.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.loadData();
        } else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    /**
     * These page-change and item-click callbacks are empty, so paging and item clicks trigger
     * nothing here.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Null until initView has run.
     */
    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads three things in order: the IndexHomeFragment data, this presenter, and
        // the hosting activity.
        IndexHomeFragment.refreshData();
        presenter.loadData();
        // The cast requires the fragment to be attached to an IndexActivity. Any other host throws
        // here.
        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.refreshData();
        indexActivity.refreshState();
    }
}
