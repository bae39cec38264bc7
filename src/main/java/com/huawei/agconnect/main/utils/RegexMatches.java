/*
 * Fills ${...} placeholders in a notice template with values from a JSON object string, matching
 * keys without regard to case.
 */
package com.huawei.agconnect.main.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * regex placeholder replacement tool class
 *
 */
public class RegexMatches {
    public static final String TAG = "RegexMatches";

    /**
     * 格式化通知中的动态数据
     *
     * @param notice 格式化的对象
     * @param noticeData 数据
     * @return 替换后的内容
     */
    public static String replaceString(String notice, String noticeData) {
        // Every whitespace character is stripped first, so "App ${x} is ready" becomes
        // "App${x}isready"; inserted values keep their spaces.
        String regex = "\\s";
        String content = notice.replaceAll(regex, "");

        String regularExp = "\\$\\{.*?\\}";
        Pattern patternNotice = Pattern.compile(regularExp);
        Matcher matcherNotice = patternNotice.matcher(content);
        List<String> list = new ArrayList<>();
        // Strips $, braces and any letter run followed by a dot, so "${data.appName}" yields the
        // key "appName".
        String regexReplace = "\\$|\\{|[a-zA-Z]+\\.|\\}";
        while (matcherNotice.find()) {
            list.add(matcherNotice.group());
        }
        // The JSON is reparsed for each placeholder, and every occurrence of the placeholder is
        // replaced; an unmatched key or a parse error leaves it unchanged.
        for (String group : list) {
            String key = group.replaceAll(regexReplace, "");
            try {
                JSONObject jsonObject = new JSONObject(noticeData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String jsonKey = iterator.next();
                    if (jsonKey.equalsIgnoreCase(key)) {
                        content = content.replace(group, jsonObject.getString(jsonKey));
                    }
                }
            } catch (JSONException exception) {
                AppLogger.error(TAG, exception.getMessage());
            }
        }
        return content;
    }
}
