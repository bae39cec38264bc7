/*
 * Tells RequestBean.getParamFields whether a registered extra field is added, removed or ignored.
 */
package com.huawei.appgallery.serverreqkit.api.annotiation;

public enum ModifyType {

    /**
     * 添加到注册方法的父参数域中
     */
    ADD,

    /**
     * 从注册方法的父参数域中删除
     */
    REMOVE,

    /**
     * 不进行修改
     */
    NONE
}
