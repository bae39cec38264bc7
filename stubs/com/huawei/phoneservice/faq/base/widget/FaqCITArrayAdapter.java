// Stand-in for the FAQ base SDK's FaqCITArrayAdapter: a RecyclerView adapter over a list of items,
// binding FaqCITViewHolder rows.
package com.huawei.phoneservice.faq.base.widget;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FaqCITArrayAdapter<T> extends RecyclerView.Adapter<FaqCITViewHolder> {
    private final List<T> items = new ArrayList<>();

    public FaqCITArrayAdapter() {
    }

    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
