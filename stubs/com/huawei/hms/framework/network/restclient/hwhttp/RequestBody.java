// Stand-in for the network restclient SDK's RequestBody: the type the code names for the bytes
// to send (nothing here builds one).
package com.huawei.hms.framework.network.restclient.hwhttp;

public class RequestBody {
}
