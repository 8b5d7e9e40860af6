/*
 * Shows one rush-buy round's goods list as a lazily loaded page and exposes its views to
 * IndexDdqNewListPresenter through IndexDdqListView. newInstance stores the round bean in the
 * arguments and inflateLayout reads it back. onCreateView binds the views, and initView sets up
 * the list and runs lazyLoad, which asks the presenter for data only when the page is both visible
 * and built. The floating button, coordinator and app bar getters, and the touch listener's scroll
 * check, read static members of IndexDdqNewFragment.
 */
package com.syvovia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.model.RushBuyRoundBean;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.syvovia.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenter;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 咚咚抢－限时抢购商品列表
 */

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {


    /**
     * Non-null default so getRound_show() can be called before inflateLayout replaces it with
     * the bean read under "rushBuyRound".
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    //0隐藏 1显示
    public static int visibleState = 0;
    /**
     * Created in initView. lazyLoad reads its last visible position once the list has an adapter.
     */
    private LinearLayoutManager layoutManager;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Set in initPresenter. lazyLoad and onRefresh call it directly, so initPresenter must run
     * before either of them.
     */
    private IndexDdqListPresenter presenter;
    private int pageIndex = 0;

    /**
     * The bean is stored under "rushBuyRound", the key inflateLayout reads back, so the two
     * keys must match. putSerializable requires the bean to be Serializable.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean) {
        final Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", roundBean);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * visibleState is static, so one value is shared by every instance, and whichever instance
     * paused or resumed last decides it.
     */
    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }


    //加载数据
    @Override
    protected void lazyLoad() {
        //懒加载分发
        if (isVisibleToUser && isViewCreated) {
            // Page 1 is always reported first. The branch below then either starts the first load
            // or reports the page of the last visible row.
            presenter.loadPage(1);
            //这里主要是为了第一次加载
            if (recyclerGoodsList.getAdapter() == null) { //为空时
                if (mActivity != null) {
                    presenter.clearData();
                    presenter.loadData(70004);
                }
            } else {  //不为空就加载标识。
                // Example: if rows 0 to 9 are on screen, findLastVisibleItemPosition returns 9 and
                // loadPage(9) is called.
                presenter.loadPage(layoutManager.findLastVisibleItemPosition());
            }
        }
    }


    /**
     * Raw screen coordinates of the previous down or move event, so each move's offset is measured
     * from the last one of the same gesture.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    @Override
    protected void initView() {
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out on each update.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // Must be set before lazyLoad, whose guard needs both isVisibleToUser and isViewCreated.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);


        // Watches vertical drags to decide whether pull-to-refresh may start. Because it returns
        // false for every event, the swipe layout still handles each touch itself.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-relative, so the offsets stay consistent even if the
                // view moves under the finger.
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a move from y 400 to y 412 gives offsetY 12, a downward drag.
                        // An upward move gives a negative offset and leaves the refresh setting as
                        // it was.
                        int offsetX = touchX - lastTouchX;
                        int offsetY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;

                        if (offsetY > 0) {  //下拉刷新
                            //始终不改变如果，如果标题栏不显示，就让刷新下拉关闭
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);   //关闭刷新
                            } else {  //下拉刷新
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);

                        return false;
                }
                return false;
            }
        });
    }


    @Override
    public void initPresenter() {
        // Passes itself as the IndexDdqListView, so the presenter reaches this page's views only
        // through the getters below.
        presenter = new IndexDdqNewListPresenter(this);
    }


    /**
     * 宿主Activity
     *
     * @return
     */
    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /**
     * 商品列表 RecyclerView
     *
     * @return
     */
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * 限时抢购的一级 bean 对象
     *
     * @return
     */
    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    /**
     * 下拉刷新布局
     *
     * @return
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 初始加载布局
     *
     * @return
     */
    @Override
    public RelativeLayout getEmptyBaseView() {
        return relativeEmptyBase;
    }

    /**
     * 悬浮按钮父布局
     *
     * @return
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Reads static state of IndexDdqNewFragment, so every list page gets the same shared
        // layout instead of one from its own view.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    /**
     * 拿到悬浮按钮的数量 描述 LinearLayout
     *
     * @return
     */
    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    /**
     * 拿到悬浮按钮
     *
     * @return
     */
    @Override
    public LinearLayout getToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }


    /**
     * 得到CoordinatorLayout
     *
     * @return
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields marked @Bind stay null until this bind. onDestroyView() resets them to null again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records the statistics event only after the page has started and the round bean has a
        // round_show value.
        if (isPageStarted) {
            if (roundBean.getRound_show() != null) {
                ActivityStatUtil.recordEvent(getContext(), "咚咚抢");
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateLayout(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);  //加载视图内容
        // getArguments is non-null only if arguments were set, as newInstance does. The bean read
        // here replaces the default one set on the field.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears every @Bind field, so the view getters return null until
        // the view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads in the refresh mode, not with the first-load code that lazyLoad
        // passes.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
