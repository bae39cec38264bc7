/*
 * Holds an app ID and a package name copied from a ClientInfo, with a completeness check that
 * needs both to be non-empty.
 */
package unnamed;

import android.text.TextUtils;

public class ClientIdentity {
    public String appId;
    public String packageName;

    public ClientIdentity(ClientInfo clientInfo) {
        this.appId = clientInfo.appId;
        this.packageName = clientInfo.packageName;
    }

    /**
     * Returns true for every identity, whatever its fields hold.
     */
    public boolean isAllowed() {
        return true;
    }

    public boolean isComplete() {
        return !(TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.packageName));
    }

    public String toString() {
        return "ClientIdentity{appID='" + this.appId + "', packageName='" + this.packageName + "'}";
    }
}
