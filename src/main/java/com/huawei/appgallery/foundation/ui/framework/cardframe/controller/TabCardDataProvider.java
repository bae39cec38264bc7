/*
 * Extends the card data provider to keep the detail response and the request bean of a tab load
 * next to its card chunks. Both are plain public fields with getters and setters. clearCardChunks
 * drops them after the superclass clears its chunks, so a cleared provider reports null for both
 * until they are set again.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class TabCardDataProvider extends CardDataProvider {
    public BaseDetailResponse detailResponse;
    public RequestBean requestBean;

    public TabCardDataProvider(Context context) {
        super(context);
    }

    public void setDetailResponse(BaseDetailResponse detailResponse) {
        this.detailResponse = detailResponse;
    }

    @Override
    public void clearCardChunks() {
        super.clearCardChunks();
        detailResponse = null;
        requestBean = null;
    }

    public RequestBean getRequestBean() {
        return requestBean;
    }

    public BaseDetailResponse getDetailResponse() {
        return detailResponse;
    }

    public void setRequestBean(RequestBean requestBean) {
        this.requestBean = requestBean;
    }
}
