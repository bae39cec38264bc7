// Stand-in for the route service SDK's static GrsApi: grsSdkInit keeps the app's info, and lookups answer
// from GrsRouteTable (which points at this machine's stand-in server).
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public final class GrsApi {
    private static volatile GrsClient client;

    private GrsApi() {
    }

    /**
     * Keeps the info for later lookups; returns 0 on success, -1 without a context.
     */
    public static int grsSdkInit(Context context, GrsBaseInfo baseInfo) {
        if (context == null) {
            return -1;
        }
        client = new GrsClient(context, baseInfo);
        return 0;
    }

    /**
     * One address of the service, or "" when unknown or before grsSdkInit.
     */
    public static String synGetGrsUrl(String serviceName, String key) {
        GrsClient current = client;
        if (current == null) {
            return "";
        }
        return current.synGetGrsUrl(serviceName, key);
    }
}
