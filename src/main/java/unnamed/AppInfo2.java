/*
 * Mutable record describing an app entry, with accessors over public fields and value-based
 * equality. Two entries are equal when package name, app id and checksum match and their
 * signatures either match or are both empty. equals and hashCode use the same four fields, so
 * instances can serve as keys in hash collections. The title and package name setters store an
 * empty string in place of null.
 */
package unnamed;

import android.text.TextUtils;

public class AppInfo2 {
    public int type;
    public int errorCode;
    public int versionCode;
    public int priority;
    public String title;
    public int appId;
    public String signature;
    public String downloadUrl;
    public String checksum;
    public String displayName;
    public String filePath;
    public boolean enabled;
    /**
     * Starts empty, and setPackageName never stores null, so equals and hashCode can call methods
     * on it without a null check.
     */
    public String packageName = "";
    public int subType;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setChecksum(String str) {
        this.checksum = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        if (str != null) {
            this.title = str;
        } else {
            this.title = "";
        }
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int i) {
        this.appId = i;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int i) {
        this.versionCode = i;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String str) {
        this.signature = str;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String str) {
        // A null name is stored as an empty string because equals and hashCode dereference
        // packageName directly.
        if (str != null) {
            this.packageName = str;
        } else {
            this.packageName = "";
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(int i) {
        this.subType = i;
    }

    /**
     * Only type 1 counts as primary; any other value, including the default 0, returns false.
     */
    public boolean isPrimaryType() {
        return this.type == 1;
    }

    // Intentionally a no-op.
    public void setReserved(int i) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInfo2)) {
            return false;
        }
        AppInfo2 appInfo2 = (AppInfo2) obj;
        if (!this.packageName.equals(appInfo2.packageName)) {
            return false;
        }
        // Signatures match when both are empty (null or ""), or when this one is non-empty and
        // equal to the other. For example, null and "" match, but "a" and null do not.
        boolean z = TextUtils.isEmpty(this.signature) && TextUtils.isEmpty(appInfo2.getSignature());
        if (!TextUtils.isEmpty(this.signature) && this.signature.equals(appInfo2.getSignature())) {
            z = true;
        }
        // Even with matching package and signature, a different app id rules out equality.
        if (!z || this.appId != appInfo2.getAppId()) {
            return false;
        }
        String str = this.checksum;
        // A null checksum never equals anything, so an entry whose checksum is null is unequal
        // even to an identical copy; only the identity check at the top returns true for it.
        return str != null && str.equals(appInfo2.getChecksum());
    }

    @Override
    public int hashCode() {
        int hashCode = this.packageName.hashCode();
        String str = this.signature;
        int i = 0;
        // Uses the usual 31-multiplier chain seeded with 17 (17 * 31 = 527). A null signature or
        // checksum contributes 0, the same as an empty one since "".hashCode() is 0, which keeps
        // this consistent with equals treating null and empty signatures alike.
        int hashCode2 = (((hashCode + 527) * 31) + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.checksum;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return ((hashCode2 + i) * 31) + this.appId;
    }
}
