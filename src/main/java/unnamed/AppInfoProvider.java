/*
 * Declares read-only accessors for app identity, version, channel, device, debuggable flag,
 * signature and enabled state.
 */
package unnamed;

public interface AppInfoProvider {

    String getPackageName();

    int getVersionCode();

    String getVersionName();

    String getChannelId();

    String getDeviceId();

    boolean isDebuggable();

    String getAppName();

    String getSignature();

    boolean isEnabled();
}
