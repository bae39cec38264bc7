package com.huawei.appgallery.common.media;

import unnamed.BaseLogger;

public class MediaLog extends BaseLogger {

    /**
     * Shared logger for the media module, tagged "Media".
     */
    public static final MediaLog LOG = new MediaLog();

    public MediaLog() {
        super("Media", 1);
    }

    /**
     * Long-named form of w, as some media code calls it.
     */
    public void warn(String tag, String msg) {
        w(tag, msg);
    }
}
