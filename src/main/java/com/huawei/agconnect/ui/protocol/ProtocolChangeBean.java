/*
 * Pairs a protocol's name string resource id with its web URL; the name is fixed at construction
 * unless reset, and the URL stays null until setProtocolUrl is called.
 */
package com.huawei.agconnect.ui.protocol;

/**
 * protocol change
 */
public class ProtocolChangeBean {
    public int protocolNameId;

    public String protocolUrl;

    public ProtocolChangeBean(int protocolNameId) {
        this.protocolNameId = protocolNameId;
    }


    public int getProtocolNameId() {
        return protocolNameId;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolNameId(int protocolNameId) {
        this.protocolNameId = protocolNameId;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
