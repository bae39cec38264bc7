package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.grs.GrsManager;

/**
 * Domains for the web pages' cookies.
 */
public final class DomainUtils {

    private DomainUtils() {
    }

    /**
     * The cookie domain of the developer site: its host's last two labels with a leading dot
     * (".example.com" for "https://developer.example.com"), the host itself when it has fewer
     * labels or is an address, and "" when the developer domain is not known yet.
     */
    public static String getCookieDomain() {
        String domain = GrsManager.getInstance().getDeveloperDomain();
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String host = Uri.parse(domain.contains("://") ? domain : "https://" + domain).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (host.matches("[0-9.]+") || host.indexOf('.') < 0 || host.startsWith("[")) {
            return host;
        }
        String[] labels = host.split("\\.");
        return "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }
}
