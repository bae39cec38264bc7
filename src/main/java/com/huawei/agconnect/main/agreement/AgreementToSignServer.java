package com.huawei.agconnect.main.agreement;

import com.huawei.agconnect.main.cloud.ServerConstants;
import com.huawei.agconnect.main.cloud.agreement.ProtocolServerAgent;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementQueryRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.DetailSignInfo;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.ListUtils2;

/**
 * Asks the server whether the current team has signed the developer agreements (1000 developer
 * agreement, 1051 service agreement, 1165 privacy statement), records the answer in
 * {@link AgreementSignStatus} and tells the page: loadData when the team may go on (all signed,
 * or the check failed), toSign when agreements are still to be signed.
 */
public class AgreementToSignServer {

    private static final String TAG = "AgreementToSignServer";

    private static final List<Integer> TEAM_AGREEMENTS = Arrays.asList(1000, 1051, 1165);

    private final AgreementToSignCallback callback;

    public AgreementToSignServer(AgreementToSignCallback callback) {
        this.callback = callback;
    }

    public void checkAgreementSign() {
        checkAgreementSign(0);
    }

    /**
     * The state is handed back unchanged to {@link AgreementToSignCallback#loadData(int)}.
     */
    public void checkAgreementSign(final int state) {
        String teamId = UserInfoTable.getInstance().getTeamId();
        String country = AgreementUtil.getAgreementCountry(UserInfoTable.getInstance().getTeamCountryCode());
        ProtocolServerAgent.getInstance()
                .queryAgcAgreement(teamId, country, new ArrayList<>(TEAM_AGREEMENTS),
                        ServerConstants.CALL_MICROSERVICE_BY_TEAM)
                .addOnCompleteListener(task -> handleResult(task.getResult(), state));
    }

    private void handleResult(AgreementQueryRspBean rsp, int state) {
        if (rsp == null || ListUtils2.isEmpty(rsp.getSignInfoList())) {
            AppLogger2.warn(TAG, "agreement sign query failed");
            AgreementSignStatus.getInstance().setStatusError();
            notifyLoad(state);
            return;
        }
        List<Integer> needSign = new ArrayList<>();
        for (DetailSignInfo info : rsp.getSignInfoList()) {
            if (info != null && TEAM_AGREEMENTS.contains(info.getAgrType()) && needsSign(info)
                    && !needSign.contains(info.getAgrType())) {
                needSign.add(info.getAgrType());
            }
        }
        if (needSign.isEmpty()) {
            AgreementSignStatus.getInstance().setSigned();
            notifyLoad(state);
        } else {
            AppLogger2.info(TAG, "agreements to sign: ", needSign);
            AgreementSignStatus.getInstance().setNeedSign(needSign);
            if (callback != null) {
                callback.toSign();
            }
        }
    }

    /**
     * Status 1 (signed) and 2 (an older version signed) count as signed, unless the server forces
     * a new signature of an older version.
     */
    private static boolean needsSign(DetailSignInfo info) {
        int status = info.getSignStatus();
        if (status == 1) {
            return false;
        }
        if (status == 2) {
            return info.isForcedSign();
        }
        return true;
    }

    private void notifyLoad(int state) {
        if (callback != null) {
            callback.loadData(state);
        }
    }

    /**
     * The page's side of the check.
     */
    public interface AgreementToSignCallback {
        void loadData(int state);

        void toSign();
    }
}
