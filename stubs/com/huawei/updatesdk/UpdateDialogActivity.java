// Stand-in for the update SDK's own dialog screen: when the app asks for the update dialog with a
// context that is not an activity (the application), the stand-in shows the dialog over this
// activity, which closes with it.
package com.huawei.updatesdk;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public class UpdateDialogActivity extends Activity {
    static final String EXTRA_FORCE = "force";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object info = getIntent().getSerializableExtra(UpdateSdkAPI.KEY_UPDATE_INFO);
        if (!(info instanceof ApkUpgradeInfo)) {
            finish();
            return;
        }
        UpdateSdkAPI.showUpdateDialog(this, (ApkUpgradeInfo) info, getIntent().getBooleanExtra(EXTRA_FORCE, false));
    }
}
