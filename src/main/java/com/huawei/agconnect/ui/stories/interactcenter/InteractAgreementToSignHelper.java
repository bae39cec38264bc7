/*
 * Opens the interactive center home page only after agreement signing is settled. When the shared
 * sign status says the agreement is signed, the activity starts at once. Otherwise the agreement
 * server is asked to check, and its callback either starts the same activity or shows a toast
 * asking the user to sign.
 */
package com.huawei.agconnect.ui.stories.interactcenter;

import android.content.Intent;
import android.widget.Toast;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.agreement.AgreementToSignServer;
import com.huawei.agconnect.ui.stories.ownerinfo.InteractiveCenterActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ToastManager;

public class InteractAgreementToSignHelper  {
    /**
     * Callback outcomes: loadData starts the activity whatever result it receives, and toSign only
     * shows the sign prompt.
     */
    public AgreementToSignServer agreementToSignServer = new AgreementToSignServer(new AgreementToSignServer.AgreementToSignCallback() {
        @Override
        public void loadData(int result) {
            startInteractiveCenterActivity();
        }

        @Override
        public void toSign() {
            ToastManager.makeTextFromResource(
                BaseApplication.getContext(), R.string.IDS_agreement_to_sign, Toast.LENGTH_SHORT)
                .show2();
        }
    });

    private void startInteractiveCenterActivity() {
        SafeIntent i = new SafeIntent(new Intent(BaseApplication.getContext(), InteractiveCenterActivity.class));
        // The "home" value makes InteractiveCenterActivity replace the path with its remote-config
        // home path.
        i.putExtra(InteractiveCenterActivity.PATH, "home");
        // Needed because the activity is started from the application context, not from an
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(i);
    }

    /**
     * start InteractiveCenterActivity if the agreement is signed, otherwise check the agreement sign
     */
    public void enterInteractiveCenter() {
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            if (agreementToSignServer != null) {
               agreementToSignServer.checkAgreementSign();
            }
        } else {
            startInteractiveCenterActivity();
        }
    }

}
