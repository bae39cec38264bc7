/*
 * Gson bean holding one string bound by SerializedName to the JSON key file_server_app_secret,
 * exposed both as a public field and through a getter and setter.
 */
package com.huawei.agconnect.main.kit.function.bean;

import com.google.gson.annotations.SerializedName;

/**
 * encryptInfo
 *
 */
public class EncryptConfig {
    @SerializedName("file_server_app_secret")
    public String fileServerAppSecret;

    public String getFileServerAppSecret() {
        return fileServerAppSecret;
    }

    public void setFileServerAppSecret(String fileServerAppSecret) {
        this.fileServerAppSecret = fileServerAppSecret;
    }
}
