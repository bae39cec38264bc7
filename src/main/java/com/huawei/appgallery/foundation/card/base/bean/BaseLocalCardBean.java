/*
 * Adds to BaseDistCardBean only a flag that marks the last entry of a local-information section.
 */
package com.huawei.appgallery.foundation.card.base.bean;

/**
 * 本地信息卡片基类
 */
public class BaseLocalCardBean extends BaseDistCardBean {

    public static final long serialVersionUID = 5319146129906900287L;

    /**
     * 是否本地信息section的最后一条
     */
    public boolean isSectionLast = false;
}
