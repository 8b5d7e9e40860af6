/*
 * Shows the personal-center tab. inflateLayout inflates the layout, onCreateView binds the views,
 * and initView sets click handling and the scroll listener before asking the presenter to
 * initialize and, through lazyLoad, to load data. The presenter built in initPresenter updates the
 * screen through the IndexPersonalView getters, which return the bound views, while onClick sends
 * each tapped row to a presenter call or opens settings. Visibility changes pair page-start and
 * page-end statistics calls and refresh the presenter's status, and the first visible check per
 * fragment instance may open the login screen. onDestroyView unbinds, leaving every view field
 * null.
 */
package com.syvovia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.syvovia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.syvovia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.syvovia.shoppingguide.ui.widget.NotifyingScrollView;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.util.TitleBarUtil;
import com.syvovia.shoppingguide.util.log.LogUtil;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;
import com.xckj.stat.sdk.event.EventStatistics;

/**
 * @Description 个人中心
 */

public class IndexPersonalFragment extends BaseChildFragment implements IndexPersonalView, View.OnClickListener {
    /**
     * Built in initPresenter with this fragment as its view. initView, onVisible and
     * onClick all call it, so it must exist before any of them runs.
     */
    private IndexPersonalPresenter presenter;

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;//设置

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    //user
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    //我的订单
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    //服务
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    public IndexPersonalFragment() {
    }

    /**
     * Guards showLoginIfNeeded; as an instance field it starts false again only when a new
     * fragment instance is created.
     */
    private boolean loginPrompted = false;

    private void setupScrollListener() {
        // Each scroll change hands the new and old vertical offsets to TitleBarUtil along with the
        // title bar layout; the horizontal offsets are not passed on.
        scrollPersonal.setOnScrollChangedListener((scrollView, x, y, oldx, oldy) ->
                TitleBarUtil.updateTitleBar(getContext(), y, oldy, linear_personal_title_base));
    }

    private void showLoginIfNeeded() {
        // Both branches set the flag, so only the first call can launch UserLoginActivity; a user
        // logged in at that moment is not prompted again by this instance, even after logging out.
        if (!loginPrompted) {
            if (!LoginStateUtil.isLoggedIn(getContext())) {
                // Started with startActivity, not for a result, so nothing in this fragment is
                // called back when the login screen finishes.
                Intent intent = new Intent(activity, UserLoginActivity.class);
                activity.startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    private void openSettings() {
        Intent intent = new Intent(activity, UserSettingActivity.class);
        activity.startActivity(intent);
    }

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key code except KEYCODE_BACK.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the argument Bundle under the key "tag". Passing it through setArguments
     * rather than a constructor keeps it when the framework recreates the fragment through the
     * empty public constructor.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageStarted) {
        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework adds the returned view itself. The result is kept in the base class's
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view, so the presenter reaches the UI only through the
        // IndexPersonalView methods.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the fragment is both visible and past initView. initView sets
        // isViewCreated and then calls this, so loading starts there only if the page is already
        // visible at that point.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // Any exception from loadData is logged and swallowed, so a failed load leaves the page as
        // initView set it instead of crashing the host.
        try {
            presenter.loadData();
            isVisibleToUser = true;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // isPageStarted is a base-class flag; while it is false, none of the refresh, statistics,
        // login or page-record steps run.
        if (isPageStarted) {
            presenter.refreshStatus();
            LogUtil.info("IndexPersonalFragment-onVisible->");
            // These page-start calls must be matched by the page-end calls in onInvisible.
            // StatService pairs them by the same page name "我的页面".
            StatService.onPageStart(activity, "我的页面");
            EventStatistics.onPageStart(getClass().getSimpleName() + "_我的页面");
            // Runs after the page-start calls, so the statistics page is already open when the
            // login screen starts on top.
            showLoginIfNeeded();
            /**
             * 页面名字获取
             */
            ActivityStatUtil.recordPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Uses the same isPageStarted guard as onVisible; the page-end calls are wrapped so that a
        // statistics failure is only logged.
        if (isPageStarted) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
            try {
                StatService.onPageEnd(activity, "我的页面");
                EventStatistics.onPageEnd();
            } catch (Exception e) {
                LogUtil.info("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns the base class's activity field, the same one this class uses to start the login
        // and settings screens.
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by the base onCreateView. initView dereferences the
        // bound fields, so it can only work after this bind.
        View bindView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, bindView);
        return bindView;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        // Like every view getter here, returns the bound field itself, which is null before bind
        // and after onDestroyView.
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initView() {
        // Only these twelve views get this fragment as their click listener, matching the twelve
        // cases handled in onClick.
        linear_personal_to_setting.setOnClickListener(this);//用户设置
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // initialize runs after the listeners are set and before lazyLoad, so presenter setup
        // comes before any loadData call made from here.
        presenter.initialize();
        setupScrollListener();
        // This must be set before lazyLoad runs, because its guard returns while
        // isViewCreated is false.
        isViewCreated = true;
        lazyLoad();//如果数据准备好了，则加载
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field after the base teardown; a presenter call arriving after
        // this point gets null from the getters.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionLayoutPro() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v) {
        // Codes beginning with 2 go to openMenuItem, and codes beginning with 3 go to
        // openOrderItem.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting://用户设置
                openSettings();
                break;
            case R.id.linear_personal_favorite://我的收藏
                presenter.openMenuItem(20005);
                break;
            case R.id.linear_personal_foot://我的足迹
                presenter.openMenuItem(20006);
                break;
            case R.id.linear_personal_suggestion://建议反馈
                presenter.openMenuItem(20007);
                break;
            case R.id.linear_personal_service://在线客服
                presenter.openMenuItem(20008);
                break;
            case R.id.linear_personal_help://帮助中心
                presenter.openMenuItem(20010);
                break;
            case R.id.linear_personal_share://分享给朋友
                // Share and the two update rows call their own presenter methods instead of
                // passing a numeric code.
                presenter.share();
                break;
            case R.id.linear_personal_update_old://检查更新
                presenter.checkAppUpdate();
                break;
            case R.id.linear_personal_update_pro://检查更新
                presenter.checkAppUpdatePro();
                break;
            case R.id.linear_personal_about_us://关于我们
                presenter.openMenuItem(20009);
                break;
            case R.id.linear_to_my_order://我的订单
                presenter.openOrderItem(30002);
                break;
            case R.id.linear_to_my_car://我的购物车
                presenter.openOrderItem(30001);
                break;
            // Only ids registered in initView reach this switch. Any other id does nothing.
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        // Only logs; the page-end statistics calls are made in onInvisible, not here.
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
