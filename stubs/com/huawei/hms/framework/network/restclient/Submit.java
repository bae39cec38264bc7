// Stand-in for the network restclient SDK's Submit: one prepared call of an API interface
// method (the type the code names; nothing here runs it).
package com.huawei.hms.framework.network.restclient;

public interface Submit<T> {
}
