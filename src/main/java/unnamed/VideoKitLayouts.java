package unnamed;

import com.huawei.connect.R;

/**
 * Layouts of the splash-screen video controller, by their names in the app's R class.
 */
public final class VideoKitLayouts {
    public static final int wisevideo_splashscreen_controller = R.layout.wisevideo_splashscreen_controller;

    private VideoKitLayouts() {
    }
}
