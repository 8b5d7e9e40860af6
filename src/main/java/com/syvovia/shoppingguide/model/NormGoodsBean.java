/*
 * Gson-filled row that has getters only. The same shape is parsed from the server and written to
 * the footprint preferences, so renaming a field changes both the key read from the network and
 * the key in stored JSON.
 */
package com.syvovia.shoppingguide.model;

/**
 * One goods row as every list shows it.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private double price;
    private double original_price;
    private double coupon_value;
    private int sales;
    private long coupon_end_time;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSales() {
        return sales;
    }

    public long getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getLink() {
        return link;
    }
}
