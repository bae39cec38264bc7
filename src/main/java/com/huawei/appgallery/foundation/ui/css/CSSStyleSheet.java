/*
 * Builds a rule tree from a JSON object under a root rule with selector "/". Top-level keys
 * starting with "." become child rules of the root, and their keys are lowercased. Inside a rule,
 * keys without a leading dot become declarations, while dot keys holding objects become nested
 * rules, parsed recursively. Nested rule keys are not lowercased.
 */
package com.huawei.appgallery.foundation.ui.css;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class CSSStyleSheet
{
    public CSSRule rootRule;

    public CSSStyleSheet(JSONObject json) {
        // The root must exist before parseRule runs, because parseRule attaches each rule to it.
        rootRule = new CSSRule("/");
        parseRule(json);
    }

    private void parseRule(JSONObject json) {
        for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // Top-level keys without a leading dot, and dot keys whose value is not an object, are
            // skipped without error.
            if (!key.startsWith(".")) {
                continue;
            }
            JSONObject styleJson = json.optJSONObject(key);
            if (styleJson == null) {
                continue;
            }
            CSSRule rule = new CSSRule(key.toLowerCase(Locale.US));
            parseStyle(rule, styleJson);
            rootRule.addChildRule(rule);
        }
    }

    private void parseStyle(CSSRule rule, JSONObject json) {
        for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.startsWith(".")) {
                // optString converts a non-string value, such as a number, to its string form
                // before decoding.
                String value = json.optString(key);
                rule.addStyleDeclaration(key, value);
            } else {
                JSONObject jsonObject = json.optJSONObject(key);
                if (jsonObject == null) {
                    continue;
                }
                // Unlike the top-level keys, this key keeps its original case, so a lowercased
                // selector will not match it if it has capitals.
                CSSRule childCssRule = new CSSRule(key);
                rule.addChildRule(childCssRule);
                parseStyle(childCssRule, jsonObject);
            }
        }
    }

    public CSSRule getRootRule() {
        return rootRule;
    }

    /**
     * Any exception while building, such as malformed JSON, yields null; by contrast, "{}" gives a
     * sheet holding only the root.
     */
    public static CSSStyleSheet parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new CSSStyleSheet(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    public static CSSStyleSheet parse(JSONObject jsonObject) {
        // A null or empty object yields null here rather than a sheet with a bare root.
        if (jsonObject == null || jsonObject.length() == 0) {
            return null;
        }
        return new CSSStyleSheet(jsonObject);
    }
}
