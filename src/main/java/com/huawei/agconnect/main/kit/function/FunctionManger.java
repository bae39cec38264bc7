/*
 * Calls cloud functions through AGConnectFunction and interprets their JSON replies to fetch a
 * file-server secret, register the push token together with the AAID, sync a remote config into
 * SettingsStore, and upload the user's settings. GsonUtils parses each reply value into a bean,
 * and only a ret code equal to FUNCTION_RET_CODE_OK counts as success. updatePushToken and
 * updateSettings do their work in a ThreadUtils task, since they read login state and getAaid
 * blocks. Results go to logs, SettingsStore or UserSettingsTable; only getFeedbackSecret reports
 * back, through its callback.
 */
package com.huawei.agconnect.main.kit.function;

import android.text.TextUtils;

import com.huawei.agconnect.function.AGConnectFunction;
import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.main.kit.function.bean.EncryptConfig;
import com.huawei.agconnect.main.kit.function.bean.FunctionResponseBase;
import com.huawei.agconnect.main.kit.function.bean.GetRemoteConfigResponse;
import com.huawei.agconnect.main.kit.function.bean.GetRemoteEncryptConfigResponse;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.settings.UserSettingsTable;
import com.huawei.common.base.BaseApplication;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.EncryptOption;
import unnamed.GsonUtils;
import unnamed.ResponseCallback;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.SuccessListener;
import unnamed.ThreadUtils;

/**
 * function manger
 *
 */
public class FunctionManger {
    public static final String TAG = "FunctionManager";
    /**
     * The longest wait in getAaid, in milliseconds (10 seconds).
     */
    public static final long GET_AAID_TIME_OUT = 10000L;

    /**
     * Get aaid
     *
     * @return aaid
     */
    public static String getAaid() {
        // Turns the asynchronous AAID request into a blocking call. Whichever listener fires
        // releases the latch, and the calling thread waits at most GET_AAID_TIME_OUT. The result
        // is "" when the task is null, fails, yields a null result or does not answer in time.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<String> atomicReference = new AtomicReference<>("");
        CompleteTask resultTask = HmsInstanceId.getInstance(BaseApplication.getContext()).getAAID();
        if (null == resultTask) {
            AppLogger.warn(TAG, "getAaid failed: resultTask is null");
            return "";
        }
        // The listeners may run on another thread; the AtomicReference and the latch make the id
        // they set visible to the waiting thread.
        resultTask.addOnSuccessListener((SuccessListener<AAIDResult>) aaidResult -> {
            if (null == aaidResult) {
                AppLogger.warn(TAG, "getAaid failed: aaidResult is null");
                countDownLatch.countDown();
                return;
            }
            atomicReference.set(aaidResult.getId());
            AppLogger.warn(TAG, "getAaid success:");
            countDownLatch.countDown();
        });

        resultTask.addOnFailureListener(e -> {
            AppLogger.warn(TAG, "getAaid failed:" + e.getMessage());
            countDownLatch.countDown();
        });
        boolean b;
        try {
            // b is false when the wait timed out. The method then returns whatever the reference
            // holds, normally still "".
            b = countDownLatch.await(GET_AAID_TIME_OUT, TimeUnit.MILLISECONDS);
            AppLogger.warn(TAG, "Is normal end " + b);
        } catch (InterruptedException e) {
            // An interrupted wait also falls through and returns the current value.
            AppLogger.warn(TAG, "countDownLatch meeting exception");
        }
        return atomicReference.get();
    }

    /**
     * Get the secret string of the feedback on the server申请到的feedback的秘钥
     *
     * @param callback callback
     */
    public static void getFeedbackSecret(final ResponseCallback callback) {
        AppLogger.info(TAG, "Enter getFeedbackSecret");
        if (null == callback) {
            AppLogger.warn(TAG, "callback is null");
            return;
        }
        // The callback gets (0, secret) only on success. Every failure gives (-1, ""): a failed
        // task, a null result, an unparsable reply or non-OK ret, missing configs, or an empty
        // secret. A null callback makes the method return before any call is made.
        AGConnectFunction function = AGConnectFunction.getInstance();
        function.wrap(FunctionConstants.FUNCTION_GET_REMOTE_ENCRYPT_CONFIG)
                .call()
                .addOnCompleteListener(task -> {
                    if (task != null && task.isSuccessful()) {
                        FunctionResult functionResult = task.getResult();
                        if (functionResult == null) {
                            AppLogger.warn(TAG, "functionResult is null");
                            callback.onResponse(-1, "");
                            return;
                        }
                        // getValue is the function's JSON reply text, which GsonUtils maps onto
                        // the response bean.
                        GetRemoteEncryptConfigResponse response = GsonUtils.getObject(functionResult.getValue(), GetRemoteEncryptConfigResponse.class);
                        if (null == response || null == response.getRet()
                                || response.getRet().getCode() != FunctionConstants.FUNCTION_RET_CODE_OK) {
                            AppLogger.warn(TAG, "get remote encrypt config from cloud function, response error");
                            callback.onResponse(-1, "");
                            return;
                        }
                        EncryptConfig configs = response.getConfigs();
                        if (null == configs) {
                            AppLogger.warn(TAG, "configs is null");
                            callback.onResponse(-1, "");
                            return;
                        }
                        // An empty secret is reported as a failure, so a 0 code always comes with
                        // a non-empty secret.
                        if (TextUtils.isEmpty(configs.getFileServerAppSecret())) {
                            AppLogger.warn(TAG, "can not get file server app secret");
                            callback.onResponse(-1, "");
                        } else {
                            callback.onResponse(0, configs.getFileServerAppSecret());
                        }
                    } else {
                        AppLogger.warn(TAG, "get remote encrypt config from cloud function failed");
                        callback.onResponse(-1, "");
                    }
                });
    }

    public static void updatePushToken(String pushToken) {
        // Runs off the caller's thread because getAaid can block for up to 10 seconds. Nothing is
        // sent when no user is logged in, and the AAID is sent even when a timeout left it empty.
        ThreadUtils.execute(() -> {
            CommonLoginInfo authHuaweiId = AccountUtils.getLoginUserInfo();
            if (null == authHuaweiId) {
                AppLogger.info(TAG, "update push token fail authHuaweiId is null");
                return;
            }
            String accessToken = authHuaweiId.getAccessToken();

            //获取 aaid
            String aaid = getAaid();
            Map<String, String> params = new HashMap<>();
            params.put(FunctionConstants.PARAMS_AT, accessToken);
            params.put(FunctionConstants.PARAMS_PUSH_TOKEN, pushToken);
            params.put(FunctionConstants.PARAMS_AAID, aaid);

            AGConnectFunction function = AGConnectFunction.getInstance();
            // The function receives at, pushToken and aaid. The outcome is only logged and nothing
            // is retried.
            CompleteTask<FunctionResult> functionResultTask = function.wrap(FunctionConstants.FUNCTION_UPDATE_PUSH_TOKEN).call(params);

            functionResultTask.addOnCompleteListener(task -> {
                if (null != task && task.isSuccessful()) {
                    FunctionResult functionResult = (FunctionResult)task.getResult();
                    FunctionResponseBase responseBean = GsonUtils.getObject(functionResult.getValue(), FunctionResponseBase.class);

                    if (null != responseBean && null != responseBean.getRet()) {
                        if (responseBean.getRet().getCode() == FunctionConstants.FUNCTION_RET_CODE_OK) {
                            AppLogger.info(TAG, "update push token success");
                        } else {
                            AppLogger.info(TAG, "update push token fail");
                        }
                    } else {
                        AppLogger.info(TAG, "update push token fail: RetBean is null");
                    }
                } else {
                    AppLogger.info(TAG, "update push token failed");
                }
            });
        });
    }

    /**
     * Sends the stored config tag and lets the reply decide what to store. For example, with no
     * stored tag, a reply with tag "t1" and non-empty configs saves tag t1, the configs and the
     * current time; the next call sends "t1", and a reply that again carries "t1" only refreshes
     * the time. A failed task, a null result, a non-OK ret, or a changed tag with empty configs
     * stores nothing. The request is issued on the caller's thread, and the reply is handled in
     * the listener.
     */
    public static void updateRemoteConfig2Sp() {

        String tag = SettingsStore.getStringFromApp("agc.app.oversea.remote.config.tag", "", "300007");

        Map<String, String> functionParams = new HashMap<>();
        functionParams.put(FunctionConstants.PARAMS_SETTINGS_TAG, tag);

        CompleteTask<FunctionResult> functionResultTask = AGConnectFunction.getInstance()
                .wrap(FunctionConstants.FUNCTION_GET_REMOTE_CONFIG)
                .call(functionParams);
        functionResultTask.addOnCompleteListener(task -> {
            if (null == task || !task.isSuccessful()) {
                AppLogger.warn(TAG,"get remote config from cloud function failed");
                return;
            }

            FunctionResult functionResult = (FunctionResult)task.getResult();
            if (functionResult == null) {
                return;
            }
            //获取Function函数调用的返回值
            GetRemoteConfigResponse response = GsonUtils.getObject(functionResult.getValue(), GetRemoteConfigResponse.class);

            if (null == response || null == response.getRet()
                    || response.getRet().getCode() != FunctionConstants.FUNCTION_RET_CODE_OK) {
                AppLogger.warn(TAG,"get remote config from cloud function, response error");
                return;
            }

            // One timestamp serves both storing paths, so the time entry marks the last reply that
            // was accepted.
            Long now = System.currentTimeMillis();
            String newTag = response.getTag();
            // A null newTag compares unequal here and falls through to the configs check.
            if (tag.equals(newTag)) {
                AppLogger.info(TAG,"tag not changed");
                SettingsStore.setLong("agc.app.oversea.remote.config.time", now, "300007");
                return;
            }

            String configs = response.getConfigs();
            if (StringUtils.isNullOrEmpty(configs)) {
                AppLogger.warn(TAG,"configs from cloud function is null");
                return;
            }

            // The tag and value are written only when the tag changed and configs are non-empty,
            // so the stored tag and value come from the same reply.
            SettingsStore.setStringAsync("agc.app.oversea.remote.config.tag", newTag, "300007",
                    new EncryptOption(0));
            SettingsStore.setStringAsync("agc.app.oversea.remote.config.value", configs, "300007",
                    new EncryptOption(0));
            SettingsStore.setLong("agc.app.oversea.remote.config.time", now, "300007");
        });
    }

    /**
     * Uploads the given settings map as JSON for the logged-in user and team. It then records in
     * UserSettingsTable whether the server accepted it: "1" for an OK ret, and "0" for a failed
     * task or a non-OK ret. A null result or a missing ret leaves the flag as it was. A missing
     * uid, team ID or JSON means nothing is sent or recorded.
     */
    public static void updateSettings(final Map<String, String> map) {
        /**
         * 记录用户在产品使用中的修改设置信息
         */
        ThreadUtils.execute(() -> {
            CommonLoginInfo authHuaweiId = AccountUtils.getLoginUserInfo();
            if (null == authHuaweiId) {
                AppLogger.info(TAG, "update settingsfail: authHuaweiId is null");
                return;
            }

            String accessToken = authHuaweiId.getAccessToken();
            // uid is not sent to the function; it only keys the sync flag that the listener
            // writes.
            String uid = LoginSharePreUtil.getInstance().getUserId();
            String teamID = UserInfoTable.getInstance().getTeamId();

            String settingJson = GsonUtils.objectToJson(map);

            if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(teamID) || StringUtils.isNullOrEmpty(settingJson)) {
                AppLogger.warn(TAG,"uid, teamId or settingJson is null");
                return;
            }

            Map<String, String> params = new HashMap<>();

            // The function receives at, teamId and settings.
            params.put(FunctionConstants.PARAMS_AT, accessToken);
            params.put(FunctionConstants.PARAMS_TEAM_ID, teamID);
            params.put(FunctionConstants.PARAMS_SETTINGS_VALUE, settingJson);

            AGConnectFunction function = AGConnectFunction.getInstance();
            //调用云函数
            CompleteTask<FunctionResult> functionResultTask = function.wrap(FunctionConstants.FUNCTION_UPDATE_SETTING).call(params);

            functionResultTask.addOnCompleteListener(task -> {
                if (null == task || !task.isSuccessful()) {
                    UserSettingsTable.getInstance().saveSyn(uid, "0");
                    AppLogger.warn(TAG,"update settings to cloud by function failed");
                    return;
                }

                FunctionResult functionResult = (FunctionResult)task.getResult();
                if (functionResult == null) {
                    return;
                }
                FunctionResponseBase responseBean = GsonUtils.getObject(functionResult.getValue(), FunctionResponseBase.class);

                if (null == responseBean || null == responseBean.getRet()) {
                    AppLogger.info(TAG, "update setting value fail: RetBean is null");
                    return;
                }

                if (FunctionConstants.FUNCTION_RET_CODE_OK == responseBean.getRet().getCode()) {
                    AppLogger.info(TAG, "update settings success");
                    UserSettingsTable.getInstance().saveSyn(uid, "1");
                } else {
                    AppLogger.info(TAG, "update settings failed");
                    UserSettingsTable.getInstance().saveSyn(uid, "0");
                }
            });
        });
    }
}
