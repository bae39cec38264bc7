// Stand-in for the HMS base SDK's HuaweiApiClient: a client connection to HMS Core with its
// connected state.
package com.huawei.hms.api;

public class HuaweiApiClient {
    private volatile boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
