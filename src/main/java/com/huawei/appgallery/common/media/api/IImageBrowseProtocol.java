/*
 * Extends the selection settings with what an image browser needs: the images to page through, a
 * start position and a group name.
 */
package com.huawei.appgallery.common.media.api;

import java.util.List;

public interface IImageBrowseProtocol extends IMediaSelectProtocol {
    void setBrowseImages(List<OriginalMediaBean> images);

    List<OriginalMediaBean> getBrowseImages();

    void setBrowseStartPostion(int startPostion);

    int getBrowseStartPostion();

    void setBrowseGroupName(String groupName);

    String getBrowseGroupName();
}
