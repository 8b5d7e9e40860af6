/*
 * Declares an abstract FrameLayout that also implements Checkable, leaving the checked-state
 * methods to subclasses.
 */
package com.syvovia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 标题布局
 */
public abstract class CheckableTabFrameLayout extends FrameLayout implements Checkable {

    public CheckableTabFrameLayout(Context context) {
        super(context);
    }
}
