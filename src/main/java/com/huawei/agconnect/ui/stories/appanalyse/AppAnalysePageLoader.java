package com.huawei.agconnect.ui.stories.appanalyse;

/**
 * 时间段选项对应页面的加载接口
 */
public interface AppAnalysePageLoader {
    /**
     * 根据对应的tabid加载不同的pages
     *
     * @param tabId 选中时间段按钮的id
     */
    void loadPage(int tabId);
}
