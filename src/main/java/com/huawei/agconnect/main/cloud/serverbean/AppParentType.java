/*
 * Gson-mapped top-level app category with a string id, a name and its AppSubKindType
 * sub-categories.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

/**
 * 应用一级分类
 *
 */
public class AppParentType {
    // 一级分类id
    public String id;

    // 一级分类名称
    public String name;

    // 二级分类列表
    public List<AppSubKindType> subKind;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null if the reply has no subKind key.
     */
    public List<AppSubKindType> getSubKind() {
        return subKind;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubKind(List<AppSubKindType> subKind) {
        this.subKind = subKind;
    }
}
