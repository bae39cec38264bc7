/*
 * Posts an empty body to the CDS app-kind endpoint, with the current AGC language as the lan query
 * parameter.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.utils.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取应用类型列表
 */
public class AppKindListRequest extends AgcPostHttpRequest {
    @Override
    public String getMicroServiceName() {
        return "CDS";
    }

    @Override
    public String path() {
        // The parent path is ROOT_URL, which AgcPostHttpRequest leaves unchanged, so this yields
        // /agc/apigw/store/appinfo/v1/getappkindlist.
        return super.path() + "store/appinfo/v1/getappkindlist";
    }

    @Override
    public Map<String, String> queryParam() {
        Map<String, String> params = new HashMap<>();
        params.put("lan", LanguageUtil.getInstance().getAgcLanguageType(true));
        return params;
    }

    @Override
    public byte[] body() {
        return new byte[0];
    }
}
