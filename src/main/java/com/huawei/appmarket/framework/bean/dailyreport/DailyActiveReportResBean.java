/*
 * Response bean that adds a result description string to the base response fields.
 */
package com.huawei.appmarket.framework.bean.dailyreport;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class DailyActiveReportResBean extends BaseResponseBean {
    public String resultDesc_;
}
