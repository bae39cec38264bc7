/*
 * Binds feedback problem entries to list rows. A new row is inflated only when the list passes no
 * view to reuse, and its child views are kept in a ViewHolder stored as the row's tag. Each bind
 * then fills the description, the creation time and the answer state. It also reapplies margins
 * and width from dimension resources and sets the unread icon and the split line for that
 * position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqTahitiUtils;
import com.huawei.phoneservice.faq.base.util.FaqTimeStringUtil;
import com.huawei.phoneservice.faq.base.widget.FaqSimpleBaseAdapter;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.widget.FeedbackItemRelativeLayout;
import com.huawei.phoneservice.feedback.widget.ItemView;

public class FeedbackListAdapter extends FaqSimpleBaseAdapter<FeedBackResponse.ProblemEnity> {

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // No view to reuse: inflate with attachToRoot false and cache the lookups, so later binds
        // of this row skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feedback_sdk_item_feedlist, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.feed_title);
            holder.time = (TextView) view.findViewById(R.id.feed_time);
            holder.content = (TextView) view.findViewById(R.id.feed_content);
            holder.stateIcon = (ImageView) view.findViewById(R.id.iv_question_state);
            holder.splitLine = view.findViewById(R.id.feedback_split_line);
            holder.itemLayout = (FeedbackItemRelativeLayout) view.findViewById(R.id.feed_item_rl);
            holder.itemView = (ItemView) view.findViewById(R.id.item_view);
            view.setTag(holder);
        } else {
            // A reused row already carries the holder set when it was first inflated.
            holder = (ViewHolder) view.getTag();
        }

        FeedBackResponse.ProblemEnity problemEnity = (FeedBackResponse.ProblemEnity) getItem(i);
        holder.title.setText(problemEnity.getProblemDesc());


        // A time from today is shown as hours and minutes only, e.g. "14:05".
        if (FaqCommonUtils.IsToday(problemEnity.getCreateTime(), view.getContext())) {
            holder.time.setText(FaqCommonUtils.utc2Local(problemEnity.getCreateTime(), "HH:mm", view.getContext()));//今天
        } else {
            // Other times are formatted with date and time, passed through formatDateString, and
            // then have every hyphen replaced by a slash.
            String time = FaqCommonUtils.utc2Local(problemEnity.getCreateTime(), "yyyy-MM-dd HH:mm", view.getContext());
            holder.time.setText(FaqTimeStringUtil.formatDateString(time, view.getContext()).replace("-", "/"));
        }

        // A non-empty answer is inserted into the "yes" template; a null or empty answer shows the
        // fixed "no" text.
        if (!TextUtils.isEmpty(problemEnity.getAnswer())) {
            holder.content.setText(viewGroup.getContext().getString(R.string.feedback_sdk_question_state_yes, problemEnity.getAnswer()));
        } else {
            holder.content.setText(viewGroup.getContext().getResources().getString(R.string.feedback_sdk_question_state_no));
        }

        Context context = viewGroup.getContext();
        // The item layout gets the max end margin, the split line gets the max start margin, and
        // the item view's width is set to that same start dimension. These are applied on every
        // bind.
        if (context != null) {
            int margin = context.getResources().getDimensionPixelOffset(
                    R.dimen.emui_dimens_max_end);
            FaqTahitiUtils.setMargins(holder.itemLayout, 0, margin);
            int margin1 = context.getResources().getDimensionPixelOffset(
                    R.dimen.emui_dimens_max_start);
            FaqTahitiUtils.setMargins(holder.splitLine, margin1, 0);
            int with = context.getResources().getDimensionPixelOffset(
                    R.dimen.emui_dimens_max_start);
            FaqTahitiUtils.setWidth(holder.itemView, with);
        }


        // Unread entries show the icon. Read entries use INVISIBLE, which hides the icon but keeps
        // its space.
        holder.stateIcon.setVisibility(problemEnity.getIsRead() ? View.INVISIBLE : View.VISIBLE);
        // Only the last position hides its split line. For example, with 5 items, position 4 gets
        // INVISIBLE.
        holder.splitLine.setVisibility(i == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * Child views of one row, looked up once at inflation and reused on every rebind.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView stateIcon;
        public View splitLine;
        public ItemView itemView;
        public FeedbackItemRelativeLayout itemLayout;
    }
}
