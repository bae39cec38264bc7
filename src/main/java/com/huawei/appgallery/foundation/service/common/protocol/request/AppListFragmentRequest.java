/*
 * Request parameters for an app list fragment. It adds the no-data text, an aId, and whether a
 * single fragment is loaded to the base list request.
 */
package com.huawei.appgallery.foundation.service.common.protocol.request;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol.BaseListFragmentRequest;

public class AppListFragmentRequest extends BaseListFragmentRequest {

    public String noDataText;
    public String aId;
    public boolean isSingleFragment;

    public String getNoDataText() {
        return noDataText;
    }

    public String getAId() {
        return aId;
    }

    /**
     * 是否加载的是单个的Fragment。
     */
    public boolean isSingleFragment() {
        return isSingleFragment;
    }
}
