/*
 * Starts asynchronous Glide loads of an image path into an ImageView. It builds a request through
 * GlideCache, then adds optional request options, a 200x200 thumbnail request from a second URL
 * shown while the main image loads, and a wrapped load listener. getBuilder turns an
 * IllegalArgumentException from request creation into a null builder, and the loader quits with an
 * error log when it gets one.
 */
package com.huawei.appgallery.common.media.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.common.media.listener.CustomImageRequestListener;
import com.huawei.appgallery.common.media.listener.OnImageLoadLisner;

import unnamed.GlideCache;
import unnamed.Logger2;

public class GlideManager {
    public static final String TAG = "GlideManager";

    public static void asynLoadImgByDrawable(final ImageView imgView, final String imagePath, final String thumbnailUrl, final RequestOptions options,final OnImageLoadLisner listener){
        // A null view or path is logged and ignored; thumbnailUrl, options and listener may each
        // be null.
        if(imgView==null || imagePath==null){
            Logger2.warn(TAG,"asynLoadImgByDrawable param is null");
            return;
        }

        Context context = imgView.getContext();
        RequestBuilder<Drawable> builder = getBuilder(context, imagePath);
        if (builder == null) {
            Logger2.error(TAG,"asynLoadImgByDrawable DrawableRequestBuilder is null");
            return;
        }

        if (options!=null) {
            builder = builder.apply(options);
        }

        // A thumbnail request that cannot be built is skipped, and the main load still goes ahead.
        if(!TextUtils.isEmpty(thumbnailUrl)) {
            RequestBuilder<Drawable> thumbBuilder = getBuilder(context, thumbnailUrl);
            if (thumbBuilder != null) {
                builder.thumbnail((RequestBuilder) thumbBuilder.override(200,200));
            }
        }

        if (listener != null) {
            builder.listener(new CustomImageRequestListener(listener));
        }

        // Starts the load; the image is set on the view asynchronously.
        builder.into(imgView);
    }

    /**
     * Returns null instead of throwing when request creation raises IllegalArgumentException;
     * callers must check for null.
     */
    public static RequestBuilder<Drawable> getBuilder(Context context, String path) {
        RequestBuilder<Drawable> builder = null;
        try {
            builder = GlideCache.ImageRequestManager(context).load(path);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG,"getImageBuilder Glide IllegalArgumentException");
        }
        return builder;
    }
}
