/*
 * Binds one RecyclerView to a GoodsAdapter it owns and fills it from a GET whose data is
 * HomePickGoods. load shows the loading view unless it is a refresh. The ApiClient callback then
 * runs on the main thread, hides loading and stops the refresh indicator, and either fills the
 * adapter, the empty view, the float counter and the listener, or shows the error view and wires
 * the reload button. Set the listener before calling load so it sees that result.
 */
package com.syvovia.shoppingguide.page.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.syvovia.shoppingguide.ui.adapter.GoodsAdapter;
import com.syvovia.shoppingguide.util.FloatButtonHelper;

/**
 * Loads a page of goods from the server into a list. Load code 70001 is a pull-to-refresh (the
 * refresh indicator stops when done); any other code is a first load, with the loading layout,
 * then the list, or the error layout whose reload button loads again. Views a page does not
 * have (null) are skipped.
 */
public class GoodsListLoader {
    /**
     * Any other value counts as a first load, such as the 70002 used after deleting favourites.
     */
    public static final int LOAD_REFRESH = 70001;

    public interface OnLoadedListener {
        void onLoaded(ApiResult<HomePickGoods> result);
    }

    /**
     * Must not be null, because the constructor calls setAdapter on it. The other views may be
     * null.
     */
    private final RecyclerView list;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingLayout;
    private final View errorLayout;
    private final View reloadButton;
    private final View emptyLayout;
    private final FloatButtonHelper floatButtons;
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Optional; it is called after the list and float buttons are updated, so it sees the new
     * adapter contents.
     */
    private OnLoadedListener onLoadedListener;

    public GoodsListLoader(RecyclerView list, SwipeToLoadLayout swipeLayout, View loadingLayout, View errorLayout,
                           View reloadButton, View emptyLayout, FloatButtonHelper floatButtons) {
        this.list = list;
        this.swipeLayout = swipeLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.reloadButton = reloadButton;
        this.emptyLayout = emptyLayout;
        this.floatButtons = floatButtons;
        list.setAdapter(adapter);
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows position as the float number's current value.
     */
    public void updatePosition(int position) {
        if (floatButtons != null) {
            floatButtons.updatePosition(position);
        }
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        onLoadedListener = listener;
    }

    /**
     * code and path are captured by the retry listener, so a reload repeats the same request in
     * the same mode.
     */
    public void load(final int code, final String path) {
        // A refresh keeps the current list on screen and relies on the swipe indicator instead of
        // the loading layout.
        if (code != LOAD_REFRESH) {
            show(loadingLayout, true);
            show(errorLayout, false);
        }
        ApiClient.get(path, HomePickGoods.class, new ApiClient.Callback<HomePickGoods>() {
            @Override
            public void onSuccess(ApiResult<HomePickGoods> result) {
                finish();
                adapter.setData(result.getData().getList());
                show(list, true);
                // The empty layout is shown only when the adapter holds no rows.
                show(emptyLayout, adapter.getItemCount() == 0);
                if (floatButtons != null) {
                    floatButtons.setTotal(result.getTotal());
                    // setTotal gets the server's total, which may exceed the rows loaded (for
                    // example a total of 120 with 50 rows). The position is 1 when there are rows
                    // and 0 when there are none.
                    floatButtons.updatePosition(adapter.getItemCount() == 0 ? 0 : 1);
                }
                if (onLoadedListener != null) {
                    onLoadedListener.onLoaded(result);
                }
            }

            @Override
            public void onFailure(String message) {
                // The adapter is left untouched, so a failed refresh keeps the old rows behind the
                // error view.
                finish();
                show(errorLayout, true);
                if (reloadButton != null) {
                    // Each failure sets a new listener in place of the last, so one click starts
                    // one reload.
                    reloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load(code, path);
                        }
                    });
                }
            }
        });
    }

    private void finish() {
        show(loadingLayout, false);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Null views are ignored, which is how callers leave out layouts they do not have.
     */
    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
