package com.syvovia.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * Data types of a vertical tab; no caller reads a member of them.
 */
public class VerticalTabData {

    public static class VerticalTabTitle {
    }

    public static class VerticalTabBadge {
    }
}
