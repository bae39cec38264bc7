package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

/**
 * Second-level app kind of the app kind list, with its third-level tags.
 */
public class AppSubKindType {
    // 二级分类id
    public String id;

    // 二级分类名称
    public String name;

    // 三级分类列表
    public List<AppTagsType> tags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AppTagsType> getTags() {
        return tags;
    }
}
