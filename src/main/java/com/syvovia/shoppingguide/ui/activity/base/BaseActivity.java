/*
 * Gives every screen one fixed start-up order: super.onCreate, the content view from getLayoutId,
 * ButterKnife binding, the intent field, then initPresenter, initView, initListener and initData.
 * Subclasses fill in each step, and onDestroy unbinds ButterKnife.
 */
package com.syvovia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base screen: sets the layout, binds the views, then runs the subclass's setup hooks in order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is set from getIntent before any hook runs, so initView can already read extras.
     */
    protected Intent intent;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the inflated content view, so it must come after setContentView.
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
