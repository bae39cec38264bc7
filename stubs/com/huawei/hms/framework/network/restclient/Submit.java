// Stand-in for the network restclient SDK's Submit: one prepared call of an API interface
// method, run synchronously by execute.
package com.huawei.hms.framework.network.restclient;

import java.io.IOException;

public interface Submit<T> {
    T execute() throws IOException;

    void cancel();
}
