package com.huawei.phoneservice.feedback.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The rating controls of one answered problem, handed to the rating callbacks so that the row can
 * be updated once the rating has been sent.
 */
public class FeedbackViewEntity {
    private ImageView ivYes;

    private ImageView ivNo;

    private TextView textView;

    private View view;

    private String problemId;

    public void setIvYes(ImageView ivYes) {
        this.ivYes = ivYes;
    }

    public void setIvNo(ImageView ivNo) {
        this.ivNo = ivNo;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }
}
