package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.io.Serializable;

/**
 * One tab of a multi-tab page: what the tab's list fragment is built from.
 */
public class TabItem2 implements Serializable {

    private static final long serialVersionUID = 3211384530947101233L;

    public String tabId;
    public String tabName;
    public String uri;
    public String analyticId;
    public String origTabId;
    public String title;
    public String traceId;
    public String returnTabId;
    public boolean supportNetworkCache = true;
    public SpinnerItem spinnerItem;
    public BaseDetailResponse.DataFilterSwitch dataFilterSwitch;
    public int marginTop;
    public boolean tabPage = true;
    public int swipeDownRefresh;
    public boolean multiTab;
    public int fragmentId;

    public TabItem2() {
    }

    /**
     * A tab from the server's tab info: the tab id is also the uri its list requests.
     */
    public static TabItem2 fromTabInfo(StartupResponse.TabInfo info) {
        TabItem2 item = new TabItem2();
        item.tabId = info.getTabId();
        item.tabName = info.getTabName();
        item.title = info.getTabName();
        item.uri = info.getTabId();
        item.origTabId = info.getRealTabId();
        item.analyticId = info.getStatKey();
        item.marginTop = info.getMarginTop();
        item.swipeDownRefresh = info.getSwipeDownRefresh();
        item.multiTab = info.tabInfo_ != null && !info.tabInfo_.isEmpty();
        return item;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUri() {
        return uri;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public String getOrigTabId() {
        return origTabId;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getReturnTabId() {
        return returnTabId;
    }

    public boolean isSupportNetworkCache() {
        return supportNetworkCache;
    }

    public SpinnerItem getSpinnerItem() {
        return spinnerItem;
    }

    public void setSpinnerItem(SpinnerItem spinnerItem) {
        this.spinnerItem = spinnerItem;
    }

    public BaseDetailResponse.DataFilterSwitch getDataFilterSwitch() {
        return dataFilterSwitch;
    }

    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public boolean isTabPage() {
        return tabPage;
    }

    public int getSwipeDownRefresh() {
        return swipeDownRefresh;
    }

    public boolean isMultiTab() {
        return multiTab;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    @Override
    public String toString() {
        return "TabItem2{tabId=" + tabId + ", tabName=" + tabName + ", uri=" + uri + "}";
    }
}
