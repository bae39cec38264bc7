package com.huawei.phoneservice.feedback.entity;

import java.util.List;

/**
 * The user's feedback problems, newest first, as the feedback server returns them.
 */
public class FeedBackResponse {
    private List<ProblemEnity> dataList;

    public List<ProblemEnity> getDataList() {
        return dataList;
    }

    /**
     * One problem (or one message of a problem's conversation): the user's text and attachments,
     * the answer with its picture, and the user's rating of the answer. Times are UTC, in
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static class ProblemEnity {
        private String problemId;

        private String problemDesc;

        private String createTime;

        private String answer;

        private String answerTime;

        /**
         * "1" when the user rated the answer useful, "0" when not, empty before rating.
         */
        private String score;

        private List<FeedMedia> mediaItemList;

        private FeedMedia picURL;

        private boolean isRead;

        public String getProblemId() {
            return problemId;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getScore() {
            return score;
        }

        public List<FeedMedia> getMediaItemList() {
            return mediaItemList;
        }

        public FeedMedia getPicURL() {
            return picURL;
        }

        /**
         * Whether the user has seen the latest answer.
         */
        public boolean getIsRead() {
            return isRead;
        }
    }
}
