// Stand-in for the network restclient SDK's HttpClient. The app never builds one (its provider
// answers null outside joint debugging), so only the type is needed.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class HttpClient {
}
