package unnamed;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * The local broadcast sent when a foldable device changes its display mode.
 */
public final class DisplayModeBroadcast {

    private DisplayModeBroadcast() {
    }

    public static String getAction() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        String prefix = wrapper == null || wrapper.getContext() == null
            ? "com.huawei.appgallery" : wrapper.getContext().getPackageName();
        return prefix + ".action.DISPLAY_MODE_CHANGED";
    }
}
