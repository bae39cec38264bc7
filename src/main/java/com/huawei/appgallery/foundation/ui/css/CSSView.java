/*
 * Applies a rule tree to a view hierarchy. render() walks depth-first from the wrapped view, and
 * each view tagged with a css/ marker looks up its selector among the direct children of this
 * object's rule. When a rule matches, a RenderListener view may handle or cancel the styling
 * through a CSSViewProxy. Otherwise the rule is passed to the render adapter registered for the
 * view's class. render(false) instead applies this object's rule to the wrapped view alone.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.css.adapter.RenderAdapterRegister;

public class CSSView
{
    public CSSRule rule;

    public View view;

    public CSSView(View view, CSSRule rule) {
        this.view = view;
        this.rule = rule;
    }

    private void renderChildView(View view) {
        String selectorText = CSSSelectorMarker.get(view);
        if (selectorText != null) {
            CSSSelector selector = new CSSSelector(selectorText);
            CSSRule childRule = selector.getRule(rule);
            if (childRule != null) {
                // Rendering proceeds by default; a listener that returns false takes over and the
                // adapter is skipped.
                boolean render = true;
                if (view instanceof RenderListener) {
                    CSSViewProxy viewProxy = new CSSViewProxy(view, childRule);
                    render = ((RenderListener) view).onRenderReady(viewProxy);
                }
                if (render) {
                    renderImpl(view, childRule);
                }
            }
        }
        // Children are visited whether or not this view had a marker or a matching rule, and
        // lookups always use the top-level rule, never the matched rule's children.
        if (view instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) view;
            for (int i = 0, childCount = parentView.getChildCount(); i < childCount; ++i) {
                View childView = parentView.getChildAt(i);
                renderChildView(childView);
            }
        }
    }

    private CSSView renderImpl(View view, CSSRule rule) {
        // The adapter is chosen by the view's exact runtime class.
        RenderAdapterRegister.get(view.getClass()).create(view).render(view, rule);
        return this;
    }

    public static CSSView wrap(View view, CSSRule rule) {
        return new CSSView(view, rule);
    }

    public CSSRule getRule() {
        return rule;
    }

    public View getView() {
        return view;
    }

    public CSSView render() {
        renderChildView(view);
        return this;
    }

    public CSSView render(boolean recursive) {
        if (!recursive) {
            renderImpl(view, rule);
        } else {
            render();
        }
        return this;
    }
}
