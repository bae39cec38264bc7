/*
 * Parameter holder for opening an app detail page. Callers fill a nested Request and attach it
 * with setRequest. The Request is plain data: public fields for the uri, package name, tracking
 * and trace ids, icons and entry-source flags, plus a few setters.
 */
package com.huawei.appgallery.foundation.service.common.protocol;

import unnamed.ClickCallbacks;

public class AppDetailActivityProtocol implements ClickCallbacks {

    public Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Each field is public and may be set directly. Only uri, pkgName and stayTimeKey also have
     * setters.
     */
    public static class Request implements ClickCallbacks.ItemClickListener {
        public String mode;
        public String reservePackage;
        public String name;
        public int pinned;
        public String eventKey;
        public String eventValue;
        public String title;
        public String nodatatext;
        public String operation;
        public String downloadParams;
        public String channelNo;
        public String referrerParam;
        public String accessId;
        public String stayTimeKey;
        public String traceId;
        public String directory;
        public String extraParam;
        public int currentFragmentItem;
        public String resumeUUID;
        public String dpRandomId;
        public String icon;
        public String gifIcon;
        /**
         * A title is shown unless the caller clears this flag. The update and third-party source
         * flags start false.
         */
        public boolean hasTitle = true;
        public int detailStyle;
        public boolean isFromUpdate = false;
        public boolean isThird = false;
        public String initParam;
        public boolean isNotificationJump;
        public boolean isFromReserveNotify;
        public String downloadTypeUUID;
        public String uri;
        public String pkgName;

        public Request() {
        }

        /**
         * Builds a request that already carries the detail uri, which setUri stores.
         */
        public Request(String uri) {
            this.setUri(uri);
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setStayTimeKey(String stayTimeKey) {
            this.stayTimeKey = stayTimeKey;
        }
    }
}
