/*
 * Binds a list of TabItem2 to toggle buttons, one per tab, with the one at selectedIndex shown
 * checked. A click goes through the ViewHolder's weak adapter reference to selectTab. selectTab
 * updates the selection, redraws the affected items and informs tabSelectListener.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.horizontal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.TabSelectListener2;
import unnamed.TabItem2;

public class HorizontalTabsAdapter extends RecyclerView.Adapter<HorizontalTabsAdapter.ViewHolder> {

    /**
     * Never null, since setTabs replaces null with an empty list; the list passed in is held as
     * given.
     */
    public ArrayList<TabItem2> tabs = new ArrayList<>();

    /**
     * setSelectedIndex brings this back into range, while selectTab stores the clicked position as
     * given.
     */
    public int selectedIndex;

    public TabSelectListener2 tabSelectListener;

    public void setTabSelectListener(TabSelectListener2 listener) {
        this.tabSelectListener = listener;
    }

    public void setTabs(ArrayList<TabItem2> tabs) {
        this.tabs = tabs == null ? new ArrayList<>() : tabs;
    }

    public void setSelectedIndex(int position) {
        // Out-of-range positions fall back to 0: with 3 tabs, -1 or 3 becomes 0; with no tabs
        // every position becomes 0.
        if (position < 0 || position > tabs.size() - 1) {
            selectedIndex = 0;
        } else {
            selectedIndex = position;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public HorizontalTabsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.hiappbase_multi_tabs_horizon_tab_item, parent,
                        false);
        return new HorizontalTabsAdapter.ViewHolder(inflate, this);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalTabsAdapter.ViewHolder holder, int position) {
        String tabName = tabs.get(position).getTitle();
        // The on, off and plain texts are all the title, so checking a button never changes its
        // label.
        holder.getToggleButton().setTextOn(tabName);
        holder.getToggleButton().setTextOff(tabName);
        holder.getToggleButton().setText(tabName);
        holder.getToggleButton().setChecked(position == selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalTabsAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are unused; the superclass forwards to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    public static void onTabClicked(HorizontalTabsAdapter adapter, int position) {
        adapter.selectTab(position);
    }

    public final void selectTab(int index) {
        // On a change, the old item is redrawn and the listener gets onTabSelected(new) before
        // onTabUnselected(old). Clicking the tab already selected only reports onTabReselected.
        // The clicked item is redrawn either way.
        int oldSelectedIndex = selectedIndex;
        selectedIndex = index;
        if (oldSelectedIndex != index) {
            notifyItemChanged(oldSelectedIndex);
            TabSelectListener2 listener = tabSelectListener;
            if (listener != null) {
                listener.onTabSelected(index);
                listener.onTabUnselected(oldSelectedIndex);
            }
        } else {
            TabSelectListener2 listener = tabSelectListener;
            if (listener != null) {
                listener.onTabReselected(index);
            }
        }
        notifyItemChanged(index);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Weak, so a holder does not keep the adapter alive; clicks after the adapter is collected
         * are ignored.
         */
        public WeakReference<HorizontalTabsAdapter> adapterRef;

        public final ToggleButton toggleButton;

        public ViewHolder(@NonNull View itemView, HorizontalTabsAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
            toggleButton = itemView.findViewById(IdRes2.toggle);
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HorizontalTabsAdapter tabsAdapter = adapterRef.get();
                    if (tabsAdapter != null) {
                        HorizontalTabsAdapter.onTabClicked(tabsAdapter, getAdapterPosition());
                    }
                }
            });
        }

        public ToggleButton getToggleButton() {
            return toggleButton;
        }
    }
}
