/*
 * Response bean adding the remote config payload as one plain string and a tag string to the
 * inherited FunctionRet, each also reachable through a getter and setter.
 */
package com.huawei.agconnect.main.kit.function.bean;

/**
 * getRemoteConfigResponse
 *
 */
public class GetRemoteConfigResponse extends FunctionResponseBase {
    public String configs;

    public String tag;

    public String getConfigs() {
        return configs;
    }

    public String getTag() {
        return tag;
    }

    public void setConfigs(String configs) {
        this.configs = configs;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
