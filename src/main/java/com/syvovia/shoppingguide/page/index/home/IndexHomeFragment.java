/*
 * Drives the home screen: a ViewPager of category pages under a tab strip, a title bar with search
 * and footprint entries, and a pull-down category grid (the pop) that opens and closes with
 * animations. inflateLayout stores many views in static fields and ButterKnife fills the rest in
 * onCreateView; initView wires the clicks and starts the presenter, so it needs both kinds of
 * views and the presenter from initPresenter to be set. The static fields let other classes call
 * refreshData, showPushedCategory and handleBackKey without an instance. These calls share one
 * static presenter and deployState.
 */
package com.syvovia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.cache.store.CurrentCategoryStore;
import com.syvovia.shoppingguide.model.db.Today_Classify;
import com.syvovia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.index.home.presenter.IndexPresenter;
import com.syvovia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.syvovia.shoppingguide.ui.widget.DragFloatView;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.MyGridView;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.common.DisplayUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.event.EventStatistics;

import java.util.List;

/**
 * 首页
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexViewHost {
    /**
     * Set by showPushedCategory to true only when the pop layout exists and
     * IndexActivity.isFromPush is set. onDestroyView resets it to false.
     */
    public static boolean todayPopShown = false;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    /**
     * Null until initView finds it inside the custom tab view it adds to tab.
     */
    private CustomTabLayout tabLayout;

    // 定义一个内部接口
    public interface VisibilityListener {
        // 参数true为visible 参数false不为为invisible
        void onVisibilityChanged(boolean visible);

    }
    private static View viewCutLine;
    /**
     * onVisible and onInvisible notify it, and both skip the call while it is null.
     */
    private IndexHomeFragment.VisibilityListener visibilityListener;

    /**
     * These static getters return whatever inflateLayout stored last. Before the first inflation
     * and after onDestroyView, they return null.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * These views are static so the static helpers can reach them without an instance. inflateLayout
     * reassigns them each time the view is created, and onDestroyView clears them again.
     */
    private static LinearLayout linearFloatToTop;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static MyGridView gridTodayDeploy;
    private static TextView  tvTodayChoseType;
    private static View viewPopClose;
    private static LinearLayout layoutTodayPop;
    private static LinearLayout linearTitleTodayNew;
    private static ImageView imgTodayDeploy;
    /**
     * 1 while the pop is open and 0 while it is closed. toggleTodayPop sets it, and the deploy
     * click in initView reads it to choose between opening and closing.
     */
    private static int deployState;
    /**
     * Static so the static methods can reach it. initPresenter replaces it each time a fragment is
     * created.
     */
    private static IndexPresenter presenter;
    /**
     * toggleTodayPop calls reset on this before loading a new one, so it must be non-null by the
     * first open or close of a shown pop.
     */
    private static Animation rotateAnim;
    private static Animation popAnim;
    private static Animation layoutDismissAnim;
    /**
     * Public so other classes can switch pages. Like the other static views, it is reassigned by
     * inflateLayout and nulled by onDestroyView.
     */
    public static HackyViewPager viewPager;

    /**
     * Needs a live presenter: it is null before the first initPresenter and after onDestroy.
     */
    public static void refreshData() {
        presenter.loadData();
    }

    /**
     * Closes the pop, looks for the category whose cid matches the one in CurrentCategoryStore,
     * and scrolls the pager to it. If nothing matches, it scrolls to page 0. Example: cids [10,
     * 25, 31] with the stored value "25" select page 1. Clearing isFromPush makes later calls do
     * nothing until it is set again.
     */
    public static void showPushedCategory() {
        todayPopShown = (layoutTodayPop != null && IndexActivity.isFromPush);
        if (todayPopShown) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = IndexPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = CurrentCategoryStore.getCid();
                // The loop does not break, so if two entries share the cid, the later index wins.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Prefixing "" turns the cid into a string so it can be compared with the
                    // stored string id.
                    if (("" + todayClassifyList.get(i).getCid()).equals(currentCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            IndexActivity.isFromPush = false;//恢复没有推送
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop first so the grid does not stay over the page being shown.
     */
    private void switchPage(int pos) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(pos, true);
    }

    /**
     * Returns true for every key other than back. Back is consumed only when the pop is showing,
     * and then it closes the pop. layoutTodayPop must already be set by inflateLayout.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                isConsumed = false;
            }
        }
        return isConsumed;
    }


    /**
     * Runs on every open, so the presenter rebinds the grid each time. setOnItemClickListener
     * replaces the previous listener instead of adding another. Grid position p switches to pager
     * page p, so the grid and the pager must list categories in the same order.
     */
    private void setupTodayGrid() {
        presenter.bindTodayGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records the statistics event before closing the pop and handing navigation to the presenter.
     */
    private void openSearch() {
        //统计--点击进入搜索
        EventStatistics.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * Builds the intent from getContext and starts it through the base class's activity field.
     */
    private void openFootprint() {
        //统计--点击进入足迹
        EventStatistics.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag goes into the arguments bundle under "tag", so it survives when the system recreates
     * the fragment.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 元素显示操作，有展开和收起
     *
     */
    private static void toggleTodayPop(boolean showNow) {
        // Opening runs whatever the current state: it rotates the arrow from 0 to 180 degrees,
        // shows the layout, animates the grid in and hides the floating button. Closing acts only
        // while the layout is on screen, so closing an already closed pop does nothing.
        if (showNow) {
            // Precondition: rotateAnim is non-null. The deploy click in initView loads one before
            // it calls this method.
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);// 180度
            imgTodayDeploy.startAnimation(rotateAnim);
            // 显示其他元素的动画
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else if (layoutTodayPop.isShown()) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(rotateAnim);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeploy.startAnimation(popAnim);
            layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // 消失其他元素动画
            popAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Makes the close area clickable again once the pop is fully gone.
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Marks the pop closed right away, without waiting for the animation, so the next
            // deploy tap takes the open branch.
            deployState = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter, so static calls such as refreshData reach the
        // presenter of the most recently created fragment.
        presenter = new IndexPresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts the page statistic. onInvisible ends it with onPageEnd.
        EventStatistics.onPageStart(this.getClass().getSimpleName() + "_" + "首页");
        ActivityStatUtil.recordPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null){
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null){
            visibilityListener.onVisibilityChanged(false);
        }
        // Ends the page statistic only once the view has been created.
        if (isViewCreated) {
            EventStatistics.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayGridView() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by the base class, so it must come after super.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTvTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatViewBase() {
        return dragFloatViewBase;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added by hand, so the tab view is placed
        // inside tab explicitly.
        View customTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(customTabView);
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        // A negative offset of 28 dp, converted to pixels for the current screen density.
        tabLayout.setScrollOffset(-DisplayUtil.dp2px(28.0));

        presenter.init();
        presenter.loadData();
        presenter.loadExtraData();
        presenter.afterInit();
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Reset because the field is static and may still hold 1 from an earlier view of this
        // screen.
        deployState = 0;
        // Tapping the close area or the pop background closes the pop. toggleTodayPop ignores the
        // call if the pop is not showing.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开前，旋转180度动画
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                if (deployState == 0) {
                    setupTodayGrid();
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    // Closing from this button also makes the pager unfocusable.
                    viewPager.setFocusable(false);
                }
            }
        });
        // Colours the fixed pick tab: one colour when page 0 is selected and another for every
        // other page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Scrolls the tab strip back to its start and goes to page 0, which the pager listener
        // marks by recolouring the pick tab.
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0,0);
                switchPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup below goes into a static field and overwrites the value left by any earlier
        // instance.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment getChildManager() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        // Resets the shared category id to "-1" and the pop flag, so the next view of this screen
        // does not start from the previous selection.
        super.onDestroyView();
        ButterKnife.unbind(this);
        CurrentCategoryStore.setCid("-1");
        todayPopShown = false;
        // The static views and animations would keep this view tree and its activity alive.
        viewPager = null;
        viewCutLine = viewPopClose = null;
        linearFloatToTop = linearFloatBtnNum = layoutTodayPop = linearTitleTodayNew = null;
        relativeFloatBtn = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = tvTodayChoseType = null;
        gridTodayDeploy = null;
        imgTodayDeploy = null;
        rotateAnim = popAnim = layoutDismissAnim = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static presenter holds this fragment; initPresenter makes a new one with the next.
        presenter = null;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                openSearch();
                break;
            case R.id.linear_title_foot:
                openFootprint();
                break;
            default:
                break;
        }
    }
}
