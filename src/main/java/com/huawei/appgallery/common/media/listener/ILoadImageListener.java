/*
 * UI callbacks for album clicks, preview or selection by index, a loaded image path and a
 * head-image pick.
 */
package com.huawei.appgallery.common.media.listener;

public interface ILoadImageListener {

    void onAblumClick();

    void onPreviewImg(int idx);

    void onSelectedImage(int idx);

    void onLoadImage(String loadedImagePath);

    void onHeadImgSelected();
}
