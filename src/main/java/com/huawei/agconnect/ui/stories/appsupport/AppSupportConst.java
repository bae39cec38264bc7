/*
 * Holds the shared constants of the support pages: the path placed between the developer domain
 * and an icon path, category type codes 0 to 9 where 0 means all, and small numeric values.
 * getClassificationList gives the nine concrete categories without TYPE_ALL.
 * getClassificationNameMap pairs every type, TYPE_ALL included, with the same label strings the
 * filter buttons use.
 */
package com.huawei.agconnect.ui.stories.appsupport;

import android.content.res.Resources;

import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用支持常量类
 *
 */
public class AppSupportConst {
    /**
     * Inserted between the developer domain and an item's relative icon path when the adapter
     * builds an icon URL, giving domain + this prefix + path.
     */
    public static final String SERVICE_ICON_URL_PREFIX = "/consumer/cn/service/josp/agc/";

    public static final String DEFAULT_COUNTRY = "CN";

    public static final int DEFAULT_USER_TYPE = 1;

    /**
     * 分类类型
     */
    public static final int TYPE_ALL = 0;

    public static final int TYPE_BUILD = 1;

    public static final int TYPE_QUALITY = 2;

    public static final int TYPE_GROW = 3;

    public static final int TYPE_EARN = 4;

    public static final int TYPE_ANALYTICS = 5;

    public static final int TYPE_HUAWEI_CLOUD = 6;

    public static final int TYPE_TOOLS = 7;

    public static final int TYPE_DISTRIBUTE = 8;

    public static final int TYPE_CAPABILITY = 9;

    /**
     * 业务常量
     */
    public static final int HOT_SERVICE_SIZE_1 = 1;

    public static final int HOT_SERVICE_SIZE_2 = 2;

    public static final int HOT_SERVICE_SIZE_3 = 3;

    public static final int HOT_SERVICE_SIZE_4 = 4;

    public static final int HOT_SERVICE_SIZE_5 = 5;

    public static final int HOT_SERVICE_SIZE_6 = 6;

    public static final int EVEN_NUM = 2;

    public static final int HOT_FLAG = 1;

    /**
     * 获取所有分类
     *
     * @return 所有分类ID
     */
    public static List<Integer> getClassificationList() {
        // Lists the nine concrete categories in this fixed order, leaving out TYPE_ALL; the
        // wrapper makes the returned list read-only.
        List<Integer> types = Arrays.asList(TYPE_BUILD, TYPE_QUALITY, TYPE_GROW, TYPE_EARN, TYPE_ANALYTICS, TYPE_HUAWEI_CLOUD,
                TYPE_TOOLS, TYPE_DISTRIBUTE, TYPE_CAPABILITY);
        return Collections.unmodifiableList(types);
    }

    /**
     * 获取分类类型和名字的对应关系
     *
     * @return Map
     */
    public static Map<Integer, String> getClassificationNameMap() {
        // Builds a new map on each call from the application context's resources, so labels follow
        // the current locale; null Resources gives an empty map.
        Map<Integer, String> categoryNameMap = new HashMap<>();
        Resources res = BaseApplication.getContext().getResources();
        if (res == null) {
            return categoryNameMap;
        }
        // Ten entries, TYPE_ALL included, using the same strings as the filter buttons in
        // AppSupportBaseFragment.
        categoryNameMap.put(TYPE_ALL, res.getString(R.string.IDS_service_all));
        categoryNameMap.put(TYPE_BUILD, res.getString(R.string.IDS_service_build));
        categoryNameMap.put(TYPE_QUALITY, res.getString(R.string.IDS_service_quality));
        categoryNameMap.put(TYPE_GROW, res.getString(R.string.IDS_service_grow));
        categoryNameMap.put(TYPE_EARN, res.getString(R.string.IDS_service_earn));
        categoryNameMap.put(TYPE_ANALYTICS, res.getString(R.string.IDS_tab_app_analyse));
        categoryNameMap.put(TYPE_HUAWEI_CLOUD, res.getString(R.string.IDS_service_huaweicloud));
        categoryNameMap.put(TYPE_TOOLS, res.getString(R.string.IDS_service_tools));
        categoryNameMap.put(TYPE_DISTRIBUTE, res.getString(R.string.IDS_service_distribute));
        categoryNameMap.put(TYPE_CAPABILITY, res.getString(R.string.IDS_service_capability));
        return categoryNameMap;
    }
}
