package com.huawei.agconnect.ui.stories.appanalyse;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis indicator help, parsed with Gson from the remote config value
 * agc_app_analysis_indicator_description: {"zhCnList": [{"name": ..., "description": ...}],
 * "enUsList": [...]}. A missing list reads as an empty one.
 */
public class AnalysisIndicatorBean {

    private List<AnalysisBean> zhCnList;

    private List<AnalysisBean> enUsList;

    public List<AnalysisBean> getZhCnList() {
        if (zhCnList == null) {
            zhCnList = new ArrayList<>();
        }
        return zhCnList;
    }

    public List<AnalysisBean> getEnUsList() {
        if (enUsList == null) {
            enUsList = new ArrayList<>();
        }
        return enUsList;
    }

    /**
     * One indicator: its name and what it measures.
     */
    public static class AnalysisBean {

        private String name;

        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
