/*
 * Describes a paged request for detail-page data. The constructor sets the store API, and the page
 * number and page size default to 1 and 25 until their setters change them. getRequestKey joins
 * the page number, the URI and a build suffix into one string.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import unnamed.BuildInfo;

public class BaseDetailRequest extends BaseRequestBean {
    public static final int DEFAULT_PAGENUM = 1;
    public static final int MAX_LIST_NUM = 25;
    public boolean isPreLoad;
    public int reqPageNum_ = 1;
    public String uri_;
    public int maxResults_ = 25;

    public BaseDetailRequest() {
        // Runs for every instance, so every request starts out targeting this API name.
        setStoreApi("clientApi");
    }

    public boolean isPreLoad() {
        return this.isPreLoad;
    }

    public String getUri() {
        return this.uri_;
    }

    public int getReqPageNum() {
        return this.reqPageNum_;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults_ = maxResults;
    }

    public void setReqPageNum(int reqPageNum) {
        this.reqPageNum_ = reqPageNum;
    }

    public void setPreLoad(boolean preLoad) {
        this.isPreLoad = preLoad;
    }

    public void setUri(String uri) {
        this.uri_ = uri;
    }

    public String getRequestKey() {
        // Page 2 with URI "x" gives "2|x|" followed by the suffix; a null URI appears as the text
        // "null".
        return getReqPageNum() + "|" + getUri() + "|" + BuildInfo.getKeySuffix();
    }
}
