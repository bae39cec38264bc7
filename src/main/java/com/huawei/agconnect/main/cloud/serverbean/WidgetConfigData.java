/*
 * Holds one widget's settings as plain public fields with matching getters and setters, and no
 * logic beyond storing and returning them.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.HashMap;
import java.util.Map;

public class WidgetConfigData {

    public String id;
    public String type;
    /**
     * Starts as an empty map, so getText returns a usable map until setText replaces it. The
     * getter hands back this same map, so a caller's edits change this object.
     */
    public Map<String, String> text = new HashMap<String, String>();
    public String link;
    public String acceptPermissions;

    public String getAcceptPermissions() {
        return acceptPermissions;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public Map<java.lang.String, java.lang.String> getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setAcceptPermissions(String acceptPermissions) {
        this.acceptPermissions = acceptPermissions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Stores the given reference as is, and null is accepted, so after setText(null) getText
     * returns null instead of the empty default.
     */
    public void setText(Map<java.lang.String, java.lang.String> text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }


}
