/*
 * Builds the web addresses of the user agreement, privacy statement and developer privacy pages.
 * getProtocolUrl maps a numeric type to one of three assemblers, taking language and country from
 * AgreementUtil and the host from GrsManager or a string resource. Each assembler returns an empty
 * string on missing input, and getProtocolUrl turns every empty result into "" with a log line.
 */
package com.huawei.agconnect.ui.protocol;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.agconnect.main.agreement.AgreementUtil;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;

import java.util.Locale;

import unnamed.AppLogger2;

/**
 * common agreement helper
 *
 */
public abstract class CommonAgreementHelper {
    public static final String TAG = CommonAgreementHelper.class.getSimpleName();

    /**
     * Appended to the developer_domain string resource without any formatting.
     */
    public static final String DEVELOPER_PRIVACY_PATH = "/consumer/en/devservice/term";

    /**
     * term content uri
     */
    public static final String USER_AGREEMENT_PATH = "/legal/appgallery-connect/terms.htm?country=%s&language=%s";

    /**
     * privacy content uri
     */
    public static final String PRIVATE_STATEMENT_PATH = "/agcapp-privacy-statement-%s-%s.htm";

    public static String assemblePrivacyStatementUrl(@NonNull String suffix, @NonNull String countryCode,
            @NonNull String languageCode) {
        // An empty argument yields "" before GrsManager is queried.
        if (TextUtils.isEmpty(suffix) || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(languageCode)) {
            AppLogger2.error(TAG, "function assembleUrl:params is empty or null,");
            return "";
        }

        String host = GrsManager.getInstance().getAgreementContentDomain();

        // The host is joined to the path before formatting, and the two %s take the country and
        // then the language; for example "cn" and "en" turn PRIVATE_STATEMENT_PATH into host +
        // "/agcapp-privacy-statement-cn-en.htm". Locale.ENGLISH keeps the formatting independent
        // of the device locale.
        return String.format(Locale.ENGLISH, host + suffix, countryCode, languageCode);

    }

    /**
     * assemble term content url
     *
     * @param suffix uri suffix
     * @param countryCode country code
     * @param languageCode lang code, e.g. zh-cn、en-us
     * @return {引入的字符串}/legal/appgallery-connect/terms.htm?country=cn&language=zh-CN
     */
    public static String assembleUserAgreementUrl(@NonNull String suffix, @NonNull String countryCode,
            @NonNull String languageCode) {
        if (TextUtils.isEmpty(suffix) || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(languageCode)) {
            AppLogger2.error(TAG, "assembleUserAgreementUrl: params is empty or null,");
            return "";
        }

        // Like the privacy statement, this host comes from GrsManager.
        String host = GrsManager.getInstance().geTermsContentDomain();

        // USER_AGREEMENT_PATH fills country= and then language=, in that order.
        return String.format(Locale.ENGLISH, host + suffix, countryCode, languageCode);
    }

    /**
     * assemble developer privacy url
     *
     * @return 开发者域名加上开发者隐私路径
     */
    public static String assembleDeveloperPrivacyUrl() {
        String host = BaseApplication.getContext().getResources().getString(R.string.developer_domain);
        return host + DEVELOPER_PRIVACY_PATH;
    }

    /**
     * get protocol url for authorization
     *
     * @param type resource content type: 345 user agreement, 1165 privacy statement, 1001 developer privacy
     * @param location the location where the application is located
     * @return url of terms
     */
    public static String getProtocolUrl(int type, String location) {
        String protocolUrl;
        switch (type) {
            // The agreement language ignores location; only the country comes from it.
            case 345:
                protocolUrl =
                        assembleUserAgreementUrl(USER_AGREEMENT_PATH, location,
                                AgreementUtil.getTmsAgreementContentUrlLang());

                break;
            case 1165:
                // Here both the language and the country are derived from location through
                // AgreementUtil, instead of using location directly.
                String languageCode = AgreementUtil.getAgcAgreementContentUrlLang(location);
                String countryCode = AgreementUtil.getAgcAgreementContentUrlCountry(location);
                protocolUrl = assemblePrivacyStatementUrl(PRIVATE_STATEMENT_PATH, countryCode, languageCode);

                break;
            case 1001:
                protocolUrl = assembleDeveloperPrivacyUrl();
                break;
            default:
                // Unknown types fall through to the empty-result check below.
                protocolUrl = "";
                AppLogger2.error(TAG, "wrong protocol type,check and recheck!");
        }

        if (TextUtils.isEmpty(protocolUrl)) {
            AppLogger2.info(TAG, "protocol url is empty!Please check and recheck");
            return "";
        }

        return protocolUrl;
    }
}
