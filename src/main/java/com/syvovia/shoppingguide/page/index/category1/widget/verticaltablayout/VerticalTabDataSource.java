package com.syvovia.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * 获取VerticalTabLayout数据源（可以适配GirdLayout）
 */
public interface VerticalTabDataSource {
    /**
     * 获取item的数量
     */
    int getCount();

    /**
     * GridLayout：共有几列
     */
    int getSpan(int count);

    /**
     * 获取tab标题数据
     */
    VerticalTabData.VerticalTabTitle getTabTitle(int position);

    /**
     * 获取图标数据
     */
    VerticalTabData.VerticalTabBadge getTabBadge(int position);

    /**
     * 布局的高度
     */
    int getTabHeight(int padding);

}
