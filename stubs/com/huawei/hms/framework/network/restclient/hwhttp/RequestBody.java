// Stand-in for the network restclient SDK's RequestBody: content type plus the bytes to send.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class RequestBody {
    private final String contentType;
    private final byte[] content;

    protected RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content == null ? new byte[0] : content;
    }

    public static RequestBody create(String contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return content.clone();
    }

    public long contentLength() {
        return content.length;
    }
}
