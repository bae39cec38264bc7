/*
 * Resolves the device locale to language codes using a table loaded from the hw_languagelist.json
 * asset. The singleton's constructor reads the asset once into a map keyed by each entry's
 * localId. getAgcLanguageType then tries a fixed order of candidate keys built from the current
 * locale. It falls back to the country code from LoginSharePreUtil, and finally to "en_US".
 * getAgcLanguage ignores the table and only tells Chinese apart from every other language.
 */
package com.huawei.agconnect.main.utils;

import android.os.Build;
import android.os.LocaleList;

import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.StringUtils;

public class LanguageUtil {
    public static final String AGC_LANGUAGE = "agc_language";
    public static final String LANGUAGE = "language";
    public static final String LOCAL_ID = "localId";
    public static final String FILE_NAME = "hw_languagelist.json";
    public static final String UNDERLINE = "_";
    public static final String TAG = "GetLanguageFromAssets";

    public static final List<String> AGC_WEB_LANGUAGE = Arrays.asList("cn", "en", "ru", "es", "pt", "fr", "de");

    /**
     * The singleton, and with it the asset read, is created the first time INSTANCE is read,
     * normally through getInstance.
     */
    public static class InstanceHolder {
        public static final LanguageUtil INSTANCE = new LanguageUtil();
    }

    /**
     * Keyed by localId and filled once in the constructor; it is empty or partial if the asset
     * could not be read or parsed, and getLanguageMap hands out this same map.
     */
    public final Map<String, LanguageMapBean> languageMap;

    private LanguageUtil() {
        languageMap = getLanguageFromAssets();
    }

    /**
     * getInstance
     *
     * @return LanguageUtil
     */
    public static LanguageUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取当前语言，例如英文，"en"
     * 中文返回"cn"，其他语言返回"en"
     *
     * @return 语言码
     */
    public String getAgcLanguage() {
        // Reads Locale.getDefault directly rather than going through getLocale; any language other
        // than "zh" gives "en", e.g. "fr" gives "en".
        Locale defaultLocale = Locale.getDefault();
        String agcLanguage = defaultLocale.getLanguage();
        if ("zh".equals(agcLanguage)) {
            return "cn";
        }

        return "en";
    }

    /**
     * 获取当前语言
     *
     * @param isAgcLanguage true 返回agcLanguage; false 返回language
     * @return 语言code, 默认：en_US
     */
    public String getAgcLanguageType(Boolean isAgcLanguage) {
        Locale locale = getLocale();
        if (locale == null) {
            return "";
        }
        // toString keeps the script, so for zh-Hans-CN this is "zh_cn_#hans" while agcLang is
        // "zh", agcScript "hans" and agcCountry "cn".
        String agcLangCountry = locale.toString().toLowerCase(Locale.ENGLISH);
        String agcLang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String agcScript = locale.getScript().toLowerCase(Locale.ENGLISH);
        String agcCountry = locale.getCountry().toLowerCase(Locale.ENGLISH);
        Set<String> agcLanguageSet = languageMap.keySet();

        // Tries the full lowercased locale string first, then the bare language; for en-US that is
        // "en_us", then "en".
        if (getAgcLanguageBySys(agcLangCountry, agcLang, agcLanguageSet)) {
            // either the full locale or the bare language matched; look up the one that did
            String matchedKey = agcLanguageSet.contains(agcLangCountry) ? agcLangCountry : agcLang;
            return isAgcLanguage ? languageMap.get(matchedKey).getAgcLanguage()
                    : languageMap.get(matchedKey).getLanguage();
        }

        // For a locale with no script, agcScript is empty and the key becomes e.g. "en__us" with a
        // double underscore.
        if (agcLanguageSet.contains(agcLang + UNDERLINE + agcScript + UNDERLINE + agcCountry)) {
            return isAgcLanguage
                    ? languageMap.get(agcLang + UNDERLINE + agcScript + UNDERLINE + agcCountry).getAgcLanguage()
                    : languageMap.get(agcLang + UNDERLINE + agcScript + UNDERLINE + agcCountry).getLanguage();
        }

        if (agcLanguageSet.contains(agcLang + UNDERLINE + agcCountry)) {
            return isAgcLanguage ? languageMap.get(agcLang + UNDERLINE + agcCountry).getAgcLanguage()
                    : languageMap.get(agcLang + UNDERLINE + agcCountry).getLanguage();
        }

        // Retries the same two key shapes with the lowercased country code from LoginSharePreUtil
        // instead of the locale's own country, e.g. "en__gb" then "en_gb".
        String countryCode = LoginSharePreUtil.getInstance().getCountryCode().toLowerCase(Locale.ENGLISH);
        if (agcLanguageSet.contains(agcLang + UNDERLINE + agcScript + UNDERLINE + countryCode)) {
            return isAgcLanguage
                    ? languageMap.get(agcLang + UNDERLINE + agcScript + UNDERLINE + countryCode).getAgcLanguage()
                    : languageMap.get(agcLang + UNDERLINE + agcScript + UNDERLINE + countryCode).getLanguage();
        }

        if (agcLanguageSet.contains(agcLang + UNDERLINE + countryCode)) {
            return isAgcLanguage ? languageMap.get(agcLang + UNDERLINE + countryCode).getAgcLanguage()
                    : languageMap.get(agcLang + UNDERLINE + countryCode).getLanguage();
        }

        return "en_US";
    }

    /**
     * True if the full locale string or the bare language is non-empty and a key; the caller then
     * prefers the full string when both match.
     */
    private boolean getAgcLanguageBySys(String agcLangCountry, String agcLang, Set<String> agcLanguageSet) {
        if (StringUtils.isNotNullOrEmpty(agcLangCountry) && agcLanguageSet.contains(agcLangCountry)) {
            return true;
        }
        return StringUtils.isNotNullOrEmpty(agcLang) && agcLanguageSet.contains(agcLang);
    }

    private Locale getLocale() {
        Locale sysLocale = Locale.getDefault();
        Locale languageLocale;
        // On API 24 and up, the first LocaleList entry is used when the list is non-empty;
        // otherwise the default locale is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !LocaleList.getDefault().isEmpty()) {
            languageLocale = LocaleList.getDefault().get(0);
        } else {
            languageLocale = sysLocale;
        }
        return languageLocale;
    }

    private Map<String, LanguageMapBean> getLanguageFromAssets() {
        StringBuilder lanJsonString = new StringBuilder();
        String lineString;
        InputStream lanInputStream = null;
        InputStreamReader lanReader = null;
        BufferedReader lanBufferedReader = null;
        Map<String, LanguageMapBean> languageMapBeans = new HashMap<>();
        try {
            lanInputStream = BaseApplication.getContext().getAssets().open(FILE_NAME);
            lanReader = new InputStreamReader(lanInputStream, StandardCharsets.UTF_8);
            lanBufferedReader = new BufferedReader(lanReader);
            while ((lineString = lanBufferedReader.readLine()) != null) {
                lanJsonString.append(lineString);
            }
            // Each array element must be an object holding localId, agc_language and language; a
            // later entry with the same localId replaces the earlier one.
            JSONArray languageArray = new JSONArray(lanJsonString.toString());
            for (int i = 0; i < languageArray.length(); i++) {
                JSONObject objectLan = (JSONObject) languageArray.get(i);
                String localId = objectLan.getString(LOCAL_ID);
                String agcLanguage = objectLan.getString(AGC_LANGUAGE);
                String language = objectLan.getString(LANGUAGE);
                LanguageMapBean languageMapBean = new LanguageMapBean();
                languageMapBean.setLocalId(localId);
                languageMapBean.setAgcLanguage(agcLanguage);
                languageMapBean.setLanguage(language);
                languageMapBeans.put(localId, languageMapBean);
            }
        } catch (IOException | JSONException exception) {
            AppLogger.warn(TAG, "getLanguageFromAssets IOException or JSONException");
        } finally {
            // Closed innermost first; close logs its own failure instead of throwing, so all three
            // are attempted.
            close(lanBufferedReader);
            close(lanReader);
            close(lanInputStream);
        }
        return languageMapBeans;
    }

    private void close(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {
                AppLogger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * 获取languageMap
     *
     * @return languageMap
     */
    public Map<String, LanguageMapBean> getLanguageMap() {
        return languageMap;
    }
}
