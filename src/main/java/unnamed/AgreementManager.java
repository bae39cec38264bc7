package unnamed;

import com.huawei.agconnect.main.user.HwUserProfileMgr;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Whether the user has agreed to the user agreement and privacy statement; reports and other
 * requests that need the agreement wait for it.
 */
public final class AgreementManager {

    private static final AgreementManager INSTANCE = new AgreementManager();

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    /**
     * The flag the agreement screens store when the user agrees.
     */
    public boolean isAgreed() {
        if (ApplicationWrapper.getInstance().getContext() == null) {
            return false;
        }
        return HwUserProfileMgr.getInstance(ApplicationWrapper.getInstance().getContext())
            .getAgreeFlagInSharePreference();
    }
}
