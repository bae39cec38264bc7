/*
 * Receives HMS push data messages, filters them, and turns accepted marketing messages into local
 * notifications. onMessageReceived parses the payload into a MessageBean. isShowNotification then
 * checks the marketing setting, the user's roles and the team country. scheduleHandleMessage waits
 * a random delay before sending the effective/records request. The record whose id matches the
 * recordId inside the message intent decides between one notification with the original intent and
 * one notification per effective app with an appId appended. Token refreshes go straight to
 * FunctionManger.updatePushToken.
 */
package com.huawei.agconnect.main.kit.push;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.huawei.agconnect.main.cloud.request.EffectiveRecordsRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveApp;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecord;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecordsResponseBean;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.agconnect.main.kit.push.bean.Data;
import com.huawei.agconnect.main.kit.push.bean.ExtParam;
import com.huawei.agconnect.main.kit.push.bean.LangBean;
import com.huawei.agconnect.main.kit.push.bean.MessageBean;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.common.base.BaseApplication;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLogger2;
import unnamed.GsonUtils;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.StringUtils2;

/**
 * 推送通道接收服务
 */
public class AgcPushService extends HmsMessageService {
    public static final String TAG = "AgcPushService";

    /**
     * 多语言处理
     *
     * @param multiLang 多语言key
     * @return String
     */
    private String getContentByLang(LangBean multiLang) {
        // Picks one LangBean field by the default locale's language code: zh gives the Chinese
        // text and ru the Russian text, and every other language, such as de, falls back to the
        // English text; a null bean gives an empty string.
        if (multiLang == null) {
            return "";
        }
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            return multiLang.getZhCn();
        } else if ("ru".equals(language)) {
            return multiLang.getRuRu();
        } else {
            return multiLang.getEnUs();
        }
    }

    /**
     * 从url中获取指定param的值
     *
     * @param url url地址
     * @param name param
     * @return String
     */
    private String getParamByUrl(String url, String name) {
        // The trailing & lets the pattern's closing & match even when the parameter is last in the
        // url; it is stripped from the result again below.
        url = url + "&";
        // Matches ? or & (with an optional #), then the given name, =, and an alphanumeric value
        // up to the next &; a value containing other characters such as - does not match, so an
        // empty string is returned. Example: page?recordId=ab12 becomes page?recordId=ab12&, the
        // match is ?recordId=ab12&, and the result is ab12.
        String tempParam = "(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})";
        Pattern pattern = Pattern.compile(tempParam);
        Matcher matcher = pattern.matcher(url);
        // Only the first match is used, because the loop returns on its first pass.
        while (matcher.find()) {
            String tempStr = matcher.group(0);
            tempStr = tempStr.split("=")[1].replace("&", "");
            return tempStr;
        }
        return "";
    }

    /**
     * 从intent数据中获取到recordId
     *
     * @param intentUri intentUri
     * @return String
     */
    private String getRecordIdFromIntentUri(String intentUri) {
        // The recordId sits inside the url query parameter of the intent URI, not in the intent
        // URI's own query, so it is read in two stages.
        Uri uri = Uri.parse(intentUri);
        String urlStr = uri.getQueryParameter("url");
        return getParamByUrl(urlStr, "recordId");
    }

    /**
     * 获取随机调起effective/records接口最大时间
     *
     * @return int
     */
    private int getTimeoutSecond() {
        // The remote config value wins when it is positive and fits in an int. Otherwise the local
        // config string is parsed, and an unparsable or missing local value gives 0, which the
        // caller treats as no delay.
        long value = RemoteConfigManager.getInstance()
                .getConfigValueAsLong("agc_app_push_cis_marketing_max_second");
        if (value > 0 && value <= 2147483647L) {
            return (int) value;
        }
        int timeout;
        try {
            timeout = Integer.parseInt(
                    RemoteConfigManager.getInstance().getLocalConfig("agc_app_push_cis_marketing_max_second"));
        } catch (NumberFormatException e) {
            timeout = 0;
            AppLogger2.error(TAG, "string 2 long error");
        }
        return timeout;
    }

    /**
     * 处理生效范围消息
     *
     * @param effectiveAppList effectiveAppList
     * @param messageBean messageBean
     */
    private void handleMessage4App(List<EffectiveApp> effectiveAppList, MessageBean messageBean) {
        // Shows one notification per effective app. Each has the same localized title and body but
        // an intent whose url parameter carries that app's appId.
        if (effectiveAppList == null || effectiveAppList.size() == 0) {
            AppLogger2.error(TAG, "effectiveAppList is null");
            return;
        }

        for (EffectiveApp effectiveApp : effectiveAppList) {
            try {
                Uri uri = Uri.parse(messageBean.getData().getIntent());
                // Example: with url page?recordId=r1 and appId a9, appUrl is
                // page?recordId=r1&appId=a9, which is encoded to page%3FrecordId%3Dr1%26appId%3Da9
                // so it stays a single url value.
                String appUrl = uri.getQueryParameter("url") + "&appId=" + effectiveApp.getAppId();
                String encodeUrl = URLEncoder.encode(appUrl, "UTF-8");
                // The intent is rebuilt from scheme, host and path plus only the url parameter, so
                // any other query parameters of the original intent are dropped.
                String intent = uri.getScheme() + "://" + uri.getHost() + uri.getPath() + "?url=" + encodeUrl;
                showMessageOnNotification(getContentByLang(messageBean.getMultiLangKey().getTitleKey()),
                        getContentByLang(messageBean.getMultiLangKey().getBodyKey()), intent);
            } catch (UnsupportedEncodingException e) {
                AppLogger2.error(TAG, "encode or decode url failed");
            }
        }
    }

    /**
     * 判断国际化是否相匹配
     *
     * @param extParam extParam
     * @return boolean
     */
    private boolean isCountryMatched(ExtParam extParam) {
        // A team user type of -1 never matches. Type 1 checks the personal country list and type 2
        // the corporate list; any other type leaves the list empty and so fails.
        int userType = UserInfoTable.getInstance().getTeamUserType();
        if (userType == -1) {
            return false;
        }
        String userCountryCode = UserInfoTable.getInstance().getTeamCountryCode();
        String countryList = "";
        if (userType == 1) {
            countryList = extParam.getPersonalCountryList();
        } else if (userType == 2) {
            countryList = extParam.getCorpCountryList();
        }
        // The match is a substring check on the raw list string; for example, the list CN,RU
        // contains CN.
        return StringUtils2.isNotEmpty(countryList) && countryList.contains(userCountryCode);
    }

    /**
     * 判断角色是否相匹配
     *
     * @param roles roles
     * @return boolean
     */
    private boolean isRoleMatched(String roles) {
        // An empty user id or team id fails at once. A user id equal to IdHashUtils.hash of the
        // team id matches without any role check.
        String userIdHash = LoginSharePreUtil.getInstance().getUserId();
        String teamId = UserInfoTable.getInstance().getTeamId();

        if (StringUtils2.isEmpty(userIdHash) || StringUtils2.isEmpty(teamId)) {
            return false;
        }

        if (userIdHash.equals(IdHashUtils.hash(teamId))) {
            return true;
        }

        if (StringUtils2.isEmpty(roles)) {
            return false;
        }

        // Each comma-separated role has the fixed role prefix removed and is trimmed before it is
        // compared with the team roles parsed from a JSON array string; for example, the prefixed
        // form of admin followed by " dev" yields admin and dev.
        String[] rolesArray = roles.split(",");
        JsonArray teamRolesArray = GsonUtils.stringToJsonArray(UserInfoTable.getInstance().getTeamRoles());
        List<String> teamRoles = new ArrayList<>();

        // A null or empty team role array leaves teamRoles empty, so no role can match.
        if (teamRolesArray != null && teamRolesArray.size() > 0) {
            for (int i = 0; i < teamRolesArray.size(); i++) {
                teamRoles.add(teamRolesArray.get(i).getAsString());
            }
        }

        for (String role : rolesArray) {
            String realRole = role.replace("com.huawei.connect.role.", "").trim();
            if (teamRoles.contains(realRole)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否展示通知
     *
     * @param messageBean 消息
     * @return boolean
     */
    private boolean isShowNotification(MessageBean messageBean) {
        // Checks run in a fixed order: required parts, the marketing setting pair, extParam, role,
        // then country; the first failure logs and returns false.
        if (messageBean == null || messageBean.getData() == null || messageBean.getMultiLangKey() == null) {
            AppLogger2.error(TAG, "showNoNetworkPush content is empty, return");
            return false;
        }

        Data data = messageBean.getData();
        // The message must carry exactly the marketing enable key with the string value true; any
        // other key or value rejects it.
        if (!"agc.app.setting.push.marketing.enable".equals(data.getSettingKey())
                || !"true".equals(data.getSettingValue())) {
            AppLogger2.error(TAG, "agc.app.setting.push.marketing.enable is null or false");
            return false;
        }

        ExtParam extParam = data.getExtParam();
        if (extParam == null) {
            AppLogger2.error(TAG, "extParam is null");
            return false;
        }

        // 匹配角色
        if (!isRoleMatched(extParam.getRoles())) {
            AppLogger2.error(TAG, "role is not matched");
            return false;
        }

        // 匹配国家
        if (!isCountryMatched(extParam)) {
            AppLogger2.error(TAG, "country is not matched");
            return false;
        }

        return true;
    }

    private void processReceivedMessage(RemoteMessage remoteMessage) {
        // content starts as an empty MessageBean, so if parsing throws IllegalStateException the
        // flow still reaches isShowNotification instead of returning.
        MessageBean content = new MessageBean();
        try {
            String data = remoteMessage.getData();
            if (TextUtils.isEmpty(data)) {
                AppLogger2.error(TAG, "processReceivedMessage onPushMsg content is empty return");
                return;
            }
            content = GsonUtils.getObject(data, MessageBean.class);
        } catch (IllegalStateException e) {
            AppLogger2.error(TAG, "processReceivedMessage onPushMsg IllegalStateException");
        }

        if (isShowNotification(content)) {
            scheduleHandleMessage(content);
        }
    }

    /**
     * 调用effective/records接口，获取app生效范围
     *
     * @param messageBean messageBean
     */
    private void scheduleHandleMessage(final MessageBean messageBean) {
        // The delay is random in [0, maxSeconds*1000) milliseconds. For example, a maximum of 60
        // gives timeoutMillis 60000 and a delay of 0 to 59999 ms, while a maximum of 0 posts with
        // no delay.
        int timeoutMillis = getTimeoutSecond() * 1000;
        // new Handler() binds to the calling thread's looper, so the delayed task runs on that
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // A null request ends the task with only a log entry, and so does a failed or
            // unparsable response below.
            EffectiveRecordsRequest recordsRequest = EffectiveRecordsRequest.newInstance(false);
            if (recordsRequest == null) {
                AppLogger2.error(TAG, "recordsRequest is null!");
                return;
            }

            HttpRequestSender.send(recordsRequest, (AgcHttpResponse httpResponse) -> {
                if (httpResponse == null || !httpResponse.isOk()) {
                    AppLogger2.error(TAG, "get response failed!");
                    return;
                }

                EffectiveRecordsResponseBean effectiveRecordsResponse =
                        httpResponse.getHttpBean(EffectiveRecordsResponseBean.class);
                if (effectiveRecordsResponse == null) {
                    AppLogger2.error(TAG, "effectiveRecordsResponse is null!");
                    return;
                }

                // The recordId is read from the message intent only after the response arrives;
                // without it no record can be matched and nothing is shown.
                String recordId = getRecordIdFromIntentUri(messageBean.getData().getIntent());
                if (StringUtils2.isEmpty(recordId)) {
                    AppLogger2.error(TAG, "recordId is null");
                    return;
                }

                List<EffectiveRecord> recordList = effectiveRecordsResponse.getRecordList();
                if (recordList == null || recordList.size() == 0) {
                    AppLogger2.error(TAG, "record list from effective/records is null");
                    return;
                }

                // Only records whose id equals the message recordId are handled. An effective type
                // of 1 hands the record's app list to handleMessage4App and stops the loop; any
                // other type shows a single notification with the original intent.
                for (EffectiveRecord effectiveRecord : recordList) {
                    if (!recordId.equals(effectiveRecord.getRecordId())) {
                        continue;
                    }

                    if (effectiveRecord.getEffectiveType() == 1) {
                        // 有生效范围
                        handleMessage4App(effectiveRecord.getEffectiveApps(), messageBean);
                        break;
                    } else {
                        showMessageOnNotification(getContentByLang(messageBean.getMultiLangKey().getTitleKey()),
                                getContentByLang(messageBean.getMultiLangKey().getBodyKey()),
                                messageBean.getData().getIntent());
                    }
                }
            });
        }, timeoutMillis > 0 ? new SecureRandom().nextInt(timeoutMillis) : 0);
    }

    /**
     * 在通知栏展示消息内容
     *
     * @param title title
     * @param content content
     * @param intent intent
     */
    private void showMessageOnNotification(String title, String content, String intent) {
        // Sets only title, text and intent, so the NotificationInfo defaults for time,
        // auto-cancel, ongoing and icon apply, and posts through this package's
        // NotificationManager with the application context.
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.setContentTitle(title);
        notificationInfo.setContentText(content);
        notificationInfo.setIntentUri(intent);
        NotificationManager notificationManager =
                new NotificationManager(BaseApplication.getContext(), notificationInfo);
        notificationManager.showNotification();
    }

    /**
     * 收到透传消息
     *
     * @param remoteMessage remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message is dropped before any parsing.
        if (remoteMessage == null) {
            AppLogger2.error(TAG, "remoteMessage is null");
            return;
        }

        AppLogger2.info(TAG, "onMessageReceived from push server");
        processReceivedMessage(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        AppLogger2.info(TAG, "execute onNewToken.");
        // A refreshed token is passed on directly; this is the same call PushManager.getPushToken
        // makes after fetching a token.
        FunctionManger.updatePushToken(token);
    }
}
