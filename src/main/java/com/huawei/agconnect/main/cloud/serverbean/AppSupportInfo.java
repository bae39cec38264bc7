/*
 * Serializable Gson-mapped entry describing a supported service, with its link, documentation
 * link, icon, descriptions and two int codes.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.io.Serializable;

public class AppSupportInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
     */
    public static final long serialVersionUID = -8739643544060415303L;
    public String url;
    public String name;
    public String documentUrl;
    /**
     * A numeric code kept as received; it defaults to 0 when absent.
     */
    public int classification;
    /**
     * An int flag that defaults to 0 when the key is missing.
     */
    public int hotFlag;
    public String description;
    public String iconUrl;
    public String shortDescription;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public int getClassification() {
        return classification;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
