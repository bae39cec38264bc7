// Stand-in for the route service SDK's route table: the addresses of every service
// come from one setting that points at this machine's stand-in server. The setting is the system
// property "agc.server.url" (e.g. http://127.0.0.1:18080); without it the address is
// http://127.0.0.1:<port>, the port being the system property "agc.server.port" (default 18080).
package com.huawei.hms.framework.network.grs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GrsRouteTable {
    public static final String SERVER_URL_PROPERTY = "agc.server.url";
    public static final String SERVER_PORT_PROPERTY = "agc.server.port";
    public static final int DEFAULT_PORT = 18080;

    /**
     * The address keys each known service answers. All of them are served by the one stand-in
     * server, which tells the requests apart by path.
     */
    private static final Map<String, String[]> SERVICE_KEYS = new HashMap<>();

    static {
        SERVICE_KEYS.put("com.huawei.connect", new String[] {"ROOT", "TERMS", "GOPEN", "EDGE"});
        SERVICE_KEYS.put("com.huawei.connect.noroute",
            new String[] {"APPGALLERY", "CONSUMER", "DEVELOPER", "TERMS_CONTENT", "AGREEMENT_CONTENT"});
        SERVICE_KEYS.put("com.huawei.agconnect", new String[] {"ROOT"});
    }

    private GrsRouteTable() {
    }

    /**
     * Base address of the stand-in server, without a trailing slash.
     */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            int port = DEFAULT_PORT;
            String portText = System.getProperty(SERVER_PORT_PROPERTY);
            if (portText != null && !portText.trim().isEmpty()) {
                try {
                    port = Integer.parseInt(portText.trim());
                } catch (NumberFormatException e) {
                    port = DEFAULT_PORT;
                }
            }
            url = "http://127.0.0.1:" + port;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Addresses of a service by key; empty for a service the table does not know. The country does
     * not change the answer: every region is served by the same machine.
     */
    public static Map<String, String> urlsOf(String serviceName) {
        String[] keys = serviceName == null ? null : SERVICE_KEYS.get(serviceName);
        if (keys == null) {
            return Collections.emptyMap();
        }
        String base = serverUrl();
        Map<String, String> urls = new HashMap<>();
        for (String key : keys) {
            urls.put(key, base);
        }
        return urls;
    }

    /**
     * One address of a service, or "" when the service or key is unknown.
     */
    public static String urlOf(String serviceName, String key) {
        String url = urlsOf(serviceName).get(key);
        return url == null ? "" : url;
    }
}
