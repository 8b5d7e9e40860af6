/*
 * Shows a page with top categories in a RecyclerView, second-level tabs inflated into a
 * FrameLayout, a ViewPager for the tab pages, and loading and error layouts. inflateLayout stores
 * the refresh, coordinator and app bar views in static fields. initView must run after it: it
 * wires the tabs, the floating button views and an app bar offset listener, then marks the view
 * created and calls lazyLoad. The presenter is built with this fragment as its view and is asked
 * to load data only once the fragment is visible and created and the pager has no adapter.
 * onDestroyView releases the bound and static views.
 */
package com.syvovia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.syvovia.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * Acts as the IndexNineView that the presenter is built with, and as the pull-to-refresh listener
 * that forwards to presenter.refreshData.
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {


    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;// 一级导航分类
    @Bind(R.id.tab)
    FrameLayout indicatorBase;// 二级导航分类
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;// 二级导航分类填充控件
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;// 加载中布局
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;// 加载失败布局文件
    /**
     * Static, so every instance shares this reference and the last one to inflate its views wins.
     * The offset listener and getRefreshLayout() both read this shared value. onDestroyView clears it.
     */
    public static SwipeToLoadLayout refreshLayout;
    // 二级分类控件
    private CustomTabLayout tabLayout;
    // 悬浮按钮父布局
    private static RelativeLayout floatBtnLayout;
    /**
     * These static views are set in initView and stay null until it first runs. The static getters
     * hand them to callers without an instance, and onDestroyView clears them.
     */
    private static LinearLayout floatBtnNumLayout;// 商品列表右上方当前第几个商品表布局
    private static LinearLayout floatToTopLayout;// 回到顶部布局
    private static TextView floatNumCurrentText;// 当前滑动到第几个商品索引
    private static TextView floatNumTotalText;// 当前商品列表总个数

    /**
     * Public and static so code without an instance can reach them; inflateLayout sets both and
     * onDestroyView sets them back to null.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the latest app bar offset from the listener in initView: 0 means fully expanded and a
     * negative value means scrolled up, e.g. -120 after the bar moves up 120 pixels, which
     * disables refresh.
     */
    public static int verticalOffset = 0;// AppBarLayout偏移量
    IndexNinePresenter presenter;// 逻辑器

    /**
     * 返回商品序号布局
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    /**
     * 返回回到顶部布局
     */
    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 入口
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag travels in the arguments bundle under the key "tag", which the fragment manager
        // keeps when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 逻辑层初始化
    @Override
    public void initPresenter() {
        // Passes this fragment as the view; this must happen before lazyLoad, or loadData hits a
        // null presenter and the exception is swallowed there.
        presenter = new IndexNinePresenterImpl(this);
    }

    // 懒加载
    @Override
    protected void lazyLoad() {
        // Returns unless both flags hold; initView sets isViewCreated just before its own call,
        // which covers a fragment that became visible before its view existed.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        try {
            // Loads only while the pager has no adapter, so once one is set, showing the fragment
            // again sends no new request.
            if (viewpager.getAdapter() == null) {
                try {
                    // Any exception here, or from the adapter check in the outer try, is caught
                    // and dropped, so a later lazyLoad call tries again while the adapter stays
                    // null.
                    presenter.loadData(70002);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fragment显示
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // 页面统计
        EventStatistics.onPageStart(this.getClass().getSimpleName()+"_"+"九块九");
        // Records the visit a second time through ActivityStatUtil with its own label, separate
        // from the EventStatistics page start above.
        ActivityStatUtil.recordPage(getContext(),"9块9");
    }

    /**
     * Fragment隐藏
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page statistics end only if the page was shown, so each onPageEnd pairs with the
        // onPageStart in onVisible.
        if (isPageStarted) {
            EventStatistics.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 获取一级菜单RecyclerView
     */
    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    /**
     * 返回二级分类控件
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 返回填充二级分类ViewPager
     */
    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * 返回重新加载按钮布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // 初始化二级分类
        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // Searches the child just added, so the tab id must be in that inflated layout; otherwise
        // tabLayout is null and the next call fails.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        // 设置标题大小
        tabLayout.setTabTextSize(14.0f, 14.0f);
        tabLayout.setScrollOffset(5);

        // refreshLayout and appBarLayout are assigned in inflateLayout, which must run before this
        // method or these calls fail on null.
        refreshLayout.setOnRefreshListener(this);
        // Refresh starts off; the offset listener below turns it on only when the app bar reports
        // an offset of 0 or more.
        refreshLayout.setRefreshEnabled(false);

        // 悬浮按钮父布局
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        // 商品列表右上方当前第几个商品表布局
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        // 回到顶部布局
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        // 当前滑动到第几个商品索引
        floatNumCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        // 当前商品列表总个数
        floatNumTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);
        // AppBarLayout展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Writes the static offset on every change; e.g. an offset of -50 while the bar
                // collapses disables refresh, and a return to 0 enables it again.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });
        // View初始化完成
        isViewCreated = true;
        // isViewCreated must already be true here, since lazyLoad returns early without it.
        lazyLoad();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * 加载布局
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; initView later searches rootView.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getChildManager() {
        // Fragments added through the child manager follow this fragment's lifecycle rather than
        // the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields, then the static views, which would keep this view tree and its
        // activity alive. tabLayout keeps its reference.
        ButterKnife.unbind(this);
        refreshLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        floatNumCurrentText = floatNumTotalText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only reachable after the offset listener has enabled refresh, that is, with the app bar
        // fully expanded.
        presenter.refreshData();
    }

    /**
     * 返回Sw布局
     */
    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 返回二级分类父布局
     */
    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    /**
     * 返回加载中布局
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * 返回加载失败布局文件重新加载按钮
     */
    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
