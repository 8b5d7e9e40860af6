/*
 * Runs the personal page from the host activity: it shows the user name or a login entry and, for
 * a logged-in user, a total saving fetched from the server. Menu and order rows map their item
 * codes to in-app screens or to server pages opened by URL. Share and both update checks first
 * fetch the config through withConfig and act only when it arrives; the pro check also opens the
 * new version's link.
 */
package com.syvovia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.ConfigBean;
import com.syvovia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.syvovia.shoppingguide.page.index.personal.IndexPersonalView;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

/**
 * The personal page: login state and saving, the menu rows, share and the update checks.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Indexed by item minus 20007: item 20007 opens suggestion and item 20010 opens help.
     */
    private static final String[] MENU_PAGES = {"suggestion", "service", "about", "help"};
    /**
     * Indexed by item minus 30001: item 30001 opens the cart and item 30002 the orders.
     */
    private static final String[] ORDER_PAGES = {"cart", "orders"};
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    /**
     * Reads this app's own package info and turns a failed lookup into an unchecked exception.
     */
    private PackageInfo installed() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initialize() {
        view.getVersionNameOldView().setText(installed().versionName);
        view.getVersionNameProView().setText(installed().versionName);
    }

    @Override
    public void loadData() {
        final Activity activity = view.getHostActivity();
        // Without a login the saving row is hidden and no request is sent.
        if (!LoginStateUtil.isLoggedIn(activity)) {
            view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
            return;
        }
        // The user name is URL-encoded so spaces or symbols can't break the query.
        ApiClient.get("coupon_times?user=" + Uri.encode(LoginStateUtil.getUserName(activity)), ResponseGetCouponTimes.DataBean.class,
                new ApiClient.Callback<ResponseGetCouponTimes.DataBean>() {
                    @Override
                    public void onSuccess(ApiResult<ResponseGetCouponTimes.DataBean> result) {
                        // Sums coupon_num over every entry in a long, so counts of 3 and 5 show
                        // "8".
                        long saving = 0;
                        for (ResponseGetCouponTimes.DataBean.TotalSavingBean time : result.getData().getTotal_saving()) {
                            saving += time.getCoupon_num();
                        }
                        view.getSaveMoneyValueView().setText(String.valueOf(saving));
                        view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    @Override
    public void refreshStatus() {
        Activity activity = view.getHostActivity();
        boolean loggedIn = LoginStateUtil.isLoggedIn(activity);
        // The name label and the login entry are shown one at a time, never both.
        view.getUserNameView().setText(loggedIn ? LoginStateUtil.getUserName(activity) : "");
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getLoginRegisterView().setOnClickListener(v ->
                v.getContext().startActivity(new Intent(v.getContext(), UserLoginActivity.class)));
        // Reloads the saving so it follows a login or logout.
        loadData();
    }

    @Override
    public void openMenuItem(int item) {
        Activity activity = view.getHostActivity();
        // Item 20005 switches the host to tab 3, item 20006 opens BrowseGoodsActivity, and any
        // other item indexes MENU_PAGES.
        if (item == 20005) {
            ((IndexActivity) activity).showTab(3);
        } else if (item == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else {
            openPage(MENU_PAGES[item - 20007]);
        }
    }

    @Override
    public void openOrderItem(int item) {
        openPage(ORDER_PAGES[item - 30001]);
    }

    private void openPage(String name) {
        // The page URL comes from ApiClient.pageUrl and opens in whatever app handles it.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.pageUrl(name))));
    }

    private interface ConfigAction {
        void run(ConfigBean config);
    }

    /**
     * Fetches the config and hands it to the action only on success; a failure does nothing, so
     * share and the update checks then stay silent.
     */
    private void withConfig(final ConfigAction action) {
        ApiClient.get("config", ConfigBean.class, new ApiClient.Callback<ConfigBean>() {
            @Override
            public void onSuccess(ApiResult<ConfigBean> result) {
                action.run(result.getData());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void share() {
        withConfig(config -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // Sends the share text and the link joined by one space.
            send.putExtra(Intent.EXTRA_TEXT, config.getShare().getText() + " " + config.getShare().getLink());
            view.getHostActivity().startActivity(Intent.createChooser(send, view.getHostActivity().getString(R.string.share_title)));
        });
    }

    /**
     * Shows in the row whether the config's latest version is newer than the installed one, and
     * returns that version when it is.
     */
    private ConfigBean.Version showUpdate(ConfigBean config, TextView notification) {
        ConfigBean.Version latest = config.getVersion();
        // Compares the config's version code with the installed one: latest 12 against installed
        // 12 shows the up-to-date text and returns null, while 13 shows the new version's name.
        if (latest.getCode() <= installed().versionCode) {
            notification.setText(R.string.update_latest);
            return null;
        }
        notification.setText(view.getHostActivity().getString(R.string.update_new, latest.getName()));
        return latest;
    }

    @Override
    public void checkAppUpdate() {
        // Only updates the row's text.
        withConfig(config -> showUpdate(config, view.getVersionNameNotificationOldView()));
    }

    @Override
    public void checkAppUpdatePro() {
        withConfig(config -> {
            ConfigBean.Version latest = showUpdate(config, view.getVersionNameNotificationProView());
            // A newer version shows the download row and opens its link.
            if (latest != null) {
                view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                view.getDownloadStatusView().setText(view.getHostActivity().getString(R.string.update_downloading, latest.getName()));
                view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getLink())));
            }
        });
    }
}
