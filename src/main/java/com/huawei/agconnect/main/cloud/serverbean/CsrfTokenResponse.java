/*
 * Gson-mapped reply carrying a CSRF token, its session timeout as a string, and the ret status.
 */
package com.huawei.agconnect.main.cloud.serverbean;

public class CsrfTokenResponse {
    /**
     * Kept as text; this class does no numeric conversion.
     */
    public String sessionTimeout;
    public String csrfToken;
    public RetBean ret;

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
