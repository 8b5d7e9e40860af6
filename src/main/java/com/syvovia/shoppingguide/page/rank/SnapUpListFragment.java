/*
 * Shows one list page for the cid held in its arguments, and loads it only once the page is both
 * visible and has its views. newInstance stores the cid, inflateLayout reads it back, onCreateView
 * binds the views, and initView sets up a vertical recycler before calling lazyLoad. A presenter
 * built in initPresenter drives loading, errors and refresh through the SnapUpListView getters.
 * Those getters return this fragment's bound views, plus floating-button views kept in static
 * fields of SnapUpNewActivity, so every list page shares those. visibleState is one static value
 * for all instances, flipped by onResume and onPause.
 */
package com.syvovia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.syvovia.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.recycler.SpaceItemDecoration;

public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener,
        SnapUpListView {

    // 是否可见状态 1 可见 0 不可见
    public static int visibleState = 0;
    /**
     * Set in initPresenter. lazyLoad and onRefresh both call it, so it must exist before either
     * runs.
     */
    private SnapUpListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays -1 until inflateLayout copies the "cid" argument, and getCid returns it.
     */
    private int cid = -1;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 空页面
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

    private int pageIndex = 0;

    /**
     * The cid goes into the arguments so inflateLayout can read it back with getInt. Create
     * instances only through here, or getArguments() is null.
     */
    public static SnapUpListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        // putSerializable stores a boxed Integer, which getInt in inflateLayout reads back as an
        // int.
        args.putSerializable("cid", cid);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Every instance writes the same static field, so it shows the state of whichever page
        // paused or resumed last.
        visibleState=0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
        }
    }
    /**
     * Reads recyclerGoodsList and layoutManager, so it must wait until the page is visible and its
     * views exist. initView calls it again after setting isViewCreated, which covers the page
     * becoming visible before its views were ready.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // A null adapter means nothing has been shown yet, so the presenter is initialised and
        // loads. A page shown again only reports its last visible row, for example 7 when rows 0
        // to 7 are on screen.
        presenter.updatePosition(1);
        if (recyclerGoodsList.getAdapter() == null) {
            // With no activity attached nothing loads and the adapter stays null, so the next
            // lazyLoad tries again.
            if (mActivity != null) {
                presenter.init();
                presenter.loadData(70004);
            }
        } else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // layoutManager must be assigned before lazyLoad runs, because its else branch calls
        // findLastVisibleItemPosition on it.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10014, 5));
        isViewCreated = true;
        lazyLoad();
        // The listener is registered, but pull-to-refresh is switched off, so onRefresh only runs
        // once refresh is enabled again.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }
    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenterImpl(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call supplies the root view, and binding after it fills the @Bind fields.
        // onDestroyView releases them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * These views come from static fields set in SnapUpNewActivity.onCreate. They are null until
     * such an activity has been created, and after it is destroyed.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return SnapUpNewActivity.getFloatBtnLayout();
    }

    /**
     * Like getFloatBtnLayout, these read static fields of SnapUpNewActivity, so every list page
     * gets the same counter and to-top views.
     */
    @Override
    public TextView getCurrentNumText() {
        return SnapUpNewActivity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return SnapUpNewActivity.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return SnapUpNewActivity.getToTopLayout();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted) {
            ActivityStatUtil.recordPage(getContext(), "榜单");
            LogUtil.debug("SnapUpListFragment_onVisible---->" + cid);
        } else {
            // One record a show, here or above, under the same label the activity uses in onResume.
            ActivityStatUtil.recordPage(getContext(), "榜单");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getParentActivity() {
        return mActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // If the bundle lacked the key, getInt would return 0 rather than the field's default of
        // -1.
        cid = getArguments().getInt("cid");
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState=1;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCid() {
        return cid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound-view getter returns null, so presenter calls made later
        // must not rely on those views.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getErrorLayout() {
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
    public void onRefresh() {
        // Reloads with GoodsListLoader.LOAD_REFRESH, unlike the first load in lazyLoad, which
        // passes its own fixed code.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }
}
