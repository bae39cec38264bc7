/*
 * Gson-mapped app category and device details. parentType is an int, while the child and
 * grandchild types are strings, and parentTypeName carries the readable parent name. deviceTypes
 * lists the device-adapter entries.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

public class AppInfo {
    public int parentType;
    public String parentTypeName;
    public String childType;
    public String grandChildType;

    /**
     * Stays null when the reply omits the key, so check for null before iterating.
     */
    public List<DeviceType> deviceTypes;

    public int getParentType() {
        return parentType;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public String getChildType() {
        return childType;
    }

    public String getGrandChildType() {
        return grandChildType;
    }

    public List<DeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public void setGrandChildType(String grandChildType) {
        this.grandChildType = grandChildType;
    }

    public void setDeviceTypes(List<DeviceType> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }
}
