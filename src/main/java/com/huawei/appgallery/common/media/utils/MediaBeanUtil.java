/*
 * Converts between a list of selected media beans and a map keyed by bean id that records each
 * bean's 1-based selection position. createSelectedMap builds that map. getOriginalMediaBeanList
 * turns it back into a list sorted in the order SelectedMediaInfo defines.
 */
package com.huawei.appgallery.common.media.utils;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaBeanUtil {
    public static HashMap<Integer,SelectedMediaInfo> createSelectedMap (List<OriginalMediaBean> beanList) {
        // A null list gives an empty map rather than null.
        if (beanList == null) {
            return new HashMap<Integer, SelectedMediaInfo>();
        }

        HashMap<Integer,SelectedMediaInfo> selectedMediaInfo = new HashMap<Integer, SelectedMediaInfo>();
        for (int i = 0;i < beanList.size();i++) {
            OriginalMediaBean mediaBean = beanList.get(i);
            SelectedMediaInfo media = new SelectedMediaInfo();
            // Positions are 1-based: the first bean gets index 1. Beans sharing an id overwrite
            // earlier ones, so the map keeps the last one with its later index.
            media.index = i + 1;
            media.originalMediaBean = mediaBean;
            selectedMediaInfo.put(mediaBean.get_id_(), media);
        }

        return selectedMediaInfo;
    }

    public static List<OriginalMediaBean> getOriginalMediaBeanList (Map<Integer,SelectedMediaInfo> selectedMediaInfoMap) {
        List<OriginalMediaBean> originalMediaBeans = new ArrayList<OriginalMediaBean>();
        // Copies the values into a fixed-size list so they can be sorted without touching the map.
        List<SelectedMediaInfo> selectedMediaInfos = Arrays.asList(selectedMediaInfoMap.values().toArray(new SelectedMediaInfo[selectedMediaInfoMap.size()]));
        // Sorting uses SelectedMediaInfo's natural ordering.
        Collections.sort(selectedMediaInfos);
        for (SelectedMediaInfo mediaInfo:selectedMediaInfos) {
            originalMediaBeans.add(mediaInfo.originalMediaBean);
        }

        return originalMediaBeans;
    }
}
