/*
 * Static entry points for the HMS push token, push reception and the marketing topic.
 * initPushService fetches the token on a worker thread and hands it to
 * FunctionManger.updatePushToken. It then reads the stored marketing setting, defaulting to true,
 * and subscribes to or unsubscribes from the AGC_MARKETING topic. Subscribe and unsubscribe write
 * the marketing_switch setting only when the HMS task succeeds. deletePushToken deletes the token
 * and then unsubscribes, while setAllPushSwitch turns push reception on or off without touching
 * the token or the topic.
 */
package com.huawei.agconnect.main.kit.push;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.common.base.BaseApplication;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

import unnamed.AppLogger2;
import unnamed.CompleteListener;
import unnamed.CompleteTask;
import unnamed.SettingsStore;
import unnamed.ThreadUtils;

/**
 * PushManager
 */
public final class PushManager {
    public static final String TAG = "PushManager";

    /**
     * 营销消息topic
     */
    public static final String SUBSCRIBE_TOPIC_MARKETING = "AGC_MARKETING";

    // 存储 push token 的 SP 及 key
    public static final String SP_KEY_PUSH_TOKEN = "push_token";
    /**
     * Setting key written true or false by the subscribe and unsubscribe callbacks once HMS
     * confirms the change.
     */
    public static final String SP_KEY_MARKETING_SWITCH = "marketing_switch";

    /**
     * 初始化 推送 服务
     */
    public static void initPushService() {
        // The token request runs on a background thread, so this method returns at once.
        getPushToken();
    }

    /**
     * 注销 Push Token
     */
    public static void deletePushToken() {
        AppLogger2.info(TAG, "enter deletePushToken");

        // The token calls run through ThreadUtils.execute, so failures are only logged and no
        // result reaches the caller; the app id and the HCM scope match those used in
        // getPushToken.
        ThreadUtils.execute(() -> {
            try {
                Context context = BaseApplication.getContext();
                String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                // Unsubscribing from the marketing topic follows only a successful delete; an
                // ApiException skips it.
                setMarketingSwitch(false);
                AppLogger2.info(TAG, "delete push token success.");
            } catch (ApiException e) {
                AppLogger2.error(TAG, "deletet push token failed.");
            }
        });
    }

    /**
     * Only toggles HMS message delivery; the token and topic subscription stay as they are, and
     * the result is only logged.
     */
    public static void setAllPushSwitch(boolean pushSwitch) {
        if (pushSwitch) {
            turnOnPush();
        } else {
            turnOffPush();
        }
    }

    /**
     * Maps the boolean to a subscribe or an unsubscribe on the marketing topic; the stored
     * marketing_switch changes only in their success callbacks.
     */
    public static void setMarketingSwitch(boolean marketingSwitch) {
        if (marketingSwitch) {
            subscribe(SUBSCRIBE_TOPIC_MARKETING);
        } else {
            unsubscribe(SUBSCRIBE_TOPIC_MARKETING);
        }
    }

    /**
     * Returns an empty string when nothing is stored under push_token.
     */
    public static String getPushTokenFromSp() {
        return SettingsStore.getString(SP_KEY_PUSH_TOKEN, "", "300006");
    }

    public static void getPushToken() {
        AppLogger2.info(TAG, "enter getPushToken");

        ThreadUtils.execute(() -> {
            try {
                Context context = BaseApplication.getContext();
                String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                // An empty token stops the flow, so neither the token update nor the marketing
                // subscription runs.
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");

                if (TextUtils.isEmpty(token)) {
                    AppLogger2.error(TAG, "get token from push server is null");
                    return;
                }

                AppLogger2.info(TAG, "getPushToken successful");
                // 更新 push token，token 更新的方法在：AgcPushService：onNewToken
                FunctionManger.updatePushToken(token);

                // 读取营销推送开关，并据此订阅或取消订阅营销消息
                boolean marketingSwitch = SettingsStore
                        .getBoolean("agc.app.setting.push.marketing.enable", true,
                                "100003");
                // Uses the same setting key that the push payload check in AgcPushService
                // requires; with the default of true, the topic is subscribed unless false has
                // been stored.
                setMarketingSwitch(marketingSwitch);
            } catch (ApiException e) {
                AppLogger2.error(TAG, "get push token failed");
            }
        });
    }

    /**
     * 停止接收推送消息
     */
    public static void turnOffPush() {
        // The completion listener logs the exception message on failure, and nothing is retried.
        HmsMessaging.getInstance(BaseApplication.getContext()).turnOffPush()
                .addOnCompleteListener((CompleteListener<Void>) task -> {
                    if (task.isSuccessful()) {
                        AppLogger2.info(TAG, "turnOffPush Complete");
                    } else {
                        AppLogger2.error(TAG, "turnOffPush failed: ret=" + task.getException().getMessage());
                    }
                });
    }

    /**
     * 开始接收推送消息
     */
    public static void turnOnPush() {
        HmsMessaging.getInstance(BaseApplication.getContext()).turnOnPush()
                .addOnCompleteListener((CompleteListener<Void>) task -> {
                    if (task.isSuccessful()) {
                        AppLogger2.info(TAG, "turnOnPush Complete");
                    } else {
                        AppLogger2.error(TAG, "turnOnPush failed: ret= " + task.getException().getMessage());
                    }
                });
    }

    /**
     * 订阅topic
     *
     * @param topic topic
     */
    public static void subscribe(final String topic) {
        // Exceptions thrown while starting the subscription are caught and logged rather than
        // rethrown.
        try {
            CompleteTask<Void> task = HmsMessaging.getInstance(BaseApplication.getContext()).subscribe(topic);
            task.addOnCompleteListener((CompleteListener<Void>) subscribeTask -> {
                if (subscribeTask.isSuccessful()) {
                    // subscribe success
                    AppLogger2.debug(TAG, "subscribe completed, topic:" + topic);
                    // Stored only after HMS confirms the subscription, so the saved flag follows
                    // the last successful change rather than the last request.
                    SettingsStore.putBoolean(SP_KEY_MARKETING_SWITCH, true, "300006");
                } else {
                    // subscribe failed
                    AppLogger2.error(TAG, "subscribe failed: ret=" + subscribeTask.getException().getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger2.error(TAG, "subscribe failed: exception=" + e.getMessage());
        }
    }

    /**
     * 取消订阅topic
     *
     * @param topic topic
     */
    public static void unsubscribe(final String topic) {
        try {
            CompleteTask<Void> task = HmsMessaging.getInstance(BaseApplication.getContext()).unsubscribe(topic);
            task.addOnCompleteListener((CompleteListener<Void>) unsubscribeTask -> {
                if (unsubscribeTask.isSuccessful()) {
                    // unsubscribe success
                    AppLogger2.debug(TAG, "unsubscribe complete topic:" + topic);
                    // As with subscribe, the flag turns false only after HMS confirms the
                    // unsubscribe.
                    SettingsStore.putBoolean(SP_KEY_MARKETING_SWITCH, false, "300006");
                } else {
                    // unsubscribe failed
                    AppLogger2.error(TAG, "unsubscribe failed: ret=" + unsubscribeTask.getException().getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger2.error(TAG, "unsubscribe failed: exception=" + e.getMessage());
        }
    }
}
