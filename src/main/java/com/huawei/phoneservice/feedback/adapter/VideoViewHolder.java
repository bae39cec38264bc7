/*
 * Holder for a video attachment row; FeedbackMediaAdapter creates it for view type 0 and finds its
 * child views by id when binding.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.view.View;
import android.widget.ImageView;

import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.FeedbackIds;

public class VideoViewHolder extends FaqCITViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
        ImageView videoList = (ImageView) itemView.findViewById(FeedbackIds.video_list);
    }
}
