package com.huawei.agconnect.ui.stories.interactcenter;

import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.settings.SettingManager;

public class InteractCenterUtil {

    /**
     * check notify view visible
     *
     * @return true if user login success, is real name authenticated and has reg in china else false
     */
    public static boolean isNotifyViewVisible() {
        // All three conditions must hold. Evaluation stops at the first false one, so the later
        // checks do not run for a user who is not logged in.
        return AccountUtils.isLoginSuccess() && AccountUtils.isRealNameAuth()
            && SettingManager.isUserRegInChina();
    }
}
