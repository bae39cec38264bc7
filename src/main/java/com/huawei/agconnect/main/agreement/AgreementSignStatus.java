package com.huawei.agconnect.main.agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * What the last agreement check for the current team found: signed, the agreement types still to
 * sign, or that the check failed. A failed check does not lock the user out: it counts as signed
 * until the next reset, so the pages load their data instead of checking again and again.
 * Reset when the user signs out or switches team.
 */
public final class AgreementSignStatus {

    private static final AgreementSignStatus INSTANCE = new AgreementSignStatus();

    private final List<Integer> agrNeedSignList = new ArrayList<>();

    private boolean signed;

    private boolean statusError;

    private AgreementSignStatus() {
    }

    public static AgreementSignStatus getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSignAgreement() {
        return signed || statusError;
    }

    public synchronized boolean isStatusError() {
        return statusError;
    }

    /**
     * A copy of the agreement types (1000, 1051, 1165) that still need a signature.
     */
    public synchronized List<Integer> getAgrNeedSignList() {
        return new ArrayList<>(agrNeedSignList);
    }

    public synchronized void setSigned() {
        signed = true;
        statusError = false;
        agrNeedSignList.clear();
    }

    public synchronized void setNeedSign(List<Integer> needSignList) {
        signed = false;
        statusError = false;
        agrNeedSignList.clear();
        if (needSignList != null) {
            agrNeedSignList.addAll(needSignList);
        }
    }

    public synchronized void setStatusError() {
        signed = false;
        statusError = true;
        agrNeedSignList.clear();
    }

    public synchronized void resetSignStatus() {
        signed = false;
        statusError = false;
        agrNeedSignList.clear();
    }
}
