package com.huawei.appmarket.support.audio;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo2;
import unnamed.AudioPlayerManager;

/**
 * The audio play list of one subtype, in play order.
 */
public class AudioPlayListResponse extends BaseResponseBean {

    public List<AudioItem> list_;

    /**
     * The items of the response as play-list entries of the current item's subtype. Each entry
     * comes from AudioPlayerManager.createItem, so an item already known is the same object. Items
     * without a checksum or url are left out.
     */
    public static List<AppInfo2> toPlayList(AudioPlayListResponse response, AppInfo2 current) {
        List<AppInfo2> playList = new ArrayList<>();
        if (response == null || response.list_ == null || current == null) {
            return playList;
        }
        for (AudioItem audio : response.list_) {
            if (audio == null || audio.checksum_ == null || audio.url_ == null) {
                continue;
            }
            AppInfo2 item = AudioPlayerManager.getInstance().createItem(audio.packageName_, current.getSubType(),
                audio.checksum_, audio.url_);
            item.setDisplayName(audio.name_);
            item.setTitle(audio.name_);
            item.setDownloadUrl(audio.url_);
            item.setPriority(audio.duration_);
            item.setType(current.getType());
            playList.add(item);
        }
        return playList;
    }

    /**
     * One audio item: its checksum (its id), name, url, the package it belongs to and its length
     * in ms.
     */
    public static class AudioItem extends JsonBean {

        public String checksum_;

        public String name_;

        public String url_;

        public String packageName_;

        public int duration_;
    }
}
