/*
 * Builds the body of a POST request for a web page as a JSON string, a query string or UTF-8
 * bytes. Each form starts from buildCommonParams, which adds the login token and device
 * identifiers only for URLs classified as internal. mergeParams then adds the caller's parameters
 * whose keys are not already present. The token and device-id values come from the user session
 * and the application context, so the output changes with login state.
 */
package unnamed;

import android.content.Context;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PostParamCreator extends BaseParamCreator {

    /**
     * 合并通用参数与post参数，通用参数优先
     */
    public Map<String, String> mergeParams(Context context, String url, Map<String, String> postParam) {
        // For URLs not classified as internal this map is empty, so every caller parameter passes
        // through. Otherwise a caller key such as AG_token is dropped in favor of the common
        // value.
        Map<String, String> commonParamMap = buildCommonParams(context, url);
        if (postParam != null) {
            Set<Map.Entry<String, String>> entries = postParam.entrySet();
            if ((entries != null) && (entries.size() > 0)) {
                for (Map.Entry<String, String> entry : entries) {
                    if (!commonParamMap.containsKey(entry.getKey())) {
                        commonParamMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }

        }
        return commonParamMap;
    }

    /**
     * 构造post数据
     */
    public byte[] createPostBytes(Context context, String url) {
        // Same as passing a null map, so only the common parameters are encoded.
        return createPostBytes(context, url, null);
    }

    /**
     * 构造post数据
     */
    public String createPostJson(Context context, String url, Map<String, String> postParam) {
        String postJson = "";
        Map<String, String> commonParamMap = mergeParams(context, url, postParam);
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : commonParamMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // Any failure while filling the object is logged and leaves postJson as the empty
            // string.
            postJson = jsonObject.toString();
        } catch (Exception e) {
            WebViewLogger.instance.w("PostWapParamCreator", "createPostDataJoson error");
        }
        return postJson;
    }

    /**
     * 构造post数据
     */
    public String createPostString(Context context, String url, Map<String, String> postParam) {
        Map<String, String> commonParamMap = mergeParams(context, url, postParam);
        return toQueryString(commonParamMap);
    }

    public final String getUniqueDeviceId() {
        // Queries the imported device-id helper, built on the application context rather than the
        // caller's context, for the device identifier.
        String uniqueDeviceId = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId().value;
        return uniqueDeviceId;
    }

    public final String getDeviceIdType() {
        return String.valueOf(new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId().idType);
    }

    /**
     * 部分页面(如抽奖)需要用到AG_token,否则无法使用
     */
    public final String getServiceToken() {
        String serviceToken = "";
        UserSession userSession = UserSession.getInstance();
        // The result stays empty unless the session reports a successful login and holds a
        // non-empty token, so logged-out callers send an empty AG_token.
        if (userSession.isLoginSuccessful() && !StringUtils3.isEmpty(userSession.getServiceToken())) {
            serviceToken = userSession.getServiceToken();
        }
        return serviceToken;
    }

    /**
     * 构造post数据
     */
    public byte[] createPostBytes(Context context, String url, Map<String, String> postParam) {
        String commParams = createPostString(context, url, postParam);
        byte[] bytes = null;
        try {
            bytes = commParams.getBytes("UTF-8");
        } catch (Exception e) {
            WebViewLogger.instance.w("PostWapParamCreator", "get post bytes error");
        }
        // Null here means the encoding step failed, so callers always get an array, which is empty
        // in that case.
        if (bytes == null) {
            bytes = new byte[0];
        }
        return bytes;
    }


    /**
     * 构造post数据
     */
    public String toQueryString(Map<String, String> commonParamMap) {
        if (commonParamMap == null) {
            return "";
        } else {
            // Pairs are joined in the map's iteration order, with '&' only between them, and keys
            // and values are appended as they are. For example, {a=1, b=2} gives a=1&b=2, though
            // the order may differ. An empty map gives the empty string, and a null value is
            // written as null.
            String[] keys = commonParamMap.keySet().toArray(new String[commonParamMap.keySet().size()]);
            int keyCount = keys.length;

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyCount; i++) {

                String key = keys[i];
                String value = commonParamMap.get(key);
                sb.append(key).append('=').append(value);

                if (i != keyCount - 1) {
                    sb.append('&');
                }
            }

            return sb.toString();
        }
    }

    /**
     * 构造post请求通用参数列表
     */
    public Map<String, String> buildCommonParams(Context context, String url) {
        Map<String, String> commonParamMap = new HashMap<>();
        if (WebCallback.INTERNAL != CacheUrlChecker.getUrlType(url)) {
            return commonParamMap;
        }
        // Base parameters go in first, so the entries put below replace any same-named keys they
        // added.
        appendBaseParams(context, commonParamMap);
        commonParamMap.put("AG_token", getServiceToken());

        String deviceId = null;
        // The session device id is used only after a successful login and only if it is non-empty;
        // otherwise the helper's identifier is sent.
        if (UserSession.getInstance().isLoginSuccessful()) {
            deviceId = UserSession.getInstance().getDeviceId();
        }
        commonParamMap.put("AG_deviceId", StringUtils.isEmpty(deviceId) ? getUniqueDeviceId() : deviceId);
        commonParamMap.put("AG_oldDeviceIdType", UserSession.getInstance().getDeviceType());
        commonParamMap.put("AG_deviceIdType", getDeviceIdType());
        return commonParamMap;
    }
}
