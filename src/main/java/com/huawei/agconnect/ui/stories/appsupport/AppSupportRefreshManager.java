/*
 * Keeps two process-wide boolean flags, isFirstInit and isHotServiceRefreshed, in a single
 * instance. The nested holder class creates it on the first getInstance call, so separate screens
 * read and set the same refresh state.
 */
package com.huawei.agconnect.ui.stories.appsupport;

/**
 * 集成服务刷新管理器
 *
 */
public class AppSupportRefreshManager {

    public boolean isFirstInit = false;

    public boolean isHotServiceRefreshed = false;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppSupportRefreshManager() {
    }

    /**
     * 获取实例
     *
     * @return manager
     */
    public static AppSupportRefreshManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isFirstInit() {
        return isFirstInit;
    }

    public boolean isHotServiceRefreshed() {
        return isHotServiceRefreshed;
    }

    public void setFirstInit(boolean firstInit) {
        isFirstInit = firstInit;
    }

    public void setHotServiceRefreshed(boolean refreshed) {
        isHotServiceRefreshed = refreshed;
    }

    public static class SingletonHolder {
        public static final AppSupportRefreshManager INSTANCE = new AppSupportRefreshManager();
    }
}
