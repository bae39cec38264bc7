/*
 * Lazily created singleton that builds empty-state tip views for four situations: unverified name,
 * no apps, not logged in and an agreement to sign. Each call to getGeneralTipView creates a fresh
 * GeneralTipView for the given activity and wires its bottom button to reach the main screen. The
 * view's text, image and button are then set by type. Only the not-logged-in case keeps a button,
 * which reads as a login button.
 */
package com.huawei.agconnect.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.utils.SpanLinkHelper;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

public class GeneralTipFactory {
    /**
     * The holder class is initialised only on the first getInstance call, which creates INSTANCE
     * once.
     */
    public static class InstanceHolder {
        public static final GeneralTipFactory INSTANCE = new GeneralTipFactory();
    }

    public enum GeneralTipType {
        UNREAL_NAME,
        APP_EMPTY,
        NO_LOGIN,
        NO_SIGN
    }

    public static GeneralTipFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Every call returns a new view, so callers must add it to their own layout. The activity
     * supplies the strings and is the target of the button's navigation.
     */
    public GeneralTipView getGeneralTipView(GeneralTipType type, Activity activity) {
        GeneralTipView generalTipView = new GeneralTipView(activity);

        // Inside MainActivity the button switches to tab 3. Any other activity starts MainActivity
        // with the jump_to_owner_tab extra and then finishes itself.
        generalTipView.getBottomButton().setOnClickListener(v -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setTab(3);
            } else {
                Intent intent = new SafeIntent(new Intent(activity, MainActivity.class));
                intent.putExtra("jump_to_owner_tab", true);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        // APP_EMPTY, UNREAL_NAME and NO_SIGN all call hideBottomButton. NO_SIGN also lists the
        // agreements that AgreementSignStatus reports as needing a signature. The name case uses
        // span text linking the team-manage URL.
        switch (type) {
            case APP_EMPTY:
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setTipText(activity.getString(R.string.IDS_appinfo_empty));
                generalTipView.setTipImage(R.drawable.ic_app);
                generalTipView.hideBottomButton();
                break;
            case UNREAL_NAME:
                generalTipView.hideBottomButton();
                generalTipView.setTipTextWithSpan(activity.getString(R.string.IDS_unrealname_content),
                    activity.getString(R.string.IDS_unrealname_team_manage_link),
                    SpanLinkHelper.assembleTeamManageUrl());
                generalTipView.setTipImage(R.drawable.real_name);
                generalTipView.setVisibility(View.VISIBLE);
                break;
            case NO_SIGN:
                generalTipView.hideBottomButton();
                generalTipView.setTipText(activity.getString(R.string.IDS_agreement_to_sign));
                generalTipView.setTipImage(R.drawable.ic_no_data);
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setProtocolDesc(AgreementSignStatus.getInstance().getAgrNeedSignList());
                break;
            // NO_LOGIN, and any enum constant added later, ends here and shows the login button.
            default:
                generalTipView.setTipText(activity.getString(R.string.IDS_not_login));
                generalTipView.setTipImage(R.drawable.ic_app);
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setBottomButton(R.string.IDS_login);
                break;
        }

        return generalTipView;
    }
}
