/*
 * Shows the user's favorite goods as a child page. It inflates fragment_index_collect and fills
 * its view fields with ButterKnife. It then exposes those views through the CollectView getters to
 * a CollectPresenterImpl, which drives the list, the manage, select-all and delete controls, and
 * the loading, error and not-logged-in panels. initView sets up pull-to-refresh and requests the
 * first load with code 70002. Later loads use GoodsListLoader.LOAD_REFRESH, both from onVisible
 * while the page is started and from each pull. The first visible call also runs checkLogin, which
 * opens the login screen once if the user is logged out.
 */
package com.syvovia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.favorite.CollectView;
import com.syvovia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.syvovia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

/**
 * 收藏 fragment
 */

public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener, OnRefreshListener, CollectView {
    @Bind(R.id.linear_left_back) LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage) LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage) TextView tv_collect_manage;

    /**
     * The invalid row and the all row below it have the same shape: a base row, a checkbox holder,
     * a checkbox, a reminder text, and a count between two bracket texts. The presenter reaches
     * them through the getters.
     */
    @Bind(R.id.linear_invalid_base) LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx) LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid) CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind) TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1) TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num) TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2) TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base) LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx) LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all) CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind) TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1) TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num) TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2) TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete) LinearLayout linear_collect_delete;

    /**
     * This is the scrolling content of mSwipeToLoadLayout. Its layout id must stay swipe_target to
     * match the generated binder.
     */
    @Bind(R.id.swipe_target) RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn) RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num) LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current) TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total) TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top) LinearLayout linearFloatBtnToTop;

    /**
     * The error and loading views reach the presenter through getLinearErrorReload,
     * getBtnErrorReload, getLinearLoading and getTvLoadingMessage.
     */
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message) TextView tvLoadingMessage;
    @Bind(R.id.tv_goods_list_title) TextView tvGoodsListTitle;
    @Bind(R.id.linear_not_login) LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login) TextView btn_to_login;
    protected d.h.b_2 adapter;
    /**
     * Created in initPresenter. initView and onVisible both call into it, so initPresenter must
     * have run before either one.
     */
    private CollectPresenter presenter;


    /**
     * initView replaces this value. onVisible passes title to ActivityStatUtil.recordPage, so any
     * visit recorded before initView runs uses this initial value.
     */
    private String title = "Title";

    /**
     * Becomes true after the first check whether or not the user was logged in. The login screen
     * therefore opens at most once per fragment instance, and a later logout is not checked again.
     */
    private boolean loginChecked = false; // 是否已验证登录

    /**
     * Example: on the first visible call with no login, this starts UserLoginActivity and sets the
     * flag, and every later call does nothing. It needs an attached activity, because
     * getActivity() is dereferenced directly.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginStateUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }

        }
    }

    /**
     * Stores tag in the arguments under the key "tag". Arguments survive the system recreating the
     * fragment, while constructor parameters would not.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment indexCollectFragment = new IndexCollectFragment();
        indexCollectFragment.setArguments(bundle);
        return indexCollectFragment;
    }

    /**
     * From here on, the getters implement CollectView by returning the field ButterKnife filled.
     * They return null before onCreateView binds the views and after onDestroyView unbinds them.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageStarted) {

        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    /**
     * Passes this fragment as the presenter's CollectView, which is how the presenter reaches the
     * getters and getHostActivity.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    /**
     * Called at the end of initView. It acts only when the page is visible and its view has been
     * created.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    /**
     * Runs on every visibility change while isPageStarted. It loads with 70001, the same code onRefresh
     * uses. The load is requested before checkLogin, so it is issued even when the login screen
     * opens, and the page is recorded under the current title.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted) {
            presenter.loadData(GoodsListLoader.LOAD_REFRESH);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            checkLogin();
            ActivityStatUtil.recordPage(getContext(), title);
        }
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    /**
     * Only logs; unlike onVisible, it stops no load and records no page.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs the views already bound, because it uses mSwipeToLoadLayout and tvGoodsListTitle.
     * Registering this class as the refresh listener routes pulls to onRefresh. Setting title here
     * also changes the name that onVisible records. The first load uses code 70002 rather than the
     * refresh code.
     */
    @Override
    protected void initView() {
        isViewCreated = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        presenter.init();
        presenter.loadData(70002);

        lazyLoad();
    }

    /**
     * The view is inflated with attachToRoot set to false, so container only supplies layout
     * parameters. The result is stored in rootView for the base class to use.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        adapter = new d.h.b_2();
    }

    /**
     * Unbinds after the view is torn down, so the getters return null until the view is created
     * and bound again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Uses the same load code as onVisible, not the 70002 from initView.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    /**
     * Gives the presenter the host activity, which is null while the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }
}
