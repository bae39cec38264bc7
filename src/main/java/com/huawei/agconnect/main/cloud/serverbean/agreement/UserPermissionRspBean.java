/*
 * Carries a user permission response: a RetBean result plus a TeamRolePermission, each held in a
 * public field that its getter and setter read or assign directly.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

/**
 * User permission response
 *
 */
public class UserPermissionRspBean {
    public RetBean ret;
    public TeamRolePermission permission;

    public TeamRolePermission getPermission() {
        return permission;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setPermission(TeamRolePermission permission) {
        this.permission = permission;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
