package com.huawei.phoneservice.feedback.entity;

/**
 * One attachment of a feedback message or reply, as the feedback server lists it.
 */
public class FeedMedia {
    /**
     * The server's id of the attachment; local copies are recorded under it.
     */
    private String attachId;

    /**
     * Where the attachment is downloaded from; its file suffix tells image from video.
     */
    private String downloadURL;

    /**
     * Size in bytes, as a decimal string.
     */
    private String size;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
