/*
 * Pairs a RetBean result with a list of UsageConfigParameter entries; the setters store the given
 * references directly and the getters return them as held.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

import java.util.List;

public class UsageConfigResponseBean {
    public List<UsageConfigParameter> parameters;
    public RetBean ret;

    public List<UsageConfigParameter> getParameters() {
        return parameters;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setParameters(List<UsageConfigParameter> parameters) {
        this.parameters = parameters;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
