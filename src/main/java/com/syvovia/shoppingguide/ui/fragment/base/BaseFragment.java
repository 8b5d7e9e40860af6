/*
 * Tracks two signals, the pager's user-visible hint and the resumed state. It calls onVisible only
 * when both hold and the view has been built, and then only once until the page is hidden again.
 * isPageStarted records that onVisible has run without a matching onInvisible, and only
 * dispatchVisible and dispatchInvisible change it. Setup runs in this order: initPresenter in
 * onCreate, inflateLayout and ButterKnife in onCreateView, then initView in onActivityCreated.
 */
package com.syvovia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base page: builds its views through the hooks and tells the subclass when the page is shown
 * (visible to the user while resumed) and when it stops being shown.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * inflateLayout must assign rootView, because onCreateView binds it and returns it.
     */
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isPageStarted;

    public abstract void initPresenter();

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks up a hint that was set before onCreate, since a pager adapter can set the hint
        // before the fragment is created.
        isVisibleToUser = getUserVisibleHint();
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // This is set after initView, so onVisible never runs on views that are not yet built. A
        // page already shown waits for onResume to start.
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the fragment resumes, only the flag is stored, and onResume acts on it later.
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause hides the page, whatever the hint says.
        dispatchInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view must be built and initView run again before onVisible can fire.
        isViewCreated = false;
    }

    private void dispatchVisible() {
        // For example, a page that is resumed, hinted visible and built but not started runs
        // onVisible once. A second onResume without a pause in between does nothing.
        if (!isPageStarted && isViewCreated) {
            isPageStarted = true;
            onVisible();
        }
    }

    private void dispatchInvisible() {
        if (isPageStarted) {
            onInvisible();
            isPageStarted = false;
        }
    }
}
