package unnamed;

import com.huawei.connect.R;

/**
 * Layouts of the video kit's controllers, dialogs and windows, by their names in the app's R class.
 */
public final class LayoutRes2 {
    public static final int wisevideo_card_controller = R.layout.wisevideo_card_controller;
    public static final int wisevideo_center_window = R.layout.wisevideo_center_window;
    public static final int wisevideo_detail_controller = R.layout.wisevideo_detail_controller;
    public static final int wisevideo_net_dialog = R.layout.wisevideo_net_dialog;
    public static final int wisevideo_steam_controller = R.layout.wisevideo_steam_controller;
    public static final int wisevideo_tv_controller = R.layout.wisevideo_tv_controller;

    private LayoutRes2() {
    }
}
