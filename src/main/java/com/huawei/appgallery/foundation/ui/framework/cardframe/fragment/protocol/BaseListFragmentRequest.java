/*
 * Carries the settings of one list page as public fields with getters and some setters.
 * applySource fills seventeen of them from a ListRequestSource in one pass. The rest, such as
 * tabInfo, css or titleInfo, keep whatever was assigned to their public fields. A fresh request is
 * a selected, non-tab, secondary-level page with the home tab style and no title shown.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

import unnamed.ListRequestHolder;
import unnamed.ListRequestSource;
import unnamed.TabPageType;
import unnamed.TitleModel;

public class BaseListFragmentRequest implements ListRequestHolder {

    /**
     * Copies each value through its setter with no checks, so a null or empty value from the
     * source replaces the current one, including the pageLevel and tabStyle defaults. Fields not
     * listed here are left unchanged, so applying two sources in turn only partly overwrites the
     * first.
     */
    @Override
    public void applySource(ListRequestSource source) {
        setUri(source.getUri());
        setReturnTabId(source.getReturnTabId());
        setAnalyticID(source.getAnalyticID());
        setOrigTabId(source.getOrigTabId());
        setTitle(source.getTitle());
        setTabPage(source.isTabPage());
        setTraceId(source.getTraceId());
        setSpinnerItem(source.getSpinnerItem());
        setFragmentID(source.getFragmentID());
        setDataFilterSwitch(source.getDataFilterSwitch());
        setSwipeDownRefresh(source.getSwipeDownRefresh());
        setMarginTop(source.getMarginTop());
        setPageLevel(source.getPageLevel());
        setNeedShowTitle(source.isNeedShowTitle());
        setTabStyle(source.getTabStyle());
        setSupportNetwrokCache(source.isSupportNetwrokCache());
        setSelected(source.isSelected());
    }

    public String traceId;
    public String uri;
    public List<StartupResponse.TabInfo> tabInfo;
    public SpinnerInfo spinnerInfo;
    public BaseDetailResponse.ShareInfo shareInfo;
    public String searchSchema;
    public String searchRecommendUri;
    public String returnTabId;
    public String title;
    public String titleType;
    public String cssSelector;
    public String statKey;
    public TitleModel titleInfo;
    public String origTabId;
    public String defaultSubTabId;
    public String analyticID;
    public String css;
    /**
     * Returned as is by getStyle; there is no setter here, so it is 0 unless the field is
     * assigned.
     */
    public int style;
    public boolean hasExpandLayout;
    public int fragmentID;
    /**
     * Default level, reported by getPageLevel until setPageLevel or applySource replaces it.
     */
    public String pageLevel = "secondarypage";
    public boolean isTabPage = false;
    /**
     * Same switch type that FilterDataLayout binds, caches and dispatches; null until set.
     */
    public BaseDetailResponse.DataFilterSwitch dataFilterSwitch;
    public boolean needShowTitle = false;
    /**
     * Defaults to HOME_TAB; setTabStyle accepts null and stores it unchanged.
     */
    public TabPageType tabStyle = TabPageType.HOME_TAB;
    /**
     * Starts as true, so a request counts as selected until setSelected(false) or a source gives
     * false.
     */
    public boolean isSelected = true;
    public SpinnerItem spinnerItem;
    public int marginTop;
    /**
     * No setter here: isShowDefaultTitle stays false unless the field is written directly.
     */
    public boolean showDefaultTitle;
    public boolean supportNetwrokCache;
    /**
     * Stored and returned as the raw int; this class gives no meaning to its values.
     */
    public int swipeDownRefresh;
    /**
     * eventKey and eventValue only have getters, so they read 0 and null until assigned through
     * the fields.
     */
    public int eventKey;
    public String eventValue;

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isShowDefaultTitle() {
        return showDefaultTitle;
    }

    public boolean isSupportNetwrokCache() {
        return supportNetwrokCache;
    }

    public boolean isTabPage() {
        return isTabPage;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Accepts any string, including null, replacing the secondarypage default.
     */
    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }

    public int getEventKey() {
        return eventKey;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Plain assignment; the uri is not parsed or checked here.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCss() {
        return this.css;
    }

    public String getCssSelector() {
        return this.cssSelector;
    }

    public int getStyle() {
        return this.style;
    }

    public String getOrigTabId() {
        return origTabId;
    }

    /**
     * 获取该页面的层次
     *
     * @return 页面层次
     */
    public String getPageLevel() {
        return this.pageLevel;
    }

    /**
     * 获取返回标签Id
     *
     * @return return目标TabId
     */
    public String getReturnTabId() {
        return this.returnTabId;
    }

    public String getSearchRecommendUri() {
        return searchRecommendUri;
    }

    public String getSearchSchema() {
        return searchSchema;
    }

    public BaseDetailResponse.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public SpinnerInfo getSpinnerInfo() {
        return spinnerInfo;
    }

    public SpinnerItem getSpinnerItem() {
        return spinnerItem;
    }

    public String getStatKey() {
        return statKey;
    }

    public int getSwipeDownRefresh() {
        return swipeDownRefresh;
    }

    public List<StartupResponse.TabInfo> getTabInfo() {
        return tabInfo;
    }

    public TabPageType getTabStyle() {
        return tabStyle;
    }

    public String getTitle() {
        return title;
    }

    public TitleModel getTitleInfo() {
        return titleInfo;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUri() {
        return uri;
    }

    public boolean isHasExpandLayout() {
        return hasExpandLayout;
    }

    public boolean isNeedShowTitle() {
        return needShowTitle;
    }

    public BaseDetailResponse.DataFilterSwitch getDataFilterSwitch() {
        return dataFilterSwitch;
    }

    public void setSupportNetwrokCache(boolean supportNetwrokCache) {
        this.supportNetwrokCache = supportNetwrokCache;
    }

    public void setTabPage(boolean isTabPage) {
        this.isTabPage = isTabPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 0 until setFragmentID or applySource sets it.
     */
    public int getFragmentID() {
        return fragmentID;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSwipeDownRefresh(int swipeDownRefresh) {
        this.swipeDownRefresh = swipeDownRefresh;
    }

    public void setReturnTabId(String returnTabId) {
        this.returnTabId = returnTabId;
    }

    public void setOrigTabId(String origTabId) {
        this.origTabId = origTabId;
    }

    public String getDefaultSubTabId() {
        return defaultSubTabId;
    }

    public String getAnalyticID() {
        return analyticID;
    }

    public void setAnalyticID(String analyticID) {
        this.analyticID = analyticID;
    }

    public void setFragmentID(int fragmentID) {
        this.fragmentID = fragmentID;
    }

    public void setSpinnerItem(SpinnerItem spinnerItem) {
        this.spinnerItem = spinnerItem;
    }

    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
    }

    public void setNeedShowTitle(boolean needShowTitle) {
        this.needShowTitle = needShowTitle;
    }

    public void setTabStyle(TabPageType tabStyle) {
        this.tabStyle = tabStyle;
    }
}
