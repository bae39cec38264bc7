/*
 * Starts update checks through the update SDK and turns the SDK's callbacks into calls on a
 * CheckUpdateListener. A check method first stores the context and listener in fields, sets the
 * service zone from the saved country code, and then passes this object to the SDK as its
 * callback. The callbacks later read those fields, so a check method must run before them.
 * SettingsStore holds the check interval in days and the newest known market version code:
 * onUpdateInfo writes both, autoCheckUpdate reads the interval and hasNewAppVersion compares the
 * version with the installed one.
 */
package com.huawei.agconnect.main.kit.update;

import android.content.Context;
import android.content.Intent;

import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import unnamed.AppLogger2;
import unnamed.AppUtils;
import unnamed.SettingsStore;
import unnamed.StringUtils;

public final class UpdateManager implements CheckUpdateCallBack {
    public static final String TAG = "CheckUpdateCallBackImpl";

    /**
     * Compared with the "buttonstatus" extra in onUpdateInfo to report which dialog button was
     * tapped.
     */
    public static final int CLICK_CANCEL = 100;

    public static final int CLICK_COMFIRM = 101;

    public static final String DOWNLOAD_STATUS = "downloadStatus";

    /**
     * Both status values below make onUpdateInfo refresh the red point; only STATUS_NO_UPDATE_INFO
     * also resets the stored newest version.
     */
    public static final int STATUS_HAS_UPDATE_INFO = 7;

    public static final int STATUS_NO_UPDATE_INFO = 3;

    /**
     * Fallback for every int extra read here, so a missing extra shows up as -99 in the logs and
     * never equals any status or button constant.
     */
    public static final int UPDATE_KEY_DEFAULT_STATUS = -99;

    // 升级检测间隔天数
    public static final int UPDATE_INTERVAL_DAYS = 7;

    public static final String INSTALL_STATUS = "installState";

    public static final String INSTALL_TYPE = "installType";

    /**
     * Overwritten by each check call; onUpdateInfo passes it to showUpdateDialog, so the dialog
     * uses the context of the most recent check.
     */
    public Context mContext;

    /**
     * Set even when the context is null, but in that case no check starts and no callback arrives.
     */
    public CheckUpdateListener mListener;

    /**
     * Automatic client check that honours the stored interval unless the service zone changed
     * since the last run. With a null context it returns without notifying the listener.
     */
    public void autoCheckUpdate(Context context, CheckUpdateListener listener) {
        mContext = context;
        mListener = listener;
        if (context == null) {
            return;
        }
        // 默认7天更新一次
        int days = SettingsStore.getInt("checkUpdateMinDay", UPDATE_INTERVAL_DAYS, "300011");
        String serviceCountryCode = LoginSharePreUtil.getInstance().getServiceCountryCode();
        if (!StringUtils.isEmpty(serviceCountryCode)) {
            UpdateSdkAPI.setServiceZone(serviceCountryCode);
            // The old zone is read before the new one is written, so the comparison below sees the
            // previous value.
            String lastServiceZone = SettingsStore.getStringFromStore("lastServiceZone", "", "300011");
            SettingsStore.setStringInStore("lastServiceZone", serviceCountryCode, "300011");
            // Example: stored "CN", current "DE" gives days 0 and forces a check now. On a first
            // run the stored zone is empty and the interval stays as it is.
            if (!StringUtils.isEmpty(lastServiceZone)
                    && !serviceCountryCode.equals(lastServiceZone)) {
                days = 0;
            }
        }
        try {
            // 检测客户端更新
            UpdateSdkAPI.checkClientOTAUpdate(context, this, false, days, false);
        } catch (IllegalStateException iexception) {
            AppLogger2.info(TAG, "checkClientOTAUpdate udpate sdk has exception.");
            if (mListener != null) {
                mListener.onUpdateFinish();
            }
        } catch (Exception exception) {
            AppLogger2.info(TAG, "checkClientOTAUpdate udpate sdk has other exception.");
            if (mListener != null) {
                mListener.onUpdateFinish();
            }
        }
    }

    /**
     * 判断应用市场是否有比本地更新的版本
     */
    public static boolean hasNewAppVersion() {
        long localVersionCode = SettingsStore.getLong("newestVersionCode", 0, "300011");
        return localVersionCode
                > AppUtils.getVersionCode(ApplicationWrapper.getInstance().getContext());
    }

    /**
     * Manual market check with no interval, and the zone is not recorded, so it does not affect
     * autoCheckUpdate's zone-change test.
     */
    public void manualCheckAppUpdate(Context context, CheckUpdateListener listener) {
        mContext = context;
        mListener = listener;
        if (context == null) {
            return;
        }
        String serviceCountryCode = LoginSharePreUtil.getInstance().getServiceCountryCode();
        if (!StringUtils.isEmpty(serviceCountryCode)) {
            UpdateSdkAPI.setServiceZone(serviceCountryCode);
        }
        try {
            // 检测应用市场更新
            UpdateSdkAPI.checkAppUpdate(context, this, false, false);
        } catch (IllegalStateException iexception) {
            AppLogger2.info(TAG, "checkAppUpdate udpate sdk has exception.");
            if (mListener != null) {
                mListener.onUpdateFinish();
            }
        } catch (Exception exception) {
            AppLogger2.info(TAG, "checkAppUpdate udpate sdk has other exception.");
            if (mListener != null) {
                mListener.onUpdateFinish();
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            int downloadCode = safeIntent.getIntExtra(DOWNLOAD_STATUS, UPDATE_KEY_DEFAULT_STATUS);
            int installState = safeIntent.getIntExtra(INSTALL_STATUS, UPDATE_KEY_DEFAULT_STATUS);
            int installType = safeIntent.getIntExtra(INSTALL_TYPE, UPDATE_KEY_DEFAULT_STATUS);
            AppLogger2.info(TAG,"onMarketInstallInfo installState: " + installState + ",installType: "
                    + installType + ",downloadCode: " + downloadCode);
        }
        if (mListener != null) {
            mListener.onUpdateFinish();
        }
    }

    @Override
    public void onMarketStoreError (int responseCode) {
        AppLogger2.error(TAG,"onMarketStoreError responseCode: " + responseCode);
        if (mListener != null) {
            mListener.onUpdateFinish();
        }
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        AppLogger2.info(TAG, "onUpdateInfo");
        if (mListener != null) {
            mListener.onUpdateFinish();
        }
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        int status = safeIntent.getIntExtra("status", UPDATE_KEY_DEFAULT_STATUS);
        int failcode = safeIntent.getIntExtra("failcause", UPDATE_KEY_DEFAULT_STATUS);
        int buttonStatus = safeIntent.getIntExtra("buttonstatus", UPDATE_KEY_DEFAULT_STATUS);
        // Any other button value, including the -99 default, reports nothing.
        if(buttonStatus == CLICK_CANCEL){
            AnalyticsManager.getInstance().reportClickEvent("check_upgrade_cancel","Owner");
        } else if(buttonStatus == CLICK_COMFIRM){
            AnalyticsManager.getInstance().reportClickEvent("check_upgrade_confirm","Owner");
        }
        String failReason = safeIntent.getStringExtra("failreason");
        // 用户是否取消了强制升级
        boolean isExit = safeIntent.getBooleanExtra("compulsoryUpdateCancel", false);
        AppLogger2.info(TAG,"onUpdateInfo status: " + status + ",failcode: "
                + failcode + ",isExit: " + isExit + ",failReason: " + failReason);
        // A cancelled forced update stores interval 0 and returns early, skipping the red point
        // and the reset to 7 below.
        if (isExit) {
            // 用户取消强制升级，将升级检测周期设为0天
            SettingsStore.setInt("checkUpdateMinDay", 0, "300011");
            mListener.onForceUpdateCanceled();
            return;
        }

        // 发现新版本时，返回ApkUpgradeInfo对象，否则返回null
        Serializable info = safeIntent.getSerializableExtra("updatesdk_update_info");
        // Only an ApkUpgradeInfo payload counts as a new version; its code is saved for
        // hasNewAppVersion before the dialog is shown.
        if (info instanceof ApkUpgradeInfo) {
            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
            // 保存检测到的应用市场版本
            SettingsStore.setLong("newestVersionCode", upgradeInfo.getVersionCode_(), "300011");
            UpdateSdkAPI.showUpdateDialog(mContext,upgradeInfo,false);
        }
        // 无更新时，记录的最新版本号与本地版本号一致
        if (status == STATUS_NO_UPDATE_INFO) {
            SettingsStore.setLong("newestVersionCode",
                    AppUtils.getVersionCode(ApplicationWrapper.getInstance().getContext()), "300011");
        }
        if (status == STATUS_NO_UPDATE_INFO || status == STATUS_HAS_UPDATE_INFO) {
            // 设置更新红点
            if (mListener != null) {
                mListener.setUpdateRedPoint();
            }
        }
        // 设为检测周期为7天
        SettingsStore.setInt("checkUpdateMinDay", UPDATE_INTERVAL_DAYS, "300011");
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
        AppLogger2.error(TAG,"onUpdateStoreError responseCode: " + responseCode);
        if (mListener != null) {
            mListener.onUpdateFinish();
        }
    }
}
