/*
 * Holds a typed list-page request in a public field and returns it from getRequest.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

public class BaseListFragmentProtocol<T extends BaseListFragmentRequest>  implements ITabFragmentProtocol {
    public T request;

    @Override
    public T getRequest() {
        return this.request;
    }
}
