package unnamed;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Actions of the app's local broadcasts, prefixed with the package name so that they stay the
 * app's own.
 */
public final class BroadcastActions {

    private BroadcastActions() {
    }

    /**
     * Asks the list pages to refresh their cards.
     */
    public static String getCardRefreshAction() {
        return getPackagePrefix() + ".action.CARD_REFRESH";
    }

    private static String getPackagePrefix() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        if (wrapper == null || wrapper.getContext() == null) {
            return "com.huawei.appgallery";
        }
        return wrapper.getContext().getPackageName();
    }
}
