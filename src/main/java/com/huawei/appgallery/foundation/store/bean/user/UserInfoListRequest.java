/*
 * DetailRequest subclass that only adds a log tag and the client.user.getTabDetail method name as
 * constants.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;

public class UserInfoListRequest extends DetailRequest {
    public static final String TAG = "UserInfoListRequest";

    public static final String APIMETHOD = "client.user.getTabDetail";
}
