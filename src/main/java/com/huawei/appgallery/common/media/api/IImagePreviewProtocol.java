/*
 * Passes a preview screen a list of ImageBean entries, an offset into that list and a save path,
 * each through a setter and getter pair.
 */
package com.huawei.appgallery.common.media.api;

import java.util.ArrayList;

import unnamed.IBaseProtocol;

public interface IImagePreviewProtocol extends IBaseProtocol {
    void setImageBeans(ArrayList<ImageBean> imageBeans);

    ArrayList<ImageBean> getImageBeans();

    void setOffset(int offset);

    int getOffset();

    void setSavePath(String savePath);

    String getSavePath();
}
