/*
 * Builds three equal-width text items in code and keeps the current order as one of four
 * constants. A tap makes the item's index the new order, except that a tap on price while the
 * order is up switches it to down. select stores the order, redraws the colours and the arrow, and
 * then calls the listener.
 */
package com.syvovia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;

/**
 * The sort bar of a goods list: default, sales, and price, whose second tap turns the order.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * The values line up with the items: 0 and 1 are items 0 and 1, and both price orders belong
     * to item 2.
     */
    public static final int ORDER_DEFAULT = 0, ORDER_SALES = 1, ORDER_PRICE_UP = 2, ORDER_PRICE_DOWN = 3;

    public interface OnOrderChangeListener {
        void onOrderChanged(int order);
    }

    private final TextView[] items = new TextView[3];
    private int order = ORDER_DEFAULT;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] names = {R.string.order_default, R.string.order_sales, R.string.order_price};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            items[i] = new TextView(context);
            items[i].setText(names[i]);
            items[i].setGravity(Gravity.CENTER);
            items[i].setPadding(0, 20, 0, 20);
            items[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap on price gives 2 (ORDER_PRICE_UP), the next gives
                    // ORDER_PRICE_DOWN, and a tap while down gives up again.
                    select(index == 2 && order == ORDER_PRICE_UP ? ORDER_PRICE_DOWN : index);
                }
            });
            addView(items[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Draws the default state at start without calling the listener.
        showOrder();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getOrder() {
        return order;
    }

    private void select(int newOrder) {
        order = newOrder;
        showOrder();
        // The listener runs even when the order has not changed, as on a second tap on sales.
        if (listener != null) {
            listener.onOrderChanged(order);
        }
    }

    private void showOrder() {
        for (int i = 0; i < items.length; i++) {
            // Math.min maps order 3 onto item 2, so both price orders highlight the price item.
            boolean selected = i == Math.min(order, 2);
            items[i].setTextColor(getResources().getColor(selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        // The arrow appears only for the price orders; any other order resets the plain label.
        items[2].setText(getResources().getString(R.string.order_price) + (order == ORDER_PRICE_UP ? " ↑" : order == ORDER_PRICE_DOWN ? " ↓" : ""));
    }
}
