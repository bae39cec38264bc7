/*
 * Node of a style rule tree: each rule has a selector, one declaration of properties and an
 * ordered list of child rules. The add methods return this so building calls can be chained.
 */
package com.huawei.appgallery.foundation.ui.css;

import java.util.ArrayList;
import java.util.List;

public class CSSRule
{
    public String selectorText;

    public CSSDeclaration styleDeclaration = new CSSDeclaration();

    public List<CSSRule> childCssRule = new ArrayList<>();

    public CSSRule(String selectorText)
    {
        this.selectorText = selectorText;
    }

    /**
     * No duplicate check is made, so two children may share a selector; CSSSelector.getRule
     * returns the first one added.
     */
    public CSSRule addChildRule(CSSRule rule)
    {
        childCssRule.add(rule);
        return this;
    }

    /**
     * The pair goes through CSSDeclaration.add, so a value that fails to decode is dropped
     * silently.
     */
    public CSSRule addStyleDeclaration(String name, String value)
    {
        styleDeclaration.add(name, value);
        return this;
    }

    /**
     * Returns the live list, so changes by the caller alter this rule.
     */
    public List<CSSRule> getChildCssRule()
    {
        return childCssRule;
    }

    public String getSelectorText()
    {
        return selectorText;
    }

    public CSSDeclaration getStyleDeclaration()
    {
        return styleDeclaration;
    }
}
