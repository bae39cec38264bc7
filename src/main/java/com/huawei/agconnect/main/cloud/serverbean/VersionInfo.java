/*
 * Serializable Gson-mapped record of one app version, with its package ids, region, number,
 * release and service codes, serial number, last audit result and update time as a string.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.io.Serializable;
import java.util.List;

public class VersionInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
     */
    public static final long serialVersionUID = -1294146487185777579L;

    /**
     * Null if the reply omits the key; the strings are kept as the server sends them.
     */
    public List<String> pkgIds;

    /**
     * An int used as a flag, kept as received; it defaults to 0 when absent.
     */
    public int isRegionalVersion;

    public String regionName;

    public String versionNumber;

    public int releaseType;

    public int serviceState;

    public String srvSerialNo;

    public String lastAuditResult;

    /**
     * Unlike ServiceVersionInfo, this record has no parsed timestamp cache.
     */
    public String updateTime;

    public List<String> getPkgIds() {
        return this.pkgIds;
    }

    public void setPkgIds(List<String> param) {
        this.pkgIds = param;
    }

    public int getIsRegionalVersion() {
        return this.isRegionalVersion;
    }

    public void setIsRegionalVersion(int param) {
        this.isRegionalVersion = param;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public void setRegionName(String param) {
        this.regionName = param;
    }

    public String getVersionNumber() {
        return this.versionNumber;
    }

    public void setVersionNumber(String param) {
        this.versionNumber = param;
    }

    public int getReleaseType() {
        return this.releaseType;
    }

    public void setReleaseType(int param) {
        this.releaseType = param;
    }

    public int getServiceState() {
        return this.serviceState;
    }

    public void setServiceState(int param) {
        this.serviceState = param;
    }

    public String getSrvSerialNo() {
        return this.srvSerialNo;
    }

    public void setSrvSerialNo(String param) {
        this.srvSerialNo = param;
    }

    public String getLastAuditResult() {
        return this.lastAuditResult;
    }

    public void setLastAuditResult(String param) {
        this.lastAuditResult = param;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String param) {
        this.updateTime = param;
    }
}
