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

    public void setDataList(List<ProblemEnity> dataList) {
        this.dataList = dataList;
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

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public void setProblemDesc(String problemDesc) {
            this.problemDesc = problemDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<FeedMedia> getMediaItemList() {
            return mediaItemList;
        }

        public void setMediaItemList(List<FeedMedia> mediaItemList) {
            this.mediaItemList = mediaItemList;
        }

        public FeedMedia getPicURL() {
            return picURL;
        }

        public void setPicURL(FeedMedia picURL) {
            this.picURL = picURL;
        }

        /**
         * Whether the user has seen the latest answer.
         */
        public boolean getIsRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
