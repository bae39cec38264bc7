// Stand-in for the network restclient SDK's ResponseBody: the received bytes and their type.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.nio.charset.StandardCharsets;

public class ResponseBody {
    private final String contentType;
    private final byte[] content;

    public ResponseBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content == null ? new byte[0] : content;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] bytes() {
        return content.clone();
    }

    public String string() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
