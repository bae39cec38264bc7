package com.huawei.appmarket.framework.bean.operreport;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import unnamed.ResponseBeanFactory;

/**
 * Reports a user operation on a page (for example a menu action of a list page) to the store.
 */
public class OperReportRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.operReport";

    static {
        ResponseBeanFactory.register(APIMETHOD, BaseResponseBean.class);
    }

    /**
     * Kind of operation, e.g. "1" for a page operation.
     */
    public String operType_;

    /**
     * The operation's value, e.g. the page's report key.
     */
    public String operValue_;

    public OperReportRequest() {
        setMethod(APIMETHOD);
    }

    public static OperReportRequest newInstance(String operType, String operValue, int serviceType) {
        OperReportRequest request = new OperReportRequest();
        request.operType_ = operType;
        request.operValue_ = operValue;
        request.setServiceType(serviceType);
        return request;
    }
}
