/*
 * Lists, for one team id, its apps, products, roles, role names, permissions and permission names
 * as separate string lists. The class only stores and returns them.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class TeamRolePermission {

    /**
     * The six lists are not initialised, so each is null until its setter runs. Nothing here links
     * an entry in one list to the entry at the same index in another, for example roles and
     * roleNames.
     */
    public List<String> apps;
    public List<String> permissionNames;
    public List<String> permissions;
    public List<String> products;
    public List<String> roleNames;
    public List<String> roles;
    public String teamId;

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public List<String> getApps() {
        return apps;
    }

    public List<String> getPermissionNames() {
        return permissionNames;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getProducts() {
        return products;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setApps(List<String> apps) {
        this.apps = apps;
    }

    public void setPermissionNames(List<String> permissionNames) {
        this.permissionNames = permissionNames;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setRoleNames(List<String> roleNames) {
        this.roleNames = roleNames;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }


}
