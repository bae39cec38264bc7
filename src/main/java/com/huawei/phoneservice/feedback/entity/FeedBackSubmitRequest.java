package com.huawei.phoneservice.feedback.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A new problem for the feedback server: the description, the chosen style and the attached
 * files, each sent with its name and its content in base64. The access token identifies the user.
 */
public class FeedBackSubmitRequest {
    private String accessToken;

    private String problemDesc;

    private String problemType;

    private List<Attachment> mediaItemList = new ArrayList<>();

    public FeedBackSubmitRequest(String accessToken, String problemDesc, String problemType) {
        this.accessToken = accessToken;
        this.problemDesc = problemDesc;
        this.problemType = problemType;
    }

    public void addAttachment(String fileName, String base64Content) {
        mediaItemList.add(new Attachment(fileName, base64Content));
    }

    /**
     * One attached file.
     */
    public static class Attachment {
        private final String fileName;

        private final String content;

        public Attachment(String fileName, String content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
