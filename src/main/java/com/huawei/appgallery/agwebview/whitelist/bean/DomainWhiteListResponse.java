/*
 * Holds the reply of the domain white-list API: a list of domain entries, a list of control rules,
 * and the version string of those rules. Each getter returns its field as stored, so it may be
 * null.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.agwebview.whitelist.WapDomainInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * Response bean for the client.domainWhiteList API.
 */
public class DomainWhiteListResponse extends BaseResponseBean {
    public List<WapDomainInfo> wapList_;
    public List<ControlMore> wapControlList_;
    public String wapControlVersion_;

    public List<ControlMore> getWapControlList() {
        return wapControlList_;
    }

    public String getWapControlVersion() {
        return wapControlVersion_;
    }

    public List<WapDomainInfo> getWapList() {
        return wapList_;
    }

    /**
     * One control rule with its left and right parts, a URL path, and a status flag of 1 (valid)
     * or 0 (invalid).
     */
    public static class ControlMore extends JsonBean {
        public static final int STATUS_VALID = 1;
        public static final int STATUS_INVALID = 0;
        public String controlLeft_;
        public String controlRight_;
        /**
         * Starts as STATUS_VALID, so an instance keeps 1 unless the field is assigned.
         */
        public int status_ = STATUS_VALID;
        public String urlPath_;

        public String getControlLeft() {
            return controlLeft_;
        }

        public String getControlRight() {
            return controlRight_;
        }

        public int getStatus() {
            return status_;
        }

        public String getUrlPath() {
            return urlPath_;
        }
    }
}
