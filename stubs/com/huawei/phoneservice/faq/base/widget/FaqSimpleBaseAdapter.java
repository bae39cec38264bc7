// Stand-in for the FAQ base SDK's FaqSimpleBaseAdapter: a ListView adapter over a list of items.
package com.huawei.phoneservice.faq.base.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FaqSimpleBaseAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    public void setResource(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
