/*
 * Serializable record of one service version, whose update time arrives as a string and is turned
 * into epoch milliseconds on first request. getUpdateTimestamp() parses updateTime through
 * DateFormatUtil, stores the result in updateTimestamp and returns that cached value on later
 * calls. A parse failure logs an error and yields 0.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import com.huawei.agconnect.main.utils.DateFormatUtil;

import java.io.Serializable;
import java.util.Date;

import unnamed.AppLogger2;

public class ServiceVersionInfo implements Serializable {
    public static final long serialVersionUID = 5411778579282538889L;

    public static final String TAG = "ServiceVersionInfo";
    public String versionNumber;

    public String pkgVersion;

    public int releaseType;

    public int serviceState;

    public int multiApkFlag;

    public String updateTime;

    /**
     * 0 means either not computed yet or failed to parse.
     */
    public long updateTimestamp;

    public String getVersionNumber() {
        return this.versionNumber;
    }

    public void setVersionNumber(String param) {
        this.versionNumber = param;
    }

    public String getPkgVersion() {
        return this.pkgVersion;
    }

    public void setPkgVersion(String param) {
        this.pkgVersion = param;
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

    public int getMultiApkFlag() {
        return this.multiApkFlag;
    }

    public void setMultiApkFlag(int param) {
        this.multiApkFlag = param;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String param) {
        this.updateTime = param;
    }

    public long getUpdateTimestamp() {
        // A non-zero value is reused, so updateTime is parsed at most once after a successful
        // parse.
        if (updateTimestamp != 0) {
            return updateTimestamp;
        } else {
            Date timestamp = DateFormatUtil.getDateTime(updateTime);
            if (timestamp == null) {
                AppLogger2.error(TAG, "date format failed.");
                // Storing 0 leaves the cache empty, so each later call parses again and logs
                // again.
                updateTimestamp = 0;
                return 0;
            }

            // Date.getTime() gives milliseconds since the epoch.
            updateTimestamp = timestamp.getTime();
            return updateTimestamp;
        }
    }
}
