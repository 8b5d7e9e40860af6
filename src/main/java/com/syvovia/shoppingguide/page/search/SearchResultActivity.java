/*
 * Shows the goods that match the keyword passed in the launch intent, as a two-column grid filled
 * by GoodsListLoader. The keyword becomes the screen title and, URL-encoded, the search query. A
 * tap on the back control finishes the screen.
 */
package com.syvovia.shoppingguide.page.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * The goods that match a searched keyword.
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * Extra key under which SearchActions.openResults puts the keyword.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // intent is the field that BaseActivity fills from getIntent before it calls initView.
        String keyword = intent.getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(keyword);
        RecyclerView list = findViewById(R.id.swipe_target);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new SpaceItemDecoration(this, 10005, 5));
        // No swipe layout and no float buttons are given (the two nulls). The loading, error,
        // reload and empty views come from this layout.
        new GoodsListLoader(list, null, findViewById(R.id.linear_loading), findViewById(R.id.linear_error_reload),
                findViewById(R.id.btn_error_reload), findViewById(R.id.relative_empty_base), null)
                .load(70002, "goods?type=search&keyword=" + Uri.encode(keyword) + "&page=1&size=50");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The back control is the only view given this listener here, so any click here means
        // back.
        finish();
    }
}
