/*
 * Builds the request for the domain white-list API: create() sets the method name and copies the
 * current control version from WapControlVersionProvider into the public field that goes out with
 * the request.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import unnamed.WapControlVersionProvider;

/**
 * Request bean for the client.domainWhiteList API.
 */
public class DomainWhiteListRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.domainWhiteList";

    public String wapControlVersion_;

    public static DomainWhiteListRequest create() {
        DomainWhiteListRequest domainWhiteListRequest = new DomainWhiteListRequest();
        domainWhiteListRequest.setMethod(APIMETHOD);
        domainWhiteListRequest.wapControlVersion_ = new WapControlVersionProvider().getVersion();
        return domainWhiteListRequest;
    }
}
