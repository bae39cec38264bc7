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
}
