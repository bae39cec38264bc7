/*
 * Lists changed protocols in a RecyclerView, one row per integer type, and shows each type's name
 * as looked up through ProtocolChangeManager with the country code. Row taps are passed to
 * OnItemClickListener as the bound position, and the listener indexes back into the same type
 * list.
 */
package com.huawei.agconnect.ui.protocol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.connect.R;

import java.util.List;

/**
 * Business adapter
 */
public class ProtocolChangeDataAdapter extends RecyclerView.Adapter<ProtocolChangeDataAdapter.ItemViewHolder> {

    /**
     * Held by reference, not copied; the positions reported on click index into this list.
     */
    public List<Integer> mChangeDataType;

    public String mCountryCode;

    /**
     * ItemViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProtocolChangeName;

        /**
         * ItemViewHolder
         *
         * @param itemView Item layout view
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvProtocolChangeName = itemView.findViewById(R.id.tv_change_protocol);
        }
    }

    public ProtocolChangeDataAdapter(List<Integer> changeDataType, String countryCode) {
        this.mChangeDataType = changeDataType;
        this.mCountryCode = countryCode;
    }

    /**
     * Get the number of items.
     *
     * @return Get the number of items.
     */
    @Override
    public int getItemCount() {
        return mChangeDataType.size();
    }

    /**
     * Item click listener
     */
    public OnItemClickListener onClickListener;

    /**
     * Set Listener
     *
     * @param onItemClickListener Click interface
     */
    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    /**
     * setContent
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int changeType = mChangeDataType.get(position);
        // Looked up on every bind; when no bean comes back, the row's text is left unchanged.
        ProtocolChangeBean changeBean = ProtocolChangeManager.getInstance().
                getProtocolChangeBean(holder.itemView.getContext(), changeType, mCountryCode);
        if (changeBean != null) {
            int protocolName = changeBean.getProtocolNameId();
            // setText with an int treats it as a string resource id.
            holder.tvProtocolChangeName.setText(protocolName);
        }
        holder.tvProtocolChangeName.setOnClickListener(v -> {
            // The listener is checked at click time, so one set after binding still receives
            // clicks.
            if (onClickListener != null) {
                // position is the value captured when this row was bound.
                onClickListener.onClick(position);
            }
        });
    }

    /**
     * onCreateViewHolder
     *
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_protocol_change, parent, false);
        return new ItemViewHolder(contactView);
    }

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * Click Listener
         *
         * @param position position
         */
        void onClick(int position);
    }
}
