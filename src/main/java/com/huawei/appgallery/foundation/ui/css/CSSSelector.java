/*
 * Looks up style rules by selector text among the direct children of a given rule. Selector text
 * passed to the constructor is lowercased with Locale.US, which matches how CSSStyleSheet stores
 * top-level rule keys. The Builder gathers selector strings into a list.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CSSSelector {

    /**
     * build hands over this Builder's own list, so further select calls on the same Builder also
     * change selectors already built.
     */
    public static class Builder {
        public List<String> selectArray = new ArrayList<>();

        public Builder(String selector) {
            selectArray.add(selector);
        }

        public Builder(CSSSelector source) {
            if (source.selectArray != null) {
                selectArray.addAll(source.selectArray);
            }
        }

        public Builder select(String selector) {
            selectArray.add(selector);
            return this;
        }

        public CSSSelector build() {
            CSSSelector selector = new CSSSelector();
            selector.selectArray = this.selectArray;
            return selector;
        }
    }


    /**
     * Scans only the direct children, not deeper levels, and returns the first exact,
     * case-sensitive match; null inputs or no match give null.
     */
    public static CSSRule getRule(String selector, CSSRule styleSheetRule) {
        if (selector == null || styleSheetRule == null) {
            return null;
        }
        for (CSSRule rule : styleSheetRule.getChildCssRule()) {
            if (TextUtils.equals(rule.getSelectorText(), selector)) {
                return rule;
            }
        }
        return null;
    }


    public String selectorText;
    public List<String> selectArray;

    /**
     * Used only by Builder.build, so selectors made this way have a null selectorText.
     */
    private CSSSelector() {
    }

    public CSSSelector(String expr) {
        if (expr != null) {
            this.selectorText = expr.toLowerCase(Locale.US);
        }
    }

    /**
     * The returned selector comes from build, so it has no selectorText and its getRule returns
     * null.
     */
    public CSSSelector select(String selector) {
        return new Builder(this).select(selector).build();
    }

    public CSSRule getRule(CSSRule styleSheetRule) {
        return getRule(selectorText, styleSheetRule);
    }

}
