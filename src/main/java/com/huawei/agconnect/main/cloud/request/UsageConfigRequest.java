/*
 * Reads a usage configuration entry, such as the TOP_N_CONFIG key, from the SFS config-management
 * service. The service type and name given at construction become GET query parameters together
 * with the current language.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.utils.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;

/**
 * UsageConfigRequest
 *
 */
public class UsageConfigRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "sfs/config-management/v1/usage/config";
    public static final String TOP_N_CONFIG = "cis.record.sort.topN";

    public static final String SERVICE_TYPE = "serviceType";
    public static final String NAME = "name";
    public static final String LANG = "lang";

    public final String serviceType;
    public final String name;

    public UsageConfigRequest(String serviceType, String name) {
        this.serviceType = serviceType;
        this.name = name;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String getMicroServiceName() {
        return "SFS";
    }

    /**
     * serviceType is sent only when non-empty. For example, (null, TOP_N_CONFIG) gives only
     * name=cis.record.sort.topN and lang, while name is put even when it is null.
     */
    @Override
    public Map<String, String> queryParam() {
        Map<String, String> queryMap = new HashMap<>();
        if (StringUtils.isNotNullOrEmpty(serviceType)) {
            queryMap.put(SERVICE_TYPE, serviceType);
        }
        queryMap.put(NAME, name);
        queryMap.put(LANG, LanguageUtil.getInstance().getAgcLanguageType(true));
        return queryMap;
    }
}
