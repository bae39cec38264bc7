package com.huawei.agconnect.ui.stories.interactcenter;

import unnamed.SettingsStore;

public class InteractSharePreUtil {

    /**
     * getInteractiveStatus and setInteractiveStatus must use this key with the same store argument
     * to read each other's value.
     */
    public static final String INTERACT_STATUS = "interactStatus";

    /**
     * get the saved interact status
     *
     * @return get interact status
     */
    public static boolean getInteractiveStatus() {
        // Returns false until a value has been saved.
        return SettingsStore.getBoolean(INTERACT_STATUS, false, "200007");
    }

    /**
     * save the interact status
     *
     * @param mainOpen interact status to save
     */
    public static void setInteractiveStatus(boolean mainOpen) {
        SettingsStore.setBoolean(INTERACT_STATUS, mainOpen, "200007");
    }
}
