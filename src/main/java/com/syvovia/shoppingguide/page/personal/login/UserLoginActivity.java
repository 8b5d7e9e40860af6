package com.syvovia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

/**
 * Stand-in for the sign-in service, which cannot be had here: the user name typed is stored as
 * the logged-in user; no password or account is checked.
 */
public class UserLoginActivity extends BaseActivity {
    private EditText userName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userName = findViewById(R.id.edt_login_user_name);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String name = userName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.login_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginStateUtil.login(this, name);
        finish();
    }
}
