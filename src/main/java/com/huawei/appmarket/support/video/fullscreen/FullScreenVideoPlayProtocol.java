/*
 * Holds a full-screen playback request, a video URL and position, as a ClickCallbacks protocol.
 */
package com.huawei.appmarket.support.video.fullscreen;

import unnamed.ClickCallbacks;

public class FullScreenVideoPlayProtocol implements ClickCallbacks {

    public Request request;

    public static class Request implements ClickCallbacks.ItemClickListener {
        public String videoUrl;
        public int position;
    }
}
