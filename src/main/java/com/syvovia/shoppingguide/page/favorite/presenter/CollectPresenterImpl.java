/*
 * Builds the favourites list on a GoodsListLoader, with float buttons found beside the swipe
 * layout, and loads only when the user is logged in. Each load records the server time, which
 * decides which rows count as ended (coupon end before that time). Manage mode toggles the
 * selection bar. The counts and the two select-all checkboxes are recomputed from the adapter's
 * selection after every load, mode change and selection change. Deleting sends the selected ids,
 * leaves manage mode and reloads. init must run before loadData, because loadData uses the loader.
 */
package com.syvovia.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.NormGoodsBean;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.favorite.CollectView;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.ui.adapter.GoodsAdapter;
import com.syvovia.shoppingguide.util.FloatButtonHelper;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's favourites from the server; in manage mode rows can be selected (all of
 * them, or those whose coupon has ended) and deleted on the server.
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    private GoodsListLoader loader;
    private GoodsAdapter adapter;
    private boolean manageMode;
    /**
     * Zero until the first load, so before then no row with a positive end time counts as ended.
     */
    private long serverTime;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        // The float button views are looked up under the swipe layout's parent, so they must sit
        // inside that parent.
        View page = (View) view.getSwipeToLoadLayout().getParent();
        FloatButtonHelper floatButtons = new FloatButtonHelper(view.getRecyclerGoodsList(), page.findViewById(R.id.relative_float_btn),
                page.findViewById(R.id.linear_float_btn_num), page.findViewById(R.id.tv_float_btn_num_current),
                page.findViewById(R.id.tv_float_btn_num_total), page.findViewById(R.id.linear_float_btn_to_top));
        loader = new GoodsListLoader(view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(), view.getLinearLoading(),
                view.getLinearErrorReload(), view.getBtnErrorReload(), null, floatButtons);
        adapter = loader.getAdapter();
        // The server time is stored before updateCounts so that the ended count uses the new time.
        loader.setOnLoadedListener(result -> {
            serverTime = result.getServer_time();
            updateCounts();
        });
        adapter.setOnSelectionChangeListener(this::updateCounts);
        view.getTvLoadingMessage().setText(R.string.collect_loading);
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(v ->
                v.getContext().startActivity(new Intent(v.getContext(), UserLoginActivity.class)));
        view.getLinearCollectManage().setOnClickListener(v -> setManageMode(!manageMode));
        // Toggles from the checkbox's current state: when every row is selected a click clears
        // them all, otherwise it selects them all.
        view.getLinearAllCbx().setOnClickListener(v -> selectAll(adapter.getData(), !view.getCheckboxCollectAll().isChecked()));
        view.getLinearInvalidCbx().setOnClickListener(v -> selectAll(invalidGoods(), !view.getCheckboxCollectInvalid().isChecked()));
        view.getLinearCollectDelete().setOnClickListener(v -> delete());
        // Sets the starting state: manage bar hidden, label set and counts computed.
        setManageMode(false);
    }

    @Override
    public void loadData(int code) {
        // Checked on every load, so logging in or out between loads switches between the list and
        // the login prompt.
        boolean loggedIn = LoginStateUtil.isLoggedIn(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getSwipeToLoadLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getLinearCollectManage().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Stops a pull-to-refresh begun while logged out, since no load will end it.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // The user name is URI-encoded so that characters such as & or a space cannot break the
        // query.
        loader.load(code, "favorites?user=" + Uri.encode(LoginStateUtil.getUserName(view.getHostActivity())));
    }

    private void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        adapter.setManageMode(manageMode);
        view.getTvCollectManage().setText(manageMode ? R.string.collect_manage_done : R.string.collect_manage);
        int shown = manageMode ? View.VISIBLE : View.GONE;
        view.getLinearAllBase().setVisibility(shown);
        view.getLinearInvalidBase().setVisibility(shown);
        view.getLinearCollectDelete().setVisibility(shown);
        updateCounts();
    }

    private List<NormGoodsBean> invalidGoods() {
        List<NormGoodsBean> invalid = new ArrayList<>();
        for (NormGoodsBean goods : adapter.getData()) {
            // The comparison is strict. With a server time of 1000, an end time of 999 counts as
            // ended and 1000 does not.
            if (goods.getCoupon_end_time() < serverTime) {
                invalid.add(goods);
            }
        }
        return invalid;
    }

    private void selectAll(List<NormGoodsBean> goods, boolean checked) {
        for (NormGoodsBean item : goods) {
            adapter.setSelected(item, checked);
        }
    }

    /**
     * Returns false for an empty list, so the checkbox stays unchecked when there are no rows, or
     * no ended rows, instead of showing all selected.
     */
    private boolean allSelected(List<NormGoodsBean> goods) {
        for (NormGoodsBean item : goods) {
            // The selection holds ids, so rows are matched by id, not by object.
            if (!adapter.getSelected().contains(item.getId())) {
                return false;
            }
        }
        return !goods.isEmpty();
    }

    private void updateCounts() {
        List<NormGoodsBean> invalid = invalidGoods();
        view.getTvCollectAllNum().setText(String.valueOf(adapter.getItemCount()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid.size()));
        view.getCheckboxCollectAll().setChecked(allSelected(adapter.getData()));
        view.getCheckboxCollectInvalid().setChecked(allSelected(invalid));
    }

    private void delete() {
        // With nothing selected, no request is sent.
        if (adapter.getSelected().isEmpty()) {
            return;
        }
        // Selected ids are joined with commas; for example "a" and "b" give ids=a,b.
        ApiClient.get("favorites/delete?user=" + Uri.encode(LoginStateUtil.getUserName(view.getHostActivity()))
                + "&ids=" + TextUtils.join(",", adapter.getSelected()), Integer.class, new ApiClient.Callback<Integer>() {
            @Override
            public void onSuccess(ApiResult<Integer> result) {
                setManageMode(false);
                // 70002 is not LOAD_REFRESH, so the loading layout shows during the reload, and
                // manage mode has already been left.
                loadData(70002);
            }

            @Override
            public void onFailure(String message) {
                // Selection and manage mode stay as they were, so the user can try the delete
                // again.
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }
}
