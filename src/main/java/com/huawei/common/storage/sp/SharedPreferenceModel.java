/*
 * Holds a stored preference value with an int encryption type; new instances start with type 0 and
 * an empty value.
 */
package com.huawei.common.storage.sp;

public class SharedPreferenceModel {
    public int encryptType=0;

    public String value ="";

    public int getEncryptType() {
        return encryptType;
    }

    public String getValue() {
        return value;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
