package com.huawei.agconnect.ui.stories.interactcenter;

public interface InteractStatusObserver {
    /**
     * The values accepted by updateInteractStatus.
     */
    int INTERACT_NOT_SHOW = 0;
    int INTERACT_SHOW = 1;
    int INTERACT_SHOW_DOT = 2;

    /**
     * update interact status
     *
     * @param status status
     */
    void updateInteractStatus(int status);
}
