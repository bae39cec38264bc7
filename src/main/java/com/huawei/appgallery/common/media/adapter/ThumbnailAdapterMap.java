/*
 * Picks the thumbnail adapter for a media type: "video" yields a VideoThumbnailAdapter, and
 * anything else yields an ImageThumbnailAdapter, including null or empty, which is first mapped to
 * "image".
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.text.TextUtils;

/**
 * 带缩略图的适配器集合。
 */
public class ThumbnailAdapterMap {
    /**
     * 根据媒体类型获取具体的带有缩略图的适配器。
     * @param context 上下文
     * @param mediaType 媒体类型
     * @return 带有缩略图的适配器
     */
    public static BaseThumbnailAdapter getThumbnailAdapter(Context context, String mediaType) {
        mediaType = TextUtils.isEmpty(mediaType) ? "image" : mediaType;
        if ("video".equals(mediaType)) {
            return new VideoThumbnailAdapter(context);
        } else {
            return new ImageThumbnailAdapter(context);
        }
    }
}
