/*
 * Picks one language's text out of a localized JSON value shaped as an array of objects keyed by
 * upper-case language code, such as [{"EN":"Push"},{"CN":"..."}]. The one-argument parse tries the
 * app's current language, then EN, then CN, each through the two-argument parse, and finally takes
 * the value of the first key of the first object. Null or empty input gives "", and JSON errors
 * are logged rather than thrown.
 */
package com.huawei.agconnect.ui.stories.appsupport;

import com.huawei.agconnect.main.utils.LanguageUtil;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.StringUtils;

/**
 * 支持页国际化解析
 *
 */
public class AppSupportInternationalParser {
    public static final String TAG = "AppServiceInternationalParser";

    /**
     * Length of both the :" before the value and the "} that ends the one-key object in parse's
     * last-resort cut.
     */
    public static final int LANGUAGE_SUFFIX_SIZE = 2;

    /**
     * 是否为空
     *
     * @param jsonStr jsonStr
     * @return 是否为空
     */
    public static boolean isEmpty(String jsonStr) {
        // An empty JSON array string counts as empty along with null and ""; an array such as [{}]
        // does not.
        return StringUtils.isNullOrEmpty(jsonStr) || "[]".equals(jsonStr);
    }

    /**
     * 解析国际化
     *
     * @param jsonStr jsonStr
     * @return 国际化结果
     */
    public static String parse(String jsonStr) {
        if (StringUtils.isNullOrEmpty(jsonStr)) {
            return "";
        }
        String result;
        // Keys in the JSON are upper case, so the app language is upper-cased with a fixed locale
        // before lookup.
        String language = LanguageUtil.getInstance().getAgcLanguage().toUpperCase(Locale.ENGLISH);
        result = parse(jsonStr, language);
        // The EN and CN retries are skipped when they would repeat the attempt just made.
        if (StringUtils.isNullOrEmpty(result) && !"EN".equals(language)) {
            result = parse(jsonStr, "EN");
        }
        if (StringUtils.isNullOrEmpty(result) && !"CN".equals(language)) {
            result = parse(jsonStr, "CN");
        }
        if (StringUtils.isNullOrEmpty(result)) {
            try {
                // Last resort when no known language key matches. For [{"FR":"Bonjour"}] the
                // string of the first entry is {"FR":"Bonjour"}; cutting from after the first :" to
                // before the closing "} yields Bonjour. Backslashes are stripped first.
                JSONObject firstObject = new JSONArray(jsonStr).getJSONObject(0);
                Iterator<String> keys = firstObject.keys();
                String jsonString = firstObject.toString();
                if (keys.hasNext()) {
                    String key = keys.next();
                    // Rebuilds an object holding only the first key with its value as a string, so
                    // the cut below sees one pair; an empty object stays {}, where fromIndex -1 +
                    // 2 = 1 exceeds toIndex 0 and "" is returned.
                    jsonString = new JSONObject().put(key, firstObject.optString(key)).toString();
                }
                jsonString = jsonString.replaceAll("\\\\", "");
                int fromIndex = jsonString.indexOf(":\"") + LANGUAGE_SUFFIX_SIZE;
                int toIndex = jsonString.length() - LANGUAGE_SUFFIX_SIZE;
                if (fromIndex > toIndex) {
                    return "";
                }
                result = jsonString.substring(fromIndex, toIndex);
            } catch (JSONException e) {
                AppLogger.e(TAG, "parse international text error, error message: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 返回所需语言
     *
     * @param jsonStr  jsonStr
     * @param language 语言
     * @return 所需语言
     */
    public static String parse(String jsonStr, String language) {
        if (StringUtils.isNullOrEmpty(jsonStr)) {
            return "";
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            // Objects are scanned in array order and the first non-empty value for the language
            // wins; a non-object element reached before a match throws, is logged and gives "".
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String item = object.optString(language);
                if (StringUtils.isNotNullOrEmpty(item)) {
                    return item;
                }
            }
        } catch (JSONException e) {
            AppLogger.e(TAG, "parse international text error, error message: " + e.getMessage());
        }
        return "";
    }
}
