/*
 * Hosts a pager page with a tab indicator, loading and error views, and a collapsing app bar with
 * floating buttons. inflateLayout inflates the layout and stores the app-bar and floating-button
 * views in static fields, which other code reads through static getters. initView records app-bar
 * offsets into scrollOffset, marks the view as created, and calls lazyLoad. lazyLoad asks the
 * presenter for data only when the page is visible, set up, and the pager has no adapter. The
 * presenter receives this fragment as IndexDdqHostViews and reaches the bound views through its
 * getters. onVisible and onInvisible report page start and end to the statistics services.
 */
package com.syvovia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.syvovia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * The static views below hold whichever instance inflated last; each inflateLayout call overwrites
 * them and onDestroyView clears them.
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqHostViews {
    /**
     * Filled by the ViewBinder's bind and set back to null by its unbind, so every one of these is
     * null outside that span.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * AppBarLayout当前的偏移量
     */
    public static int scrollOffset = 0;
    /**
     * Null outside the time from inflateLayout to onDestroyView, so callers of these getters must
     * cope with null.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static RelativeLayout relativeFloatBtn;

    /**
     * 悬浮按钮
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    /**
     * 是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK gives false; any other key code, such as KEYCODE_MENU, gives true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;
        } else {

            return true;
        }
    }

    public static IndexDdqNewFragment newInstance(String bundleTag) {
        Bundle bundle = new Bundle();
        // The tag is kept in the fragment arguments under the key "tag", which the framework
        // restores when it recreates the fragment.
        bundle.putString("tag", bundleTag);
        IndexDdqNewFragment indexDdqNewFragment = new IndexDdqNewFragment();
        indexDdqNewFragment.setArguments(bundle);
        return indexDdqNewFragment;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    private IndexDdqPresenter presenter;


    @Override
    public void initPresenter() {
        // lazyLoad calls presenter.loadData, so this must run before a load is triggered. With a
        // null presenter that call throws a NullPointerException that lazyLoad's catch only logs.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Loading needs both flags; initView sets isViewCreated and calls this again, so a load
        // skipped here is retried once setup finishes.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        try {
            // Data is requested only while the pager has no adapter, so once one is set, later
            // visibility changes do not reload. A null viewpager, before binding or after
            // unbinding, also skips loading.
            if (viewpager != null && viewpager.getAdapter() == null) {
                presenter.loadData();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, leaving the page in whatever loading or error
            // state it had.
            LogUtil.log("IndexFragments-error-->" + e.toString());
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //百度统计
        StatService.onPageStart(getActivity(), "哚哚抢");
        // The event name is the runtime class name plus a suffix, e.g. "IndexDdqNewFragment_哚哚抢".
        EventStatistics.onPageStart(getClass().getSimpleName() + "_哚哚抢");
        //行为统计_Activity
        ActivityStatUtil.recordPage(getActivity(), "哚哚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Unless the inherited isPageStarted flag is true, neither statistics service gets a
        // page-end report.
        if (!isPageStarted) {
            return;
        }
        //百度统计
        StatService.onPageEnd(getActivity(), "哚哚抢");
        EventStatistics.onPageEnd();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Needs inflateLayout to have run first; appBarLayout is null before that.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // AppBarLayout reports 0 when fully expanded and down to minus its total scroll range
            // when collapsed, e.g. -300 for a 300px range. The value goes to the static
            // scrollOffset, shared by every instance.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                /**
                 * 偏移值
                 */
                scrollOffset = verticalOffset;
            }
        });
        // Set before lazyLoad so its guard can pass on this call.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        /**获取Fragment布局**/
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // Each lookup returns null if the id is absent from fragment_index_ddq_new, and the static
        // getters then hand that null on.
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        // initView adds its offset listener to this view without a null check, so this id must
        // exist in the layout.
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null; the static views are cleared as well, so
        // they do not keep this view tree and its activity alive.
        ButterKnife.unbind(this);
        coordinatorLayout = null;
        appBarLayout = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        relativeFloatBtn = null;
    }

    /**
     * This getter and the other IndexDdqHostViews getters return the bound fields, so they return
     * null after onDestroyView's unbind.
     */
    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        // Fragments the presenter adds through this manager are nested in this fragment and follow
        // its lifecycle rather than the activity's.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


}
