package com.huawei.appmarket.service.exposure.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.ArrayList;

/**
 * One exposure report of a card: the records of the items seen, with the card's layout id.
 */
public class ExposureDetail extends JsonBean {

    public ArrayList<ExposureDetailInfo> detailInfos;

    public String layoutId;

    public int step;

    public long ts = System.currentTimeMillis();

    public ExposureDetail() {
    }

    public ExposureDetail(ArrayList<ExposureDetailInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }

    public ArrayList<ExposureDetailInfo> getDetailInfos() {
        return detailInfos;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
