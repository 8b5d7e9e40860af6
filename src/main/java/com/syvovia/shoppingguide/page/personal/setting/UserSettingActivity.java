/*
 * Settings screen with a back row and a log-out row that is shown only while a user is logged in.
 */
package com.syvovia.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

/**
 * 设置: a back button and, while logged in, a log-out row.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.linear_setting_logout).setVisibility(LoginStateUtil.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.linear_setting_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The log-out row clears the login and hides itself; the other registered view, the back
        // row, closes the screen.
        if (v.getId() == R.id.linear_setting_logout) {
            LoginStateUtil.logout(this);
            // Hiding the row at once keeps the screen in step with the new state without reopening
            // it.
            v.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
