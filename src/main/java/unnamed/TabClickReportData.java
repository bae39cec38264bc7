package unnamed;

import java.util.LinkedHashMap;

/**
 * What a tab click reports: the tab's id and name and the service type of the page.
 */
public class TabClickReportData {

    private final String tabId;

    private final String tabName;

    private final String serviceType;

    private TabClickReportData(Builder builder) {
        this.tabId = builder.tabId;
        this.tabName = builder.tabName;
        this.serviceType = builder.serviceType;
    }

    /**
     * The event's parameters; values that are not set are left out.
     */
    public LinkedHashMap<String, String> toParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (tabId != null) {
            params.put("tabId", tabId);
        }
        if (tabName != null) {
            params.put("tabName", tabName);
        }
        if (serviceType != null) {
            params.put("service_type", serviceType);
        }
        return params;
    }

    public static class Builder {
        private String tabId;

        private String tabName;

        private String serviceType;

        public Builder setTabId(String tabId) {
            this.tabId = tabId;
            return this;
        }

        public Builder setTabName(String tabName) {
            this.tabName = tabName;
            return this;
        }

        public Builder setServiceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public TabClickReportData build() {
            return new TabClickReportData(this);
        }
    }
}
