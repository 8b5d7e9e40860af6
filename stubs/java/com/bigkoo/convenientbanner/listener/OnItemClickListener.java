package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's item-click callback (not served by any registry).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
