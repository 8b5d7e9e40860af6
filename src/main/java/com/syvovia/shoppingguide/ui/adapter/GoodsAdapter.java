/*
 * Keeps its own list of goods and a set of selected goods ids, and binds each row from them.
 * setData and setManageMode both clear the selection and redraw every row, while setSelected
 * changes one id and then notifies the listener. In manage mode each row shows its checkbox and a
 * tap flips that row's id in the set. Otherwise a tap adds the goods to FootprintPrefs and opens
 * its link with ACTION_VIEW.
 */
package com.syvovia.shoppingguide.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.data.prefs.FootprintPrefs;
import com.syvovia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods rows of every list: title, price, coupon and sales. A tap records the goods in the
 * footprint and opens its link; in manage mode a tap checks or clears the row instead.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    private final List<NormGoodsBean> goods = new ArrayList<>();
    /**
     * Keyed by goods id rather than position, so a check stays with its goods. Goods that share an
     * id are checked and cleared together.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean manageMode;
    private OnSelectionChangeListener selectionListener;

    public void setData(List<NormGoodsBean> list) {
        goods.clear();
        // The adapter keeps its own list, so the caller's list can change later without touching
        // the rows shown.
        goods.addAll(list);
        // Old ids are dropped because they may not belong to the new goods.
        selected.clear();
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getData() {
        // Returns the live list, not a copy, so a change made through it shows only after the
        // adapter is notified.
        return goods;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public Set<String> getSelected() {
        // Returns the live set, so callers see later selections without calling again.
        return selected;
    }

    public void setSelected(NormGoodsBean item, boolean checked) {
        if (checked) {
            selected.add(item.getId());
        } else {
            selected.remove(item.getId());
        }
        // The whole list is redrawn, then the listener runs, so it reads the set after the change.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NormGoodsBean item = goods.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.tv_goods_price)).setText(row.getContext().getString(R.string.goods_price, item.getPrice(), item.getOriginal_price()));
        ((TextView) row.findViewById(R.id.tv_goods_coupon)).setText(row.getContext().getString(R.string.goods_coupon, item.getCoupon_value()));
        ((TextView) row.findViewById(R.id.tv_goods_sales)).setText(row.getContext().getString(R.string.goods_sales, item.getSales()));
        CheckBox check = row.findViewById(R.id.checkbox_goods);
        check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind because a recycled row still holds its previous
        // item's state.
        check.setChecked(selected.contains(item.getId()));
        // Each bind sets a fresh listener that captures this item and replaces the one left from
        // the row's earlier use.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // Flips membership: an unchecked row becomes checked and the listener fires.
                    setSelected(item, !selected.contains(item.getId()));
                    return;
                }
                FootprintPrefs.add(item);
                // The link opens in whatever app handles it. If no app handles it, startActivity
                // throws ActivityNotFoundException after the footprint has already been recorded.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * A bare holder; bind looks up each field from itemView every time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
