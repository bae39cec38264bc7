/*
 * Reads and writes the settings switches (all push, app-state push, marketing, star-rating push,
 * experience improvement) across three places: the app-level SettingsStore, a per-user JSON row in
 * UserSettingsTable, and the static settingMap that FunctionManger.updateSettings receives. Every
 * setter writes the store, and touches the table only when LoginSharePreUtil reports a non-empty
 * user id. Every switch getter reads the store when no user id is present and the table otherwise.
 * handleOutsideChinaScene uses the account's country code to choose between copying store values
 * to the table and cloud, or turning every switch off. Because settingMap is shared and mutable,
 * each updateSettings call sends the whole map as it stands, including keys changed by earlier
 * calls.
 */
package com.huawei.agconnect.main.settings;

import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_ENABLE;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_MARKETING_SWITCH;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_USER_COMMENT_STAR;
import static com.huawei.agconnect.main.settings.SettingConstants.SWICH_STATUS_CLOSE;
import static com.huawei.agconnect.main.settings.SettingConstants.SWICH_STATUS_OPEN;
import static com.huawei.agconnect.main.settings.SettingConstants.USER_COMMENT_STAR_ALL_CLOSE;
import static com.huawei.agconnect.main.settings.SettingConstants.USER_COMMENT_STAR_DEFAULT;

import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.appmessaging.AppMessagingManager;
import com.huawei.agconnect.main.kit.crash.CrashManager;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.agconnect.main.kit.push.PushManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.common.base.BaseApplication;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.EncryptOption;
import unnamed.SettingsStore;
import unnamed.StringUtils;

/**
 * 管理Setting相关功能的类
 *
 */
public final class SettingManager {

    public static final String TAG = "SettingManager";
    /**
     * FunctionManger的Setting字典
     */
    public static Map<String, String> settingMap = new HashMap<>();

    static {
        // Every switch starts open and the star list starts at all five ratings, so a push made
        // before a key has been set sends that key as enabled.
        settingMap.put(SETTING_KEY_PUSH_ENABLE, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_MARKETING_SWITCH, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_USER_COMMENT_STAR, USER_COMMENT_STAR_DEFAULT);
        settingMap.put(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, SWICH_STATUS_OPEN);
    }

    /**
     * 将全局的推送开关关闭
     */
    public static void closeAllPushSwitch() {
        // The setters get the sync flag false so none of them sends on its own; the four push keys
        // are then put into settingMap and sent in one updateSettings call. The
        // experience-improvement entry keeps whatever value it already had.
        setAllPushSwitch(false);
        setPushAppStatusSwitch(false, false);
        setMarketingSwitch(false, false);
        setUserCommentStarSwitch(USER_COMMENT_STAR_ALL_CLOSE, false);
        settingMap.put(SETTING_KEY_PUSH_ENABLE, SWICH_STATUS_CLOSE);
        settingMap.put(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, SWICH_STATUS_CLOSE);
        settingMap.put(SETTING_KEY_PUSH_MARKETING_SWITCH, SWICH_STATUS_CLOSE);
        settingMap.put(SETTING_KEY_PUSH_USER_COMMENT_STAR, USER_COMMENT_STAR_ALL_CLOSE);
        FunctionManger.updateSettings(settingMap);
    }

    /**
     * 将全局推送开关打开
     */
    public static void openAllPushSwitchs() {
        // Mirror of closeAllPushSwitch; the star list goes back to the full default "1,2,3,4,5",
        // not to any earlier user choice.
        setAllPushSwitch(true);
        setPushAppStatusSwitch(true, false);
        setMarketingSwitch(true, false);
        setUserCommentStarSwitch(USER_COMMENT_STAR_DEFAULT, false);
        settingMap.put(SETTING_KEY_PUSH_ENABLE, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_MARKETING_SWITCH, SWICH_STATUS_OPEN);
        settingMap.put(SETTING_KEY_PUSH_USER_COMMENT_STAR, USER_COMMENT_STAR_DEFAULT);
        FunctionManger.updateSettings(settingMap);
    }

    /**
     * 删除所有数据
     */
    public static void deleteSettingData() {
        // Empties the table for every uid, not only the current user; values in SettingsStore are
        // not touched.
        UserSettingsTable.getInstance().clearTable();
    }

    /**
     * 获取支持的用户评分开关对应的值
     *
     * @param switchList 评分开关的list
     * @return 返回评分开关对应的值
     */
    public static String getUserCommentStarsValue(List<HwSwitch> switchList) {
        StringBuffer stringBuffer = new StringBuffer("");
        // A null list gives the empty string, whereas an empty list or one with nothing checked
        // falls through to "0" (USER_COMMENT_STAR_ALL_CLOSE).
        if (switchList == null) {
            return "";
        }
        // Each checked switch adds its tag, cast to String, plus a comma: switches tagged "1" to
        // "5" with only "1" and "5" checked build "1,5,", which becomes "1,5" once the trailing
        // comma is removed.
        for (HwSwitch hwSwitch : switchList) {
            if (hwSwitch.isChecked()) {
                stringBuffer.append((String) hwSwitch.getTag());
                stringBuffer.append(",");
            }
        }
        // 长度大于0时去掉末尾的逗号,否则所有开关都是关闭情况
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            return stringBuffer.toString();
        }
        return USER_COMMENT_STAR_ALL_CLOSE;
    }

    /**
     * 获取支持的用户评分开关对应的值
     *
     * @return 返回最新的值
     */
    public static String getUserCommentSatrSwitchValue() {
        // With no user id the value comes from the store with an empty default; otherwise it comes
        // from the user's JSON row, which also gives the empty string when the row or key is
        // missing.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!StringUtils.isNotNullOrEmpty(curUserId)) {
            return SettingsStore.getStringFromApp(SETTING_KEY_PUSH_USER_COMMENT_STAR, "", "100003");
        }
        return UserSettingsTable.getInstance().getUserCommentStarSwitch(curUserId);
    }

    /**
     * 判断本机是否为中国地区
     *
     * @return 国家码是否是CN
     */
    public static boolean isChinaRegionOnSystem() {
        // Uses the default locale's country code; a locale with no country gives an empty string
        // and so false.
        Locale locale = Locale.getDefault();
        String countryOfSystem = locale.getCountry();
        return "CN".equals(countryOfSystem);
    }

    /**
     * 判断用户是否为中国地区
     *
     * @return 国家码是否是CN
     */
    public static boolean isUserRegInChina() {
        // Unlike isChinaRegionOnSystem, this checks the country code saved for the logged-in
        // account, so the device locale plays no part and a null code gives false.
        String country = LoginSharePreUtil.getInstance().getCountryCode();
        return "CN".equals(country);
    }

    /**
     * 获取全局推送开关的状态
     *
     * @return 状态
     */
    public static boolean isAllPushSwitchOn() {
        // Defaults differ between the two sources: the store defaults to true, but the table
        // treats a missing row or key as closed, so a logged-in user with no stored row reads
        // false.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!StringUtils.isNotNullOrEmpty(curUserId)) {
            return SettingsStore.getBoolean(SETTING_KEY_PUSH_ENABLE, true, "100003");
        }
        return UserSettingsTable.getInstance().getAllPushSwitch(curUserId);
    }

    /**
     * 获取推送应用状态开关的状态
     *
     * @return 状态
     */
    public static boolean isPushAppStatusSwitchOn() {
        // Same source choice and defaults as isAllPushSwitchOn: true from the store when not
        // logged in, false for a logged-in user with nothing stored.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!StringUtils.isNotNullOrEmpty(curUserId)) {
            return SettingsStore.getBoolean(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, true, "100003");
        }
        return UserSettingsTable.getInstance().getAppStatusSwitch(curUserId);
    }

    /**
     * 获取营销开关的状态
     *
     * @return 状态
     */
    public static boolean isMarketingSwitchOn() {
        // Same source choice and defaults as isAllPushSwitchOn.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!StringUtils.isNotNullOrEmpty(curUserId)) {
            return SettingsStore.getBoolean(SETTING_KEY_PUSH_MARKETING_SWITCH, true, "100003");
        }
        return UserSettingsTable.getInstance().getMarketingSwitch(curUserId);
    }

    /**
     * 获取反馈用户体验的开关状态
     *
     * @return 状态
     */
    public static boolean isUserExperienceSwitchOn() {
        // Same source choice and defaults as isAllPushSwitchOn.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!StringUtils.isNotNullOrEmpty(curUserId)) {
            return SettingsStore.getBoolean(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, true, "100003");
        }
        return UserSettingsTable.getInstance().getExperienceSwitch(curUserId);
    }

    /**
     * 关闭所有设置相关的开关
     */
    public static void closeAllSwitch() {
        // Like closeAllPushSwitch, but it also turns off the experience switch, which passes false
        // to the analytics, APM and crash managers. It never writes settingMap or calls
        // FunctionManger, so nothing is sent to the cloud from here.
        setAllPushSwitch(false);
        setPushAppStatusSwitch(false, false);
        setMarketingSwitch(false, false);
        setUserCommentStarSwitch(USER_COMMENT_STAR_ALL_CLOSE, false);
        setUserExperienceSwitch(false, false);
    }

    /**
     * 初始化Setting相关数据
     */
    public static void handleOutsideChinaScene() {
        // Analytics is initialised on both paths before any switch is applied.
        AnalyticsManager.getInstance().init(BaseApplication.getContext());
        // For an account with country code CN the order matters: the store is copied into the
        // table, then syncDataToCloud checks the table's syn flag, and only then are push, remote
        // config and in-app messaging started. Any other country turns every switch off and calls
        // updateRemoteConfig2Sp.
        if (SettingManager.isUserRegInChina()) {
            /* 将SP中的数据同步到本地数据库 */
            SettingManager.syncDataToDbFromSp();
            /* 将本地的数据同步到云侧 */
            SettingManager.syncDataToCloud();
            /* 对Push的初始化操作 */
            PushManager.initPushService();
            RemoteConfigManager.getInstance().fetchConfigFromServer();
            AppMessagingManager.setFetchMessageEnabled(true);
        } else {
            SettingManager.closeAllSwitch();
            FunctionManger.updateRemoteConfig2Sp();
        }
    }

    /**
     * 初始化UserTeam信息到SettingTable中
     */
    public static void initTeamInfo2SettingDb() {
        // If UserInfoTable has no entry for the user, nothing is written. saveTeamId also returns
        // without writing when the user has no settings row yet.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        UserInfoEntity infoEntity = UserInfoTable.getInstance().get(curUserId);
        if (infoEntity == null) {
            return;
        }
        String curTeamId = infoEntity.getTeamId();
        UserSettingsTable.getInstance().saveTeamId(curUserId, curTeamId);
    }

    /**
     * 将开关从SP中同步到本地数据库
     */
    public static void syncDataToDbFromSp() {
        initTeamInfo2SettingDb();
        // 同步开关的值从sp到数据库
        setAllPushSwitch(SettingsStore.getBoolean(SETTING_KEY_PUSH_ENABLE, true, "100003"));
        // Each value is read from the store and passed back through its setter with the sync flag
        // false. The table row is written only when a user id exists, and some setters also
        // forward the value to PushManager or to the analytics, APM and crash managers.
        setPushAppStatusSwitch(SettingsStore.getBoolean(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, true, "100003"), false);
        setMarketingSwitch(SettingsStore.getBoolean(SETTING_KEY_PUSH_MARKETING_SWITCH, true, "100003"), false);
        setUserCommentStarSwitch(SettingsStore.getStringFromApp(SETTING_KEY_PUSH_USER_COMMENT_STAR, USER_COMMENT_STAR_DEFAULT, "100003"), false);
        setUserExperienceSwitch(SettingsStore.getBoolean(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, true, "100003"), false);
    }

    /**
     * 将本地的数据同步到云测的操作
     */
    public static void syncDataToCloud() {
        // Uploads only when the user's row lacks syn "1"; a missing row counts as not synced. The
        // uploaded values are read from the store, not from the table.
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (!UserSettingsTable.getInstance().isSyncToCloud(curUserId)) {
            syncDataToCloudFromSp();
        }
    }

    /**
     * 将开关同步到云侧
     */
    public static void syncDataToCloudFromSp() {
        // Leaves settingMap and the cloud untouched unless the account's country code is CN.
        if (!isUserRegInChina()) {
            return;
        }
        // 同步开关的值到云侧
        settingMap.put(SETTING_KEY_PUSH_ENABLE, SettingsStore.getBoolean(SETTING_KEY_PUSH_ENABLE, true, "100003") ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
        // All five keys are refreshed from the store, with booleans turned into "true" or "false"
        // and the star list taken as stored (default "1,2,3,4,5"), so the single updateSettings
        // call carries a complete, current map.
        settingMap.put(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, SettingsStore.getBoolean(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, true, "100003") ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
        settingMap.put(SETTING_KEY_PUSH_MARKETING_SWITCH, SettingsStore.getBoolean(SETTING_KEY_PUSH_MARKETING_SWITCH, true, "100003") ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
        settingMap.put(SETTING_KEY_PUSH_USER_COMMENT_STAR, SettingsStore.getStringFromApp(SETTING_KEY_PUSH_USER_COMMENT_STAR, USER_COMMENT_STAR_DEFAULT, "100003"));
        settingMap.put(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, SettingsStore.getBoolean(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, true, "100003") ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
        FunctionManger.updateSettings(settingMap);
    }

    /**
     * 设置全局推送开关
     *
     * @param isSwitchOpen 开关状态
     */
    public static void setAllPushSwitch(boolean isSwitchOpen) {
        // The store is written whether or not a user is logged in. PushManager and the table are
        // updated only for a logged-in user, whereas setMarketingSwitch calls PushManager in every
        // case.
        SettingsStore.setBoolean(SETTING_KEY_PUSH_ENABLE, isSwitchOpen, "100003");
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils.isNotNullOrEmpty(curUserId)) {
            PushManager.setAllPushSwitch(isSwitchOpen);
            UserSettingsTable.getInstance().saveAllPushSwitch(curUserId, isSwitchOpen);
        }
    }

    /**
     * 设置推送应用状态开关
     *
     * @param isSwitchOpen             开关状态
     * @param isSyncValue2RemoteConfig 是否将配置上传给云测
     */
    public static void setPushAppStatusSwitch(boolean isSwitchOpen, boolean isSyncValue2RemoteConfig) {
        // The value reaches the cloud only when a user id exists and the flag is true. Callers
        // that change several switches pass false and send the map once themselves, as
        // closeAllPushSwitch does.
        SettingsStore.setBoolean(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, isSwitchOpen, "100003");
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils.isNotNullOrEmpty(curUserId)) {
            UserSettingsTable.getInstance().saveAppStatusSwitch(curUserId, isSwitchOpen);
            if (isSyncValue2RemoteConfig) {
                settingMap.put(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE, isSwitchOpen ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
                FunctionManger.updateSettings(settingMap);
            }
        }
    }

    /**
     * 设置营销开关的状态
     *
     * @param isSwitchOpen             开关状态
     * @param isSyncValue2RemoteConfig 是否将配置上传给云测
     */
    public static void setMarketingSwitch(boolean isSwitchOpen, boolean isSyncValue2RemoteConfig) {
        // PushManager is told before the store write and regardless of login.
        PushManager.setMarketingSwitch(isSwitchOpen);
        SettingsStore.setBoolean(SETTING_KEY_PUSH_MARKETING_SWITCH, isSwitchOpen, "100003");
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils.isNotNullOrEmpty(curUserId)) {
            UserSettingsTable.getInstance().saveMarketingSwitch(curUserId, isSwitchOpen);
            if (isSyncValue2RemoteConfig) {
                settingMap.put(SETTING_KEY_PUSH_MARKETING_SWITCH, isSwitchOpen ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
                FunctionManger.updateSettings(settingMap);
            }
        }
    }

    /**
     * 设置推送评分
     *
     * @param commentStarValue         评分值
     * @param isSyncValue2RemoteConfig 是否将配置上传给云测
     */
    public static void setUserCommentStarSwitch(String commentStarValue, boolean isSyncValue2RemoteConfig) {
        // The string is stored unchanged, so "0" (all off) and "" (from a null switch list) are
        // kept as they are in the store, the table and settingMap.
        SettingsStore.setStringAsync(SETTING_KEY_PUSH_USER_COMMENT_STAR, commentStarValue, "100003", new EncryptOption(0));
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils.isNotNullOrEmpty(curUserId)) {
            UserSettingsTable.getInstance().saveUserCommentStarSwitch(curUserId, commentStarValue);
            if (isSyncValue2RemoteConfig) {
                settingMap.put(SETTING_KEY_PUSH_USER_COMMENT_STAR, commentStarValue);
                FunctionManger.updateSettings(settingMap);
            }
        }
    }

    /**
     * 设置反馈用户体验的开关状态
     *
     * @param isSwitchOpen             开关状态
     * @param isSyncValue2RemoteConfig 是否将配置上传给云测
     */
    public static void setUserExperienceSwitch(boolean isSwitchOpen, boolean isSyncValue2RemoteConfig) {
        // Analytics, APM and crash reporting are toggled directly by this switch before the store
        // write, whether or not a user is logged in.
        AnalyticsManager.getInstance().setAnalyticsEnabled(isSwitchOpen);
        ApmsManager.getInstance().setApmsSwitch(isSwitchOpen);
        CrashManager.setCrashSwitch(isSwitchOpen);
        SettingsStore.setBoolean(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, isSwitchOpen, "100003");
        String curUserId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils.isNotNullOrEmpty(curUserId)) {
            UserSettingsTable.getInstance().saveExperienceSwitch(curUserId, isSwitchOpen);
            if (isSyncValue2RemoteConfig) {
                settingMap.put(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH, isSwitchOpen ? SWICH_STATUS_OPEN : SWICH_STATUS_CLOSE);
                FunctionManger.updateSettings(settingMap);
            }
        }
    }
}
