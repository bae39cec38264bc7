package com.huawei.agconnect.main.agreement;

import android.app.Activity;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.ui.protocol.ProtocolChangeDialogFragment;
import com.huawei.agconnect.ui.protocol.RegisterPlaceChangeDialogFragment;

import java.util.List;

import unnamed.AppLogger2;
import unnamed.ResponseCallback;

/**
 * One agreement check for a user (or for a visitor, by country alone): who signs, for which team
 * and country, on which page, and who is told when the check is over. Subclasses do the check and
 * the signing; this class keeps the data and shows the change and region dialogs.
 */
public abstract class Agreement {

    private static final String TAG = "Agreement";

    private final String uid;

    private final String teamId;

    private final String countryCode;

    private final ResponseCallback signedFinishCallback;

    private final Activity activity;

    private String agreementCountry;

    /**
     * A visitor check for the issue country of this install.
     */
    public Agreement(Activity activity) {
        this(GrsManager.getInstance().getIssueCountryCode(), activity);
    }

    /**
     * A visitor check for the given country.
     */
    public Agreement(String countryCode, Activity activity) {
        this("", "", countryCode, null, activity);
    }

    /**
     * A user's check: the user, the team that signs, the user's country, and the callback told
     * with 1 when the check finishes and 2 when it fails.
     */
    public Agreement(String uid, String teamId, String countryCode, ResponseCallback signedFinishCallback,
            Activity activity) {
        this.uid = uid == null ? "" : uid;
        this.teamId = teamId == null ? "" : teamId;
        this.countryCode = countryCode == null ? "" : countryCode;
        this.signedFinishCallback = signedFinishCallback;
        this.activity = activity;
    }

    public abstract void checkAndSignAgreement();

    public abstract void signAgreementOnLocal();

    public abstract void signAgreement(int fromAppRequestCode);

    public abstract boolean isAgreementLocalSigned();

    public String getUid() {
        return uid;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The country the agreements are signed for: the one set by {@link #setAgreementCountry}, or
     * else derived from the user's country.
     */
    public String getAgreementCountry() {
        if (agreementCountry != null && !agreementCountry.isEmpty()) {
            return agreementCountry;
        }
        return AgreementUtil.getAgreementCountry(countryCode);
    }

    public void setAgreementCountry(String agreementCountry) {
        this.agreementCountry = agreementCountry;
    }

    /**
     * The callback given at construction; a visitor check has none, and its results are only
     * logged.
     */
    public ResponseCallback getSignedFinishCallback() {
        if (signedFinishCallback != null) {
            return signedFinishCallback;
        }
        return (errorCode, result) -> AppLogger2.info(TAG, "agreement check finished with ", errorCode);
    }

    /**
     * Lists the changed agreements (types) and asks the user to agree to them.
     */
    public void showAgreementChangedDialog(Activity host, IUserSignCallback callback, List<Integer> typeList) {
        ProtocolChangeDialogFragment dialog = new ProtocolChangeDialogFragment(callback);
        dialog.setTypeList(typeList);
        dialog.setCountryCode(countryCode);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        show(dialog, host, "protocolChangeDialog");
    }

    /**
     * Tells the user that the registration country changed; agreeing continues with the callback.
     */
    public void showCountryChangedDialog(IUserSignCallback callback, Activity host) {
        RegisterPlaceChangeDialogFragment dialog = new RegisterPlaceChangeDialogFragment(callback);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        show(dialog, host, "countryChangedDialog");
    }

    /**
     * Shown on the given activity, else this check's activity, else the top activity; without a
     * FragmentActivity nothing is shown.
     */
    private void show(androidx.fragment.app.DialogFragment dialog, Activity host, String tag) {
        Activity target = host != null ? host : activity;
        if (!(target instanceof FragmentActivity)) {
            target = AgcApplication.getTopActivity();
        }
        if (target instanceof FragmentActivity && !target.isFinishing()) {
            dialog.show(((FragmentActivity) target).getSupportFragmentManager(), tag);
        } else {
            AppLogger2.warn(TAG, "no activity to show ", tag);
        }
    }
}
