/*
 * Serializable JSON bean that says which layout to refresh and how to page it. It holds a layout
 * id, a maximum result count and a requested page number, and each one is set through a plain
 * setter.
 */
package com.huawei.appgallery.foundation.store.bean.refresh;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * 刷新布局信息
 */
public class RefreshLayoutInfo extends JsonBean implements Serializable {

    /**
     * The fixed serial version keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    public static final long serialVersionUID = -3878992357022816772L;
    /**
     * layoutId
     */
    public int layoutId_;
    /**
     * 最大结果数
     */
    public int maxResults_;
    /**
     * 请求页码
     */
    public int reqPageNum_;

    /**
     * 设置layoutId_的值
     *
     * @param layoutId
     */
    public void setLayoutId(int layoutId) {
        this.layoutId_ = layoutId;
    }

    /**
     * 设置maxResults_的值
     *
     * @param maxResults
     */
    public void setMaxResults(int maxResults) {
        this.maxResults_ = maxResults;
    }

    /**
     * 设置reqPageNum_的值
     *
     * @param reqPageNum
     */
    public void setReqPageNum(int reqPageNum) {
        this.reqPageNum_ = reqPageNum;
    }

}
