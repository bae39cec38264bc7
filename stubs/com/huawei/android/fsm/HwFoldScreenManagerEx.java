// Stand-in for the phone system's fold-screen API: only the display-mode listener type that the app
// implements. No fold screen exists here, so no mode change is ever reported.
package com.huawei.android.fsm;

public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public interface FoldDisplayModeListener {
        void onScreenDisplayModeChange(int displayMode);
    }
}
