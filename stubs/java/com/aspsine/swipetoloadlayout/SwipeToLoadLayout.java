package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout library (not served by any registry): a layout around its
 * swipe_target child. A pull down while that child is at its top calls the OnRefreshListener,
 * as long as refresh is enabled.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 60;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY = -1;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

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

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing && refreshEnabled && listener != null) {
            this.refreshing = true;
            listener.onRefresh();
        }
        this.refreshing = refreshing;
    }

    private boolean targetAtTop() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return target == null || !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return refreshEnabled && !refreshing && event.getY() - downY > 0 && targetAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float pulled = event.getY() - downY;
            downY = -1;
            if (event.getAction() == MotionEvent.ACTION_UP
                    && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                setRefreshing(true);
            }
        }
        return true;
    }
}
