package com.huawei.appmarket.support.audio;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import unnamed.ResponseBeanFactory;

/**
 * Asks the store for the audio play list of one subtype, starting from the named item.
 */
public class AudioPlayListRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.getAudioPlayList";

    static {
        ResponseBeanFactory.register(APIMETHOD, AudioPlayListResponse.class);
    }

    public int subType_;

    public String name_;

    public AudioPlayListRequest(int subType, String name) {
        setMethod(APIMETHOD);
        this.subType_ = subType;
        this.name_ = name;
    }
}
