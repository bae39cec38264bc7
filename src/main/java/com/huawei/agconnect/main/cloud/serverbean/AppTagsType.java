package com.huawei.agconnect.main.cloud.serverbean;

/**
 * Third-level app kind (tag) of the app kind list.
 */
public class AppTagsType {
    // 三级分类id
    public String id;

    // 三级分类名称
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
