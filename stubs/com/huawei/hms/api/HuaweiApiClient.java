// Stand-in for the mobile services base SDK's HuaweiApiClient: a client connection to the mobile services app with its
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
