package com.huawei.phoneservice.feedback.entity;

/**
 * The user's rating of an answer: score "1" when it solved the problem, "0" when not.
 */
public class FeedBackRateRequest {
    private String accessToken;

    private String problemId;

    private String score;

    public FeedBackRateRequest() {
    }

    public FeedBackRateRequest(String accessToken, String problemId, String score) {
        this.accessToken = accessToken;
        this.problemId = problemId;
        this.score = score;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
