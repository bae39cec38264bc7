package com.huawei.appmarket.framework.bean.dailyreport;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import unnamed.ResponseBeanFactory;

/**
 * The daily active report: sent once a day (and on the given call types) while the user has
 * agreed to the agreement. Its answer is a {@link DailyActiveReportResBean}.
 */
public class DailyActiveReportReqBean extends BaseRequestBean {

    public static final String APIMETHOD = "client.dailyActiveReport";

    static {
        ResponseBeanFactory.register(APIMETHOD, DailyActiveReportResBean.class);
    }

    /**
     * What triggered the report (for example the app start or the daily timer).
     */
    public String callType_;

    public DailyActiveReportReqBean(String callType) {
        setMethod(APIMETHOD);
        callType_ = callType;
    }
}
