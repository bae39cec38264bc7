/*
 * Feeds a RecyclerView with indicator name and description pairs from an AnalysisIndicatorBean.
 * Each call picks the Chinese or the English list from the current app language. getItemCount and
 * onBindViewHolder make the same language check, so both index the same list. Every row shows a
 * divider except the last one.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.utils.LanguageUtil;
import com.huawei.connect.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 应用分析指标帮助弹窗中的Adapter
 *
 */
public class AnalysisIndicatorDataAdapter extends RecyclerView.Adapter<AnalysisIndicatorDataAdapter.ItemViewHolder> {
    /**
     * This may be null, in which case the adapter reports zero rows and nothing is bound.
     */
    public AnalysisIndicatorBean mAnalysisIndicatorBean;

    public AnalysisIndicatorDataAdapter(AnalysisIndicatorBean analysisIndicatorBean) {
        mAnalysisIndicatorBean = analysisIndicatorBean;
    }

    @Override
    public int getItemCount() {
        if (mAnalysisIndicatorBean == null) {
            return 0;
        } else {
            // The language is read on every call rather than cached, so the row count follows a
            // language change. Any value other than exactly zh_CN selects the English list.
            if ("zh_CN".equals(LanguageUtil.getInstance().getAgcLanguageType(true))) {
                return mAnalysisIndicatorBean.getZhCnList().size();
            } else {
                return mAnalysisIndicatorBean.getEnUsList().size();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if ("zh_CN".equals(LanguageUtil.getInstance().getAgcLanguageType(true))) {
            // This guard only skips setting the text; the divider logic below still runs for the
            // row.
            if (mAnalysisIndicatorBean.getZhCnList() != null && mAnalysisIndicatorBean.getZhCnList().size() > 0) {
                holder.tvAnalysisTitle.setText(mAnalysisIndicatorBean.getZhCnList().get(position).getName());
                holder.tvAnalysisDesc.setText(mAnalysisIndicatorBean.getZhCnList().get(position).getDescription());
            }
        } else {
            if (mAnalysisIndicatorBean.getEnUsList() != null && mAnalysisIndicatorBean.getEnUsList().size() > 0) {
                holder.tvAnalysisTitle.setText(mAnalysisIndicatorBean.getEnUsList().get(position).getName());
                holder.tvAnalysisDesc.setText(mAnalysisIndicatorBean.getEnUsList().get(position).getDescription());
            }
        }
        // For example, with three rows, positions 0 and 1 show the divider and position 2 hides
        // it. Both branches set visibility explicitly because holders are recycled between
        // positions.
        if (position == getItemCount() - 1) {
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_analysis_indicator, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public HwTextView tvAnalysisTitle;
        public HwTextView tvAnalysisDesc;
        public View itemDivider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and cached, so binding a row does no further
            // findViewById calls.
            tvAnalysisTitle = itemView.findViewById(R.id.analysis_title);
            tvAnalysisDesc = itemView.findViewById(R.id.analysis_desc);
            itemDivider = itemView.findViewById(R.id.item_divider);
        }
    }
}
