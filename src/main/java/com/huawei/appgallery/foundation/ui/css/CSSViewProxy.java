/*
 * Handed to a RenderListener view so it can decide when, and on which view, the matched rule is
 * applied. Each render call applies the rule to one view only and does not recurse.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.view.View;

public class CSSViewProxy
{
    public View view;

    public CSSRule rule;

    public CSSViewProxy(View view, CSSRule rule) {
        this.view = view;
        this.rule = rule;
    }

    public CSSRule getRule() {
        return rule;
    }

    public View getView() {
        return view;
    }

    /**
     * Applies this proxy's rule to any given view, for example a child the listener picks.
     */
    public CSSViewProxy render(View view) {
        CSSView.wrap(view, rule).render(false);
        return this;
    }

    public CSSViewProxy render() {
        render(view);
        return this;
    }
}
