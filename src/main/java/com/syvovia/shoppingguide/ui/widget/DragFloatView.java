/*
 * Lets a floating layout be dragged within its parent while taps still reach its children. The
 * intercept step records where a touch starts and takes over the gesture only after movement
 * passes the system touch slop. onTouchEvent then moves the view by the offset of the raw pointer
 * position, clamped to the parent's bounds.
 */
package com.syvovia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that the user drags around its parent; a touch that does not move stays a tap
 * on its children.
 */
public class DragFloatView extends FrameLayout {
    private final int touchSlop;
    /**
     * downX and downY hold the raw screen coordinates at the press, and startX and startY hold the
     * view's position then. Each move is an offset from these values.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because the view moves under the finger, which would shift
            // coordinates relative to the view.
            dragging = Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
        }
        // Returning true steals the rest of the gesture from the children, so this only happens
        // once the touch has moved past the slop.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            // Clamped so the view stays inside its parent. For example, with a parent 1080 wide
            // and a view 200 wide, x stays between 0 and 880.
            setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + event.getRawX() - downX)));
            setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + event.getRawY() - downY)));
        }
        return true;
    }
}
