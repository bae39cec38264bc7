package com.huawei.agconnect.main.webview.whitelist;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.AppLogger2;

/**
 * The hosts the app's web pages may load inside the app. At application start the list holds the
 * domains known before any routing (the developer site and the agreement pages, from resources);
 * when a web page is opened later the routed domains of the user, the team and the agreement
 * service are added. A host matches an entry when it equals it or is a sub-domain of it.
 */
public final class DomainWhiteList {

    private static final String TAG = "DomainWhiteList";

    private static final Set<String> HOSTS = Collections.synchronizedSet(new LinkedHashSet<>());

    private DomainWhiteList() {
    }

    /**
     * @param isAppStart true at application start: the list is rebuilt from the fixed domains
     *        only; false adds the routed domains known by now
     */
    public static void initDomainWhiteList(boolean isAppStart) {
        if (isAppStart) {
            HOSTS.clear();
        }
        if (BaseApplication.getContext() != null) {
            addDomain(BaseApplication.getContext().getString(R.string.developer_domain));
            addDomain(BaseApplication.getContext().getString(R.string.tms_agreement_content_domain));
            addDomain(BaseApplication.getContext().getString(R.string.agc_agreement_content_domain));
        }
        if (!isAppStart) {
            GrsManager grs = GrsManager.getInstance();
            addDomain(grs.getDeveloperDomain());
            addDomain(grs.getTermsDomain());
            addDomain(grs.geTermsContentDomain());
            addDomain(grs.getConsumerDomain());
            addDomain(grs.getAppGalleryDomain());
        }
        AppLogger2.info(TAG, "white list hosts: ", HOSTS.size());
    }

    /**
     * Adds the host of a domain address ("https://host/..." or a bare host); empty input is ignored.
     */
    public static void addDomain(String domain) {
        String host = hostOf(domain);
        if (!TextUtils.isEmpty(host)) {
            HOSTS.add(host);
        }
    }

    private static String hostOf(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String value = domain.trim();
        String host = value.contains("://") ? Uri.parse(value).getHost() : Uri.parse("https://" + value).getHost();
        return host == null ? "" : host.toLowerCase(Locale.ENGLISH);
    }
}
