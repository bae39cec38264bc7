package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device facts a request sends so the server picks fitting packages: the supported ABIs, the
 * screen density and the preferred language; the detailed form adds the system features.
 */
public class DeviceSpec extends JsonBean {

    /**
     * Supported ABIs, best first, comma separated.
     */
    public String abis_;

    public int dpi_;

    public String preferLan_;

    /**
     * The system features, comma separated; only in the detailed form.
     */
    public String features_;

    public int apiLevel_;

    public DeviceSpec() {
    }

    public static class Builder {
        private final Context context;

        private boolean detailed;

        private boolean enabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDetailed(boolean detailed) {
            this.detailed = detailed;
            return this;
        }

        /**
         * A builder that is not enabled gives no spec (null).
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DeviceSpec build() {
            if (!enabled || context == null) {
                return null;
            }
            DeviceSpec spec = new DeviceSpec();
            spec.abis_ = join(Build.SUPPORTED_ABIS);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            spec.dpi_ = metrics.densityDpi;
            spec.preferLan_ = Locale.getDefault().getLanguage();
            spec.apiLevel_ = Build.VERSION.SDK_INT;
            if (detailed) {
                spec.features_ = systemFeatures(context);
            }
            return spec;
        }

        private static String systemFeatures(Context context) {
            PackageManager pm = context.getPackageManager();
            FeatureInfo[] infos = pm == null ? null : pm.getSystemAvailableFeatures();
            if (infos == null) {
                return null;
            }
            List<String> names = new ArrayList<>();
            for (FeatureInfo info : infos) {
                if (info != null && info.name != null) {
                    names.add(info.name);
                }
            }
            return join(names.toArray(new String[0]));
        }

        private static String join(String[] values) {
            if (values == null || values.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
            return sb.toString();
        }
    }
}
