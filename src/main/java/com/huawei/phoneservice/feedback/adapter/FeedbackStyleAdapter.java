/*
 * Lists feedback question styles as selectable text rows and tracks a single selected index. A tap
 * stores the index, reports it to the listener and redraws all rows, so the selected state moves
 * from the old row to the new one. selectPosition does the same from code without calling the
 * listener.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.phoneservice.feedback.FeedbackIds;
import com.huawei.phoneservice.feedback.FeedbackLayouts;
import com.huawei.phoneservice.feedback.entity.FeedBackStyle;

import java.util.List;

public class FeedbackStyleAdapter extends RecyclerView.Adapter<FeedbackStyleAdapter.StyleViewHolder> {
    public List<FeedBackStyle> styles;
    /**
     * -1 marks no selection, so no row is drawn as selected until a tap or selectPosition.
     */
    public int selectedPosition = -1;
    public LayoutInflater inflater;
    public OnStyleSelectListener listener;

    public FeedbackStyleAdapter(List<FeedBackStyle> styles, Context context) {
        super();
        this.styles = styles;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(FeedbackLayouts.feedback_sdk_question_item_type, parent, false);
        return new StyleViewHolder(view);
    }

    public void selectPosition(int position) {
        this.selectedPosition = position;
        // Every row is redrawn because both the previously and newly selected rows must change,
        // and the old index isn't kept.
        notifyDataSetChanged();
    }

    public void setListener(OnStyleSelectListener onStyleSelectListener) {
        this.listener = onStyleSelectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, final int position) {
        holder.titleView.setSelected(position == selectedPosition);
        holder.titleView.setText(styles.get(position).styleName);
        // setListener must be called before the first tap, since this handler calls the listener
        // without a null check.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                listener.onStyleSelected(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is kept by reference, so changes made to it through
        // that reference appear here after the adapter is notified.
        return styles.size();
    }

    public interface OnStyleSelectListener {
        void onStyleSelected(int position);
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public StyleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(FeedbackIds.txt_question_type_item);
        }
    }
}
