/*
 * Response bean whose configs field is deserialized as a nested EncryptConfig object rather than a
 * string, alongside the inherited FunctionRet.
 */
package com.huawei.agconnect.main.kit.function.bean;

/**
 * GetRemoteEncryptConfigResponse
 *
 */
public class GetRemoteEncryptConfigResponse extends FunctionResponseBase {
    public EncryptConfig configs;

    public EncryptConfig getConfigs() {
        return configs;
    }

    public void setConfigs(EncryptConfig configs) {
        this.configs = configs;
    }
}
