/*
 * Maps app and version codes to display strings and status-dot drawables. The three type getters
 * and getVersionStateDes build a string-resource name from a prefix and the code. They look it up
 * at run time with getIdentifier in the app's own package and return that string, or an empty
 * string when no such resource exists. getVersionDotState picks red, green or yellow by searching
 * comma-delimited code lists.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Context;

import com.huawei.connect.R;

public class AppInfoUtil {
    /**
     * Codes are wrapped in commas and searched with contains, so ",1," matches the 1 entry but not
     * 101; red is checked before green, and a code in neither list falls through to yellow.
     */
    public static final String RED_STATE = ",-4,99999,0,2,-1,1,-2,300,301,";
    public static final String YELLOW_STATE = ",3,62,-999,999,-995,9998,";
    public static final String GREEN_STATE = ",101,102,103,104,105,302,201,1011,101301,";

    public static final String ADAPTER_TYPE_STATE = "IDS_app_adapter_type_";
    public static final String RELEASE_TYPE_STATE = "IDS_release_type_";
    public static final String CATEGORY_TYPE = "IDS_app_type_";
    public static final String VERSION_STATE = "IDS_version_state_";

    public static final String RESOURCE_TYPE_STRING = "string";

    /**
     * 获取适配类型
     *
     * @param context     上下文
     * @param adapterType 适配类型
     * @return 描述
     */
    public static String getAppAdapterTypeDes(Context context, String adapterType) {
        int resID = context.getResources()
                .getIdentifier(ADAPTER_TYPE_STATE + adapterType, RESOURCE_TYPE_STRING,
                        context.getPackageName());
        // getIdentifier returns 0 when no resource has that name, for example an unknown adapter
        // type, and the caller then gets an empty string.
        if (resID != 0) {
            return context.getResources().getString(resID);
        }
        return "";
    }

    /**
     * 获取应用类型
     *
     * @param context      上下文
     * @param categoryType 分类类型
     * @return 描述
     */
    public static String getAppCategoryDes(Context context, String categoryType) {
        int resID = context.getResources()
                .getIdentifier(CATEGORY_TYPE + categoryType, RESOURCE_TYPE_STRING,
                        context.getPackageName());
        if (resID != 0) {
            return context.getResources().getString(resID);
        }
        return "";
    }

    /**
     * 发布类型
     *
     * @param context     上下文
     * @param releaseType 发布类型
     * @return 描述
     */
    public static String getReleaseTypeDes(Context context, int releaseType) {
        int resID = context.getResources()
                .getIdentifier(RELEASE_TYPE_STATE + releaseType, RESOURCE_TYPE_STRING,
                        context.getPackageName());
        if (resID != 0) {
            return context.getResources().getString(resID);
        }
        return "";
    }

    /**
     * 版本状态高亮
     *
     * @param state 版本状态
     * @return 图形资源
     */
    public static int getVersionDotState(int state) {
        if (RED_STATE.contains("," + state + ",")) {
            return R.drawable.status_circle_red;
        } else if (GREEN_STATE.contains("," + state + ",")) {
            return R.drawable.status_circle_green;
        } else {
            return R.drawable.status_circle_yellow;
        }
    }

    /**
     * 描述
     *
     * @param context 上下文
     * @param state   版本状态
     * @return 描述
     */
    public static String getVersionStateDes(Context context, int state) {
        String stateStr;
        // Resource names cannot contain a minus sign, so a negative state is written with an
        // underscore: -4 becomes "_4" and the name IDS_version_state__4, while 101 gives
        // IDS_version_state_101.
        if (state < 0) {
            stateStr = "_" + Math.abs(state);
        } else {
            stateStr = String.valueOf(state);
        }
        int resID = context.getResources().getIdentifier(VERSION_STATE + stateStr, RESOURCE_TYPE_STRING,
                context.getPackageName());
        if (resID != 0) {
            return context.getResources().getString(resID);
        }
        return "";
    }
}
