/*
 * Fetches service domains from GRS for several country codes and serves them through getters keyed
 * by GrsConstants address keys. init fills the system-country map and the CN map, while
 * syncUserDomains and syncTeamDomains fill the user and team maps from a country code the caller
 * supplies. Each sync replaces a whole map with a freshly returned one. A sync that runs while the
 * no-route map is empty also fills that map, which the terms, agreement, app gallery, consumer and
 * developer getters read. Until the matching sync has run, getters find an empty map and return an
 * empty string or a packaged resource string.
 */
package com.huawei.agconnect.main.cloud.grs;

import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.StringUtils;

public class GrsManager {
    public static final String TAG = "GrsManager";

    /**
     * All five maps start empty and are swapped by assignment rather than mutated, and volatile
     * makes each newly assigned map visible to other threads.
     */
    public volatile Map<String, String> userDomainsMap = new HashMap<>();
    public volatile Map<String, String> teamDomainsMap = new HashMap<>();
    public volatile Map<String, String> domainsMap4System = new HashMap<>();
    public volatile Map<String, String> domainsMap4Cn = new HashMap<>();
    /**
     * Fetched by a sync that runs while it is empty, then reused by all later syncs whatever
     * country they use.
     */
    public volatile Map<String, String> noRouteDomainsMap = new HashMap<>();

    public static class InstanceHolder {
        public static final GrsManager INSTANCE = new GrsManager();
    }

    public static GrsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GrsManager() {
    }

    private void syncDomains4Cn() {
        // 中国
        domainsMap4Cn = syncDomainsFromGrs("CN");
    }

    private void syncDomains4System() {
        // A null or empty issue country code falls back to CN, so both maps filled by init then
        // come from the same country.
        String countryCode = getIssueCountryCode();
        // 跟随系统
        if (StringUtils.isNotNullOrEmpty(countryCode)) {
            domainsMap4System = syncDomainsFromGrs(countryCode);
        } else {
            domainsMap4System = syncDomainsFromGrs("CN");
        }
    }

    /**
     * Builds a GRS query for one country and returns the address map for SERVICE_NAME_AGC, never
     * null, because a null result becomes an empty map.
     */
    private Map<String, String> syncDomainsFromGrs(String countryCode) {
        Map<String, String> domainsMap;
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName("AgcApp");
        grsBaseInfo.setRegCountry(countryCode);

        GrsClient grsClient = new GrsClient(BaseApplication.getContext(), grsBaseInfo);
        domainsMap = grsClient.synGetGrsUrls(GrsConstants.SERVICE_NAME_AGC);
        // The no-route map is fetched with the same client, so its country is that of the first
        // sync to run while it is empty. A null result leaves it empty, so the next sync tries
        // again.
        if (noRouteDomainsMap == null || noRouteDomainsMap.size() == 0) {
            Map<String, String> noRouteMap = grsClient.synGetGrsUrls(GrsConstants.SERVICE_NAME_AGC_NOROUTE);
            noRouteDomainsMap = noRouteMap == null ? new HashMap<>() : noRouteMap;
        }

        return domainsMap == null ? new HashMap<>() : domainsMap;
    }

    public String geTermsContentDomain() {
        if (!noRouteDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_TERMS_CONTENT)) {
            AppLogger.e(TAG, "get terms content domain from grs failed");
            // Falls back to a packaged string resource when GRS gave no TERMS_CONTENT entry.
            return BaseApplication.getContext().getResources().getString(R.string.tms_agreement_content_domain);
        }
        return noRouteDomainsMap.get(GrsConstants.ADDRESSES_KEY_TERMS_CONTENT);
    }

    /**
     * The privacy statement's host; falls back to the packaged string resource like the terms host.
     */
    public String getAgreementContentDomain() {
        if (!noRouteDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_AGREEMENT_CONTENT)) {
            AppLogger.e(TAG, "get agreement content domain from grs failed");
            return BaseApplication.getContext().getResources().getString(R.string.agc_agreement_content_domain);
        }
        return noRouteDomainsMap.get(GrsConstants.ADDRESSES_KEY_AGREEMENT_CONTENT);
    }

    public String getAgcServiceDomain4Cn() {
        return getApiGwDomain4Cn();
    }

    public String getAgcServiceDomain4System() {
        if (!domainsMap4System.containsKey(GrsConstants.ADDRESSES_KEY_ROOT)) {
            AppLogger.e(TAG, "get apigw domain cn from grs failed");
            return "";
        }

        return domainsMap4System.get(GrsConstants.ADDRESSES_KEY_ROOT);
    }

    public String getAgcServiceDomainOnTeam() {
        return getApiGwDomainOnTeam();
    }

    public String getAgcServiceDomainOnUser() {
        return getApiGwDomainOnUser();
    }

    /**
     * Returns the ROOT domain of the CN map, which AgcHttpRequest uses for services not routed
     * through GRS.
     */
    public String getApiGwDomain4Cn() {
        if (!domainsMap4Cn.containsKey(GrsConstants.ADDRESSES_KEY_ROOT)) {
            AppLogger.e(TAG, "get apigw domain on user from grs failed");
            return "";
        }

        return domainsMap4Cn.get(GrsConstants.ADDRESSES_KEY_ROOT);
    }

    /**
     * Empty until syncTeamDomains has run, and AgcHttpRequest uses it for GRS-routed requests
     * whose caller type is not 1.
     */
    public String getApiGwDomainOnTeam() {
        if (!teamDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_ROOT)) {
            AppLogger.e(TAG, "get apigw domain on team from grs failed");
            return "";
        }

        return teamDomainsMap.get(GrsConstants.ADDRESSES_KEY_ROOT);
    }

    /**
     * Empty until syncUserDomains has run, and used for GRS-routed requests with caller type 1.
     */
    public String getApiGwDomainOnUser() {
        if (!userDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_ROOT)) {
            AppLogger.e(TAG, "get apigw domain on user from grs failed");
            return "";
        }
        return userDomainsMap.get(GrsConstants.ADDRESSES_KEY_ROOT);
    }

    public String getAppGalleryDomain() {
        if (!noRouteDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_APPGALLERY)) {
            AppLogger.e(TAG, "get appgallery domain from grs failed");
            return BaseApplication.getContext().getResources().getString(R.string.tms_agreement_content_domain);
        }
        return noRouteDomainsMap.get(GrsConstants.ADDRESSES_KEY_APPGALLERY);
    }

    public String getConsumerDomain() {
        if (!noRouteDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_CONSUMER)) {
            AppLogger.e(TAG, "get consumer domain from grs failed");
            return "";
        }
        return noRouteDomainsMap.get(GrsConstants.ADDRESSES_KEY_CONSUMER);
    }

    public String getDeveloperDomain() {
        if (!noRouteDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_DEVELOPER)) {
            AppLogger.e(TAG, "get developer domain from grs failed");
            return "";
        }
        return noRouteDomainsMap.get(GrsConstants.ADDRESSES_KEY_DEVELOPER);
    }

    public String getGOpenDomain4System() {
        if (!domainsMap4System.containsKey(GrsConstants.ADDRESSES_KEY_GOPEN)) {
            AppLogger.e(TAG, "get terms domain cn from grs failed");
            return "";
        }
        return domainsMap4System.get(GrsConstants.ADDRESSES_KEY_GOPEN);
    }

    /**
     * init uses this country code to choose which country the system map is fetched for.
     */
    public String getIssueCountryCode() {
        return GrsApp.getInstance().getIssueCountryCode(BaseApplication.getContext());
    }

    /**
     * Reads TERMS from the user map, not from the system map used by getTermsDomain4System.
     */
    public String getTermsDomain() {
        if (!userDomainsMap.containsKey(GrsConstants.ADDRESSES_KEY_TERMS)) {
            AppLogger.e(TAG, "get terms domain from grs failed");
            return "";
        }
        return userDomainsMap.get(GrsConstants.ADDRESSES_KEY_TERMS);
    }

    public String getTermsDomain4System() {
        if (!domainsMap4System.containsKey(GrsConstants.ADDRESSES_KEY_TERMS)) {
            AppLogger.e(TAG, "get terms domain cn from grs failed");
            return "";
        }
        return domainsMap4System.get(GrsConstants.ADDRESSES_KEY_TERMS);
    }

    /**
     * Call this before using the 4System and 4Cn getters; both fetches happen inside this call,
     * system first.
     */
    public void init() {
        syncDomains4System();
        syncDomains4Cn();
    }

    /**
     * Replaces the team map read by getApiGwDomainOnTeam with the domains for the given country.
     */
    public void syncTeamDomains(String countryCode) {
        AppLogger.i(TAG, "sync domains from grs, countryCode from teamId");
        teamDomainsMap = syncDomainsFromGrs(countryCode);
    }

    /**
     * Replaces the user map read by getApiGwDomainOnUser and getTermsDomain with the domains for
     * the given country.
     */
    public void syncUserDomains(String countryCode) {
        AppLogger.i(TAG, "sync domains from grs, countryCode from uid");
        userDomainsMap = syncDomainsFromGrs(countryCode);
    }
}
