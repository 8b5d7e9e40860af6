/*
 * Lists the stored footprint goods with a fresh adapter and shows an empty layout when nothing has
 * been opened. The preferences are read once, when the view is built, so goods opened later appear
 * only after the activity is created again. The back view finishes the activity.
 */
package com.syvovia.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.data.prefs.FootprintPrefs;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.ui.adapter.GoodsAdapter;

/**
 * 足迹: the goods opened from any list, newest first.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GoodsAdapter adapter = new GoodsAdapter();
        adapter.setData(FootprintPrefs.getGoods());
        RecyclerView list = findViewById(R.id.recycler_browse_goods);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The empty layout is visible only when there are zero rows.
        findViewById(R.id.relative_empty_base).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the back view is given this listener, so any click here finishes.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
