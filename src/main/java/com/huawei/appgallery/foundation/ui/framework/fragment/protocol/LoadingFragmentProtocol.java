/*
 * Wraps a nested Request whose layout resource id defaults to 0; getRequest returns the request
 * field, which stays null until assigned.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.protocol;

import unnamed.ClickCallbacks;

public class LoadingFragmentProtocol implements ClickCallbacks {
    public Request request;

    public Request getRequest() {
        return request;
    }

    public static class Request implements ClickCallbacks.ItemClickListener {
        public int layoutResId = 0;

        public int getLayoutResId() {
            return layoutResId;
        }
    }
}
