/*
 * Static holder for three strings, each null until assigned. Only channel has a setter; serverUrl
 * and packageName are public fields written directly and read through their getters.
 */
package unnamed;

public class PlatformConfig {
    public static String serverUrl;
    public static String channel;
    public static String packageName;

    public static void setChannel(String setChannel) {
        PlatformConfig.channel = setChannel;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void clearChannel(String channel) {
    }
}
