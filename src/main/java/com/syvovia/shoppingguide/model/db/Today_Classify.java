package com.syvovia.shoppingguide.model.db;

/**
 * One category: an entry of the home pager, the nine navigation or the rank tabs.
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
