/*
 * Carries a picker's outcome back as the list of selected OriginalMediaBean entries.
 */
package com.huawei.appgallery.common.media.api;

import java.util.List;

import unnamed.IBaseProtocol;

public interface IMediaSelectResult extends IBaseProtocol {
    void setSelectedMedias(List<OriginalMediaBean> selectedImages);
    List<OriginalMediaBean> getSelectedMedias();
}
