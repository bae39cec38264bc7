package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.common.base.BaseApplication;

/**
 * The identity the web pages and server requests of the app present: the package name, the
 * service id, and the app id from the service configuration (client/app_id), read once
 * at init and cached.
 */
public final class ConfigManager {

    private static final String TAG = "ConfigManager";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile String packageName = "";

    private volatile int serviceId;

    private volatile String cachedAppId = "";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(String packageName, int serviceId) {
        this.packageName = packageName == null ? "" : packageName;
        this.serviceId = serviceId;
        Context context = BaseApplication.getContext();
        String appId = context == null ? "" : AGConnectServicesConfig.fromContext(context).getString("client/app_id");
        cachedAppId = TextUtils.isEmpty(appId) ? "" : appId;
        AppLogger2.info(TAG, "init for ", this.packageName, ", app id cached: ", !cachedAppId.isEmpty());
    }

    /**
     * "" until init has found an app id.
     */
    public String getCachedAppId() {
        return cachedAppId;
    }
}
