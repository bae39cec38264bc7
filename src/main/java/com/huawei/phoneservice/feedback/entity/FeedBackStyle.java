package com.huawei.phoneservice.feedback.entity;

/**
 * One kind of problem the user can pick for a feedback (for example "function" or "suggestion").
 */
public class FeedBackStyle {
    /**
     * The name shown in the style list.
     */
    public String styleName;
}
