/*
 * Pairs a list of NormGoodsBean goods with a saving amount held as a long; the list starts null
 * and the saving starts at 0 until set.
 */
package com.syvovia.shoppingguide.page.index.home.bean;

import com.syvovia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {

    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
