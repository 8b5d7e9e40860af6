/*
 * Builds its GoodsListLoader lazily from the round view's widgets on the first clearData or
 * loadData call, then loads goods for the round's time. loadPage only updates the float counter,
 * and does nothing before the loader exists.
 */
package com.syvovia.shoppingguide.page.index.ddq.presenter;

import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.syvovia.shoppingguide.util.FloatButtonHelper;

import java.util.Collections;

/**
 * Loads one ddq round's goods into its list, with the ddq page's float buttons.
 */
public class IndexDdqNewListPresenter implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    private GoodsListLoader loader;

    public IndexDdqNewListPresenter(IndexDdqListView view) {
        this.view = view;
    }

    /**
     * Created once on first use and then reused, so the view's widgets are read only when first
     * needed.
     */
    private GoodsListLoader loader() {
        if (loader == null) {
            TextView current = null, total = null;
            // The counter text views are looked up only when the number layout exists; otherwise
            // null is passed for both.
            if (view.getFloatNumLayout() != null) {
                current = view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
                total = view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total);
            }
            FloatButtonHelper floatButtons = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                    current, total, view.getToTopLayout());
            loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLayout(),
                    view.getErrorReloadLayout(), view.getReloadButton(), null, floatButtons);
        }
        return loader;
    }

    @Override
    public void loadPage(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void clearData() {
        loader().getAdapter().setData(Collections.emptyList());
    }

    @Override
    public void loadData(int code) {
        // The round's time goes into the query as it stands, and page 1 with size 50 is fixed, so
        // at most the first 50 goods are requested.
        loader().load(code, "goods?type=ddq&round=" + view.getRoundBean().getTime() + "&page=1&size=50");
    }
}
