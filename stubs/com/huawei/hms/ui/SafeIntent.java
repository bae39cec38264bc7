// Stand-in for the mobile services base SDK's SafeIntent: the same defensive Intent copy as the secure SDK's,
// whose getters return defaults instead of throwing on unreadable extras.
package com.huawei.hms.ui;

import android.content.Intent;

public class SafeIntent extends com.huawei.secure.android.common.intent.SafeIntent {
    public SafeIntent(Intent intent) {
        super(intent);
    }
}
