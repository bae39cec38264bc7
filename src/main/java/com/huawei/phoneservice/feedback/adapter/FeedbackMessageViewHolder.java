/*
 * Holds the views of one feedback conversation message row, finding them once by id when the
 * holder is built so binding code can set them without repeated lookups. A row carries timestamps,
 * the user's own text, the reply text, question and reply attachment lists, and an evaluation area
 * with resolved and not-resolved icons.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.FeedbackIds;
import com.huawei.phoneservice.feedback.mvp.base.FeedbackCITListView;

public class FeedbackMessageViewHolder extends FaqCITViewHolder {
    public TextView fromChatTime;
    public TextView imgFromChatTime;
    public TextView evaluatContent;
    public TextView myContent;
    public ImageView imgResolved;
    public ImageView imgNoResolved;
    public FeedbackCITListView questionImgList;
    public FeedbackCITListView replayImgList;
    public View evaluatLayout;
    public View msgFromLayout;
    public LinearLayout evaluatContainer;
    public TextView fromContent;

    public FeedbackMessageViewHolder(View itemView) {
        super(itemView);
        // initViews runs inside the constructor, so every field is set as soon as itemView exists;
        // an id absent from the inflated layout leaves its field null.
        initViews();
    }

    public final void initViews() {
        evaluatContent = (TextView) itemView.findViewById(FeedbackIds.tv_evaluad_content);
        imgFromChatTime = (TextView) itemView.findViewById(FeedbackIds.imgfrom_chat_time);
        fromChatTime = (TextView) itemView.findViewById(FeedbackIds.from_chat_time);
        myContent = (TextView) itemView.findViewById(FeedbackIds.mycontent);
        LinearLayout imgFrom_From = (LinearLayout) itemView.findViewById(FeedbackIds.lin_from_msg);
        questionImgList = (FeedbackCITListView) itemView.findViewById(FeedbackIds.question_img_list);
        replayImgList = (FeedbackCITListView) itemView.findViewById(FeedbackIds.replay_img_lsit);
        imgResolved = (ImageView) itemView.findViewById(FeedbackIds.img_resolved);
        imgNoResolved = (ImageView) itemView.findViewById(FeedbackIds.img_no_resolved);
        evaluatLayout = itemView.findViewById(FeedbackIds.feedback_layout_evaluat);
        msgFromLayout = itemView.findViewById(FeedbackIds.feedback_sdk_item_msgfrom);
        fromContent = (TextView) itemView.findViewById(FeedbackIds.from_content);
        evaluatContainer = (LinearLayout) itemView.findViewById(FeedbackIds.ll_evaluat);
    }
}
