/*
 * Binds IndexNineListFragment's four view fields to the views with matching ids in the given
 * source, then clears them again on unbind. Each view is looked up as required, cast to its
 * field's type and assigned; the quoted field name labels any failure.
 */
package com.syvovia.shoppingguide.page.index.nine;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app20498.R;

public class IndexNineListFragment$$ViewBinder<T extends IndexNineListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The swipe_target view fills recyclerGoodsList.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
        view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
        view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, the fragment object no longer holds references to the views.
        target.recyclerGoodsList = null;
        target.linearLoading = null;
        target.linearErrorReload = null;
        target.btnErrorReload = null;
    }
}
