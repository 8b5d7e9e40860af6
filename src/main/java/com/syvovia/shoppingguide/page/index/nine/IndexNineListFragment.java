/*
 * Shows the goods of one second-level nine category in a list, loading only once the page is
 * visible and its views exist. The loader shares the parent IndexNineNewFragment's refresh layout
 * and float buttons, so every page drives the same controls. Each request asks for this page's cid
 * and the first page of 50.
 */
package com.syvovia.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.ui.fragment.base.BaseFragment;
import com.syvovia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.syvovia.shoppingguide.util.FloatButtonHelper;
import com.syvovia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 九块九－一个二级分类的商品列表
 */
public class IndexNineListFragment extends BaseFragment {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    private GoodsListLoader loader;
    private FloatButtonHelper floatButtons;

    /**
     * The cid travels in the fragment's arguments, so it is still there when the fragment is
     * recreated.
     */
    public static IndexNineListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        IndexNineListFragment fragment = new IndexNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_list, container, false);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(mActivity, 10018, 15));
        // Set before lazyLoad so the guard passes when the page is already visible.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // A list that already has an adapter is not loaded again; a page that is not yet visible
        // or has no views waits for a later call.
        if (!isVisibleToUser || !isViewCreated || recyclerGoodsList.getAdapter() != null) {
            return;
        }
        // The count texts are looked up inside the parent's number layout.
        LinearLayout numLayout = IndexNineNewFragment.getFloatBtnNumLayout();
        floatButtons = new FloatButtonHelper(recyclerGoodsList, IndexNineNewFragment.getFloatBtnLayout(), numLayout,
                numLayout.findViewById(R.id.tv_float_btn_num_current),
                numLayout.findViewById(R.id.tv_float_btn_num_total), IndexNineNewFragment.getFloatToTopLayout());
        loader = new GoodsListLoader(recyclerGoodsList, IndexNineNewFragment.refreshLayout, linearLoading,
                linearErrorReload, btnErrorReload, null, floatButtons);
        loadData(70002);
    }

    /**
     * Loads the page again; code 70001 stops the refresh indicator when done.
     */
    public void loadData(int code) {
        // Before lazyLoad has built the loader, a reload request does nothing.
        if (loader != null) {
            loader.load(code, "goods?type=nine&cid=" + getArguments().getInt("cid") + "&page=1&size=50");
        }
    }
}
