package com.huawei.phoneservice.feedback.entity;

/**
 * The local copy of one feedback attachment, kept by MediaDataManager under its attach id: the
 * file it was saved to (path), a cached copy (cache), a content uri to read it through when the
 * files are not readable (strUri), the address it came from (url) and, for a video, its length
 * in milliseconds.
 */
public class MediaEntity {
    public String attachId;

    public String path;

    public String cache;

    public String strUri;

    public String url;

    public Long duration;
}
