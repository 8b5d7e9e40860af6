/*
 * Stores the opened goods as a single JSON string under "goods" in the "footprint" preferences.
 * add reads the whole list, drops entries with the same id, puts the new row in front and writes
 * the list back.
 */
package com.syvovia.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.App;
import com.syvovia.shoppingguide.model.NormGoodsBean;

import java.util.Iterator;
import java.util.List;

/**
 * The goods the user opened, kept on the device, newest first, each once.
 */
public class FootprintPrefs {

    public static List<NormGoodsBean> getGoods() {
        // The "[]" default makes a fresh install return an empty list instead of null.
        return new Gson().fromJson(prefs().getString("goods", "[]"), new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    public static void add(NormGoodsBean goods) {
        List<NormGoodsBean> list = getGoods();
        // Every row with the same id is removed, so each id stays once. Stored rows need a
        // non-null id, because equals is called on it.
        for (Iterator<NormGoodsBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        list.add(0, goods);
        // apply saves in the background and returns at once.
        prefs().edit().putString("goods", new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("footprint", Context.MODE_PRIVATE);
    }
}
