/*
 * Gathers the settings for a media picker: images already selected, accepted MIME types, a media
 * type string, a file-size limit, a count limit, a head-image flag and the file extension names to
 * check. Each setting is a plain setter and getter pair.
 */
package com.huawei.appgallery.common.media.api;

import java.util.List;

import unnamed.IBaseProtocol;

public interface IMediaSelectProtocol extends IBaseProtocol {

    void setSelectedImages(List<OriginalMediaBean> images);
    List<OriginalMediaBean> getSelectedImages();

    void setMimeTyes(String[] types);
    String[] getMimeTyes();

    void setMediaType(String mediaType);
    String getMediaType();

    /**
     * The file-size limit is a long, while the count limit below is an int.
     */
    void setMaxSelectFileSize(long maxFileSize);
    long getMaxSelectFileSize();

    void setMaxSelectSize(int selectSize);
    int getMaxSelectSize();

    void setSelectForHeadImg(boolean isSelectForHead);
    boolean getSelectForHeadImg();

    void setCheckFileExtendNames(String[] extendNames);
    String[] getCheckFileExtendNames();
}
