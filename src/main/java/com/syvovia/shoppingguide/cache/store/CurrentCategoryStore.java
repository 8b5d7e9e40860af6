package com.syvovia.shoppingguide.cache.store;

/**
 * The category a push asked to show.
 */
public class CurrentCategoryStore {
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        CurrentCategoryStore.cid = cid;
    }
}
