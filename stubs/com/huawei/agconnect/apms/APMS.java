// Stand-in for the performance monitoring SDK : a collection switch and named custom traces;
// finished traces are logged while collection is on (nothing is uploaded).
package com.huawei.agconnect.apms;

import com.huawei.agconnect.apms.custom.CustomTrace;

public class APMS {
    private static final APMS INSTANCE = new APMS();

    private volatile boolean collectionEnabled = true;

    private APMS() {
    }

    public static APMS getInstance() {
        return INSTANCE;
    }

    public void enableCollection(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public CustomTrace createCustomTrace(String name) {
        return new CustomTrace(name, this);
    }
}
