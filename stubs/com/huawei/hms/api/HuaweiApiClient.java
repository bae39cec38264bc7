// Stand-in for the base SDK's HuaweiApiClient: a client connection to the platform's services,
// which is never connected here, so disconnect has nothing to close.
package com.huawei.hms.api;

public class HuaweiApiClient {
    public void disconnect() {
    }
}
