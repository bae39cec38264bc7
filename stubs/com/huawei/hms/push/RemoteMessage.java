// Stand-in for the push SDK's RemoteMessage: a received data message, read from the Bundle that
// HmsMessageService gets ("message_body" holds the data string, "message_id" and "from" optional).
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    public static final String KEY_DATA = "message_body";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_FROM = "from";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public String getData() {
        String data = bundle.getString(KEY_DATA);
        return data == null ? "" : data;
    }

    public String getFrom() {
        return bundle.getString(KEY_FROM, "");
    }
}
