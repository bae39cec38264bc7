/*
 * Detail request sent when a tab is swiped down to refresh. It uses the method
 * client.tabSwipeDownRefresh and carries the layout information as one string.
 */
package com.huawei.appgallery.foundation.store.bean.refresh;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;

/**
 * Tab页下滑刷新请求
 */
public class TabSwipeDownRequest extends BaseDetailRequest {
    /**
     * 接口方法名
     */
    public static final String APIMETHOD = "client.tabSwipeDownRefresh";
    /**
     * 下滑刷新布局信息
     */
    public String layoutInfo_;

    /**
     * 构造方法
     */
    public TabSwipeDownRequest(String layoutInfo) {
        // The method is set before the layout string is stored; a null layoutInfo is stored
        // unchanged.
        super.setMethod(APIMETHOD);
        setLayoutInfo(layoutInfo);
    }

    /**
     * 设置layoutInfo_的值
     *
     * @param layoutInfo
     */
    public void setLayoutInfo(String layoutInfo) {
        this.layoutInfo_ = layoutInfo;
    }

}
