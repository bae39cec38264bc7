/*
 * Input for opening a list page. It holds a typed request so callers get their own
 * AppListFragmentRequest subtype back.
 */
package com.huawei.appgallery.foundation.service.common.protocol;

import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol.BaseListFragmentProtocol;

/**
 * 跳转列表页面入参
 */
public class AppListFragmentProtocol<T extends AppListFragmentRequest>
        extends BaseListFragmentProtocol {

    public T request;

    public void setRequest(T request) {
        this.request = request;
    }

    /**
     * Returns the request as its exact type T, with no cast needed.
     */
    @Override
    public T getRequest() {
        return request;
    }
}
