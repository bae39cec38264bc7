/*
 * Shows each team as a row with its name in a circle avatar and a text line, a "current use"
 * marker for the selected team, and dividers between rows. A row tap is dropped when
 * CommonUtils.isInvalidClick rejects it; otherwise the position goes to the registered
 * OnClickListener. The adapter reads the list it was given directly, so the owner's changes appear
 * after a notify call.
 */
package com.huawei.agconnect.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.ui.view.CircleView;
import com.huawei.connect.R;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 团队信息Adapter
 *
 */
public class TeamInfoAdapter extends RecyclerView.Adapter<TeamInfoAdapter.ItemViewHolder> {
    /**
     * Shared by reference with the owning activity, which refills it in place.
     */
    public List<TeamBean> teams;

    public OnClickListener onClickListener;

    public TeamInfoAdapter(List<TeamBean> data) {
        teams = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (teams == null) {
            return 0;
        }

        return teams.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String teamName = teams.get(position).getName();
        holder.ivHead.setText(teamName);
        holder.tvTeamName.setText(teamName);

        if (teams.get(position).isSelect()) {
            holder.tvCurrentUse.setVisibility(View.VISIBLE);
        } else {
            holder.tvCurrentUse.setVisibility(View.GONE);
        }
        // 最后一项设置divider不可见
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The position is captured when the row is bound; a tap does nothing when no
        // OnClickListener is registered or the click is judged invalid.
        holder.llTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isInvalidClick(v)) {
                    return;
                }
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teaminfo, parent, false);
        return new ItemViewHolder(v);
    }

    public interface OnClickListener {
        /**
         * 点击事件Item
         *
         * @param position 位置
         */
        void onClick(int position);
    }

    /**
     * ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleView ivHead;

        public TextView tvTeamName;

        public TextView tvCurrentUse;

        public View divider;

        public LinearLayout llTeam;

        /**
         * Looks up each row's views once, so binding does not search the hierarchy again.
         */
        public ItemViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvTeamName = view.findViewById(R.id.tv_team_name);
            tvCurrentUse = view.findViewById(R.id.tv_current_use);
            divider = view.findViewById(R.id.team_divider);
            llTeam = view.findViewById(R.id.ll_team);
        }
    }
}
