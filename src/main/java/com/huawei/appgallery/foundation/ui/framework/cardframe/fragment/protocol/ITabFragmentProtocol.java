/*
 * Click-callbacks contract whose getRequest returns the page request as an item click listener.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

import unnamed.ClickCallbacks;

public interface ITabFragmentProtocol extends ClickCallbacks {
    ClickCallbacks.ItemClickListener getRequest();
}
