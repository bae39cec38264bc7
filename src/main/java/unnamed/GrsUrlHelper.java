/*
 * Resolves a service URL through the GRS SDK from a background thread. getGrsUrlDefault fills in
 * the default app name. getGrsUrl builds a GrsBaseInfo from the device's Android release and model
 * plus the caller's values. getGrsUrlFromInfo then strips all whitespace from the nine copied
 * fields via cleanInfo before queryGrsUrl initialises the SDK and makes a synchronous lookup. Both
 * instance entry points refuse to run on the main looper because the lookup is synchronous.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

public class GrsUrlHelper {

    public static final String DEFAULT_APPNAME = "hms";

    public static String queryGrsUrl(Context context, GrsBaseInfo grsInfo, String service, String serviceCountry) {
        // Initialises the SDK with this call's info before every lookup.
        GrsApi.grsSdkInit(context, grsInfo);
        String url = GrsApi.synGetGrsUrl(service, serviceCountry);

        // A null or empty result becomes "", so callers never receive null from this method.
        url = TextUtils.isEmpty(url) ? "" : url;
        return url;
    }

    /**
     * @param serCountry 可为空
     */
    public String getGrsUrlDefault(Context context, String serCountry, String service, String sdkVersion, String romVersion,
            String uid) {
        return getGrsUrl(context,DEFAULT_APPNAME, serCountry, service, sdkVersion, romVersion, uid);
    }

    public String getGrsUrl(Context context, String appName, String serCountry, String service, String sdkVerion, String romVersion, String uid) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        } else if (service == null || sdkVerion == null) {
            throw new IllegalArgumentException("service, key must not be null");
        } else {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
            grsBaseInfo.setDeviceModel(Build.MODEL);
            grsBaseInfo.setRomVersion(romVersion);
            grsBaseInfo.setAppName(appName);
            // An empty or null country falls back to "CN"; for example, "" gives "CN", while " DE
            // " is kept here and reduced to "DE" later by cleanInfo.
            grsBaseInfo.setSerCountry(TextUtils.isEmpty(serCountry) ? "CN" : serCountry);
            grsBaseInfo.setUid(uid);
            String url = getGrsUrlFromInfo(context, grsBaseInfo, service, sdkVerion);
            return url;
        }
    }

    /**
     * 以GrsBaseInfo的方式传
     *
     * @param context    上下文
     * @param grsBaseInfo GRS相关信息
     * @param service 服务
     * @param key 键
     */
    public String getGrsUrlFromInfo(Context context, GrsBaseInfo grsBaseInfo, String service, String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        } else if (grsBaseInfo == null || service == null || key == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        } else {
            // Only an empty app name is replaced; a whitespace-only name such as " " passes this
            // check and becomes "" after cleanInfo.
            if (TextUtils.isEmpty(grsBaseInfo.getAppName())) {
                grsBaseInfo.setAppName(DEFAULT_APPNAME);
            }

            return queryGrsUrl(context, cleanInfo(grsBaseInfo), service, key);
        }
    }

    /**
     * 去除空格
     *
     * @param grsBaseInfo GRS相关信息
     * @return GRS相关信息
     */
    public static GrsBaseInfo cleanInfo(GrsBaseInfo grsBaseInfo) {
        // Copies into a new GrsBaseInfo, so cleanInfo itself leaves its argument unmodified.
        GrsBaseInfo grsInfo = new GrsBaseInfo();
        grsInfo.setAndroidVersion(cleanBlank(grsBaseInfo.getAndroidVersion()));
        grsInfo.setAppName(cleanBlank(grsBaseInfo.getAppName()));
        grsInfo.setDeviceModel(cleanBlank(grsBaseInfo.getDeviceModel()));
        grsInfo.setIssueCountry(cleanBlank(grsBaseInfo.getIssueCountry()));
        grsInfo.setRegCountry(cleanBlank(grsBaseInfo.getRegCountry()));
        grsInfo.setRomVersion(cleanBlank(grsBaseInfo.getRomVersion()));
        grsInfo.setSerCountry(cleanBlank(grsBaseInfo.getSerCountry()));
        grsInfo.setUid(cleanBlank(grsBaseInfo.getUid()));
        grsInfo.setVersionName(cleanBlank(grsBaseInfo.getVersionName()));
        return grsInfo;
    }

    public static String cleanBlank(String param) {
        if (param != null) {
            // \s matches every whitespace character, including inner ones, so "P 30" becomes
            // "P30"; null becomes "" below.
            param = param.replaceAll("\\s", "");
        } else {
            param = "";
        }

        return param;
    }

}
