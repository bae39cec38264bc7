package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.LinkedHashMap;

/**
 * Describes one kind of big-data event: its id and the keys of its values, in order. Subclasses
 * give the id as getEventId or getReportId and the keys as getKeys, getErrorKeys or
 * getReportKeys; each of these defaults to the next name.
 */
public abstract class BaseEventHandler implements ErrorInfoProvider {

    private static final int MAX_DETAIL_LENGTH = 1024;

    public String getEventId() {
        return getReportId();
    }

    public String getReportId() {
        return null;
    }

    public String[] getKeys() {
        return getErrorKeys();
    }

    public String[] getErrorKeys() {
        return getReportKeys();
    }

    public String[] getReportKeys() {
        return new String[0];
    }

    @Override
    public String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }

    /**
     * The stack trace, cut to its first 1024 characters.
     */
    @Override
    public String getErrorDetail(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String trace = Log.getStackTraceString(throwable);
        return trace.length() > MAX_DETAIL_LENGTH ? trace.substring(0, MAX_DETAIL_LENGTH) : trace;
    }

    /**
     * Pairs the values with the keys in order; a missing value is "", values without a key are
     * dropped.
     */
    @Override
    public LinkedHashMap<String, String> buildParams(String... values) {
        String[] keys = getKeys();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (keys == null) {
            return params;
        }
        for (int i = 0; i < keys.length; i++) {
            String value = values != null && i < values.length ? values[i] : null;
            params.put(keys[i], value == null ? "" : value);
        }
        return params;
    }

    /**
     * "package_versionName" of the app, or "" before the app context is set.
     */
    @Override
    public String getAppInfo() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        Context context = wrapper == null ? null : wrapper.getContext();
        if (context == null) {
            return "";
        }
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("BaseEventHandler", "own package not found");
        }
        return context.getPackageName() + "_" + version;
    }
}
