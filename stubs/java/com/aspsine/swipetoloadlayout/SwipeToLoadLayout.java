package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout library (not served by any registry): a layout around its
 * swipe_target child. A pull down while that child is at its top calls the OnRefreshListener,
 * as long as refresh is enabled. A touch listener set on it sees every touch that crosses it.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 60;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY = -1;
    private OnTouchListener touchListener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true starts a refresh, as a pull-down does, while refresh is enabled; false stops it.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
        } else if (!this.refreshing && refreshEnabled && listener != null) {
            this.refreshing = true;
            listener.onRefresh();
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /**
     * A touch that goes down while the target is at its top and comes up far enough below is a
     * pull-down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = touchListener != null && touchListener.onTouch(this, event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = targetAtTop() ? event.getY() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                setRefreshing(true);
            }
            downY = -1;
        }
        return handled || super.dispatchTouchEvent(event);
    }

    private boolean targetAtTop() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return target == null || !target.canScrollVertically(-1);
    }
}
