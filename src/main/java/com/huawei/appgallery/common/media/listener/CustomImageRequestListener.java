/*
 * Bridges Glide request callbacks to the simpler OnImageLoadLisner. On a failure or a ready
 * resource it calls the matching listener method, then returns whatever BaseRequestListener
 * returns. A null listener is allowed and only skips the forwarding.
 */
package com.huawei.appgallery.common.media.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import unnamed.BaseRequestListener;

public class CustomImageRequestListener extends BaseRequestListener {
    public OnImageLoadLisner mListener;

    public CustomImageRequestListener(OnImageLoadLisner listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        if (mListener != null) {
            mListener.onLoadFailed();
        }
        // The result goes back to Glide unchanged, and Glide uses it to decide whether it still
        // updates the target itself.
        return super.onLoadFailed(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (mListener != null) {
            mListener.onResourceReady(resource);
        }
        return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
