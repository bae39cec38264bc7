package unnamed;

import android.net.Uri;

import com.huawei.appgallery.agwebview.whitelist.WapDomainInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Classifies a URL by the web-view domain whitelist (WapDomainInfoStore): the longest listed
 * domain URL that the URL starts with gives its type. Bundled pages (file:///android_asset/) are
 * the app's own and count as EXTRA.
 */
public final class CacheUrlChecker {

    private static final String TAG = "CacheUrlChecker";

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private CacheUrlChecker() {
    }

    /**
     * Whether the web view may use its cache for the page: only for listed or bundled pages.
     */
    public static boolean isCacheable(String url) {
        WebCallback type = getUrlType(url);
        return type == WebCallback.INTERNAL || type == WebCallback.EXTRA;
    }

    /**
     * The type of the URL; NOINLIST when no listed domain matches (or no list is stored).
     */
    public static WebCallback getUrlType(String url) {
        WebCallback type = matchWebViewType(url);
        return type != null ? type : WebCallback.NOINLIST;
    }

    /**
     * The type of the URL; null when no whitelist has been stored yet, so the caller can fetch
     * one first.
     */
    public static WebCallback matchWebViewType(String url) {
        if (StringUtils.isEmpty(url)) {
            return WebCallback.NOINLIST;
        }
        if (url.startsWith(ASSET_PREFIX)) {
            return WebCallback.EXTRA;
        }
        List<WapDomainInfo> domains = WapDomainInfoStore.getDomainList();
        if (domains == null) {
            return null;
        }
        List<WapDomainInfo> sorted = new ArrayList<>(domains);
        // Longest domain URL first, so the most specific entry wins.
        Collections.sort(sorted);
        String target = normalize(url);
        for (WapDomainInfo info : sorted) {
            String domainUrl = info.getDomainUrl();
            if (StringUtils.isEmpty(domainUrl) || !target.startsWith(normalize(domainUrl))) {
                continue;
            }
            return toType(info.getDomainUseType());
        }
        return WebCallback.NOINLIST;
    }

    private static WebCallback toType(String useType) {
        if (useType == null) {
            return WebCallback.NOINLIST;
        }
        try {
            return WebCallback.valueOf(useType.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            LogUtil.w(TAG, "unknown domain use type " + useType);
            return WebCallback.NOINLIST;
        }
    }

    /**
     * Lower-case scheme and host, so "HTTPS://Example.com/a" matches "https://example.com/".
     */
    private static String normalize(String url) {
        String trimmed = url.trim();
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return trimmed;
        }
        int hostEnd = trimmed.toLowerCase(Locale.ROOT).indexOf(host.toLowerCase(Locale.ROOT)) + host.length();
        return scheme.toLowerCase(Locale.ROOT) + "://" + host.toLowerCase(Locale.ROOT) + trimmed.substring(hostEnd);
    }
}
