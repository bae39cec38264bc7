// Stand-in for the network restclient SDK's ResponseBody: the type the code names for the
// received bytes (nothing here builds one).
package com.huawei.hms.framework.network.restclient.hwhttp;

public class ResponseBody {
}
