/*
 * Builds a GET request to the UPS microservice for user permission data, appending its path to the
 * parent path and declaring a JSON content type.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import com.huawei.agconnect.main.cloud.request.AgcGetHttpRequest;

/**
 * User permission query request.
 */
public class UserPermissionQueryRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "ups/user-permission-service/v1/user-permission";

    /**
     * constructor.
     */
    public UserPermissionQueryRequest() {
        super();
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String contentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public String getMicroServiceName() {
        return "UPS";
    }
}
