// Stand-in for the route service SDK's GrsClient: answers the addresses of a service for the info it was
// built with, from GrsRouteTable (which points at this machine's stand-in server).
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GrsClient {
    private static final String TAG = "GrsClient";

    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo == null ? new GrsBaseInfo() : baseInfo;
    }

    /**
     * All addresses of the service by key, a new map each call; empty for an unknown service.
     */
    public Map<String, String> synGetGrsUrls(String serviceName) {
        Map<String, String> urls = new HashMap<>(GrsRouteTable.urlsOf(serviceName));
        Log.d(TAG, "service " + serviceName + " for country " + baseInfo.routeCountry() + ": "
            + urls.size() + " addresses");
        return urls;
    }

    /**
     * One address of the service, or "" when unknown.
     */
    public String synGetGrsUrl(String serviceName, String key) {
        return GrsRouteTable.urlOf(serviceName, key);
    }
}
