package com.huawei.phoneservice.feedback.entity;

/**
 * Asks the feedback server for the signed-in user's problems, or for one problem's conversation
 * when problemId is set. The access token identifies the user.
 */
public class FeedBackRequest {
    private String accessToken;

    private String problemId;

    public FeedBackRequest() {
    }

    public FeedBackRequest(String accessToken, String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getProblemId() {
        return problemId;
    }
}
