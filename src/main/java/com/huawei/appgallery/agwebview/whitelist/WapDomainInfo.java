/*
 * JSON bean for a domain entry holding a url, a use type and a name, with url and name marked at
 * privacy security level. Equality rests on the url alone through equals and hashCode, while
 * compareTo orders entries by trimmed url length, longest first.
 */
package com.huawei.appgallery.agwebview.whitelist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import unnamed.StringUtils;
import unnamed.WebViewLogger;
import unnamed.DataSecurity;

public class WapDomainInfo extends JsonBean implements Comparable<WapDomainInfo>{

    public static final String TAG = "WapDomainInfo";

    /**
     * 域名地址。
     */
    @DataSecurity(security = SecurityLevel.PRIVACY)
    public String domainUrl_;

    /**
     * 该地址类型。
     */
    public String domainUseType_;

    /**
     * 域名。
     */
    @DataSecurity(security = SecurityLevel.PRIVACY)
    public String domainName_;

    @Override
    public int compareTo(WapDomainInfo another) {
        // Longer trimmed urls sort first: lengths 20 and 12 give -1. A null argument counts as
        // length 0, and equal lengths give 0 whatever the url contents.
        int lenSource = getDomainUrlLen();
        int lenTarget = 0;
        if (another != null) {
            lenTarget = another.getDomainUrlLen();
        }
        if(lenSource == lenTarget) {
            return 0;
        }else if(lenSource > lenTarget) {
            return -1;
        }else {
            return 1;
        }
    }

    public String getDomainUrl() {
        return domainUrl_;
    }

    public String getDomainUseType() {
        return domainUseType_;
    }

    @Override
    public boolean equals(Object obj) {
        // 如果传递过来的参数为null，肯定为FALSE
        if (obj == null) {
            return false;
        }

        // 同一对象必然相等
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WapDomainInfo)) {
            return false;
        }

        return StringUtils.equals(this.domainUrl_, ((WapDomainInfo) obj).domainUrl_);
    }

    public final int getDomainUrlLen() {
        if (domainUrl_ == null) {
            return 0;
        }
        // Surrounding whitespace is not counted, so " a.com " has length 5.
        return domainUrl_.trim().length();
    }

    @Override
    public int hashCode() {
        // Hashes the untrimmed url, matching equals, which also compares untrimmed values.
        return domainUrl_ == null ? 0 : domainUrl_.hashCode();
    }

    @Override
    public String toString() {
        // Returns an empty string when serialization throws either exception, after logging only
        // the exception type.
        String json = "";
        try {
            json = toJson();
        } catch (IllegalAccessException e) {
            WebViewLogger.instance.error(TAG, "toString, IllegalAccessException.");
        } catch (IllegalArgumentException e) {
            WebViewLogger.instance.error(TAG, "toString, IllegalArgumentException.");
        }
        return json;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl_ = domainUrl;
    }

    public void setDomainUseType(String domainUseType) {
        this.domainUseType_ = domainUseType;
    }

    public String getDomainName() {
        return domainName_;
    }

    public void setDomainName(String domainName) {
        this.domainName_ = domainName;
    }

}
