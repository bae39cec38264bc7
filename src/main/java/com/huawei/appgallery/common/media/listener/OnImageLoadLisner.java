/*
 * Two-method load callback; the ready method receives the loaded resource as a plain Object.
 */
package com.huawei.appgallery.common.media.listener;

public interface OnImageLoadLisner {

    public void onLoadFailed();

    public void onResourceReady(Object obj);
}
