package com.huawei.appmarket.service.exposure.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * One item seen: its detail id, how long it was visible, where and in which layout.
 */
public class ExposureDetailInfo extends JsonBean {

    public String detailId;

    public long exposureTime;

    /** Position of the card in its list, -1 when unknown. */
    public int area = -1;

    public String layoutName;

    public ExposureDetailInfo() {
    }

    public ExposureDetailInfo(String detailId) {
        this.detailId = detailId;
    }

    public String getDetailId() {
        return detailId;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
}
