/*
 * DetailResponse subclass with no fields of its own beyond a fixed serialVersionUID of 1.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.foundation.store.bean.detail.DetailResponse;

public class UserInfoListResponse extends DetailResponse {
    public static final long serialVersionUID = 1L;
}
