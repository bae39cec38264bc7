package com.huawei.appgallery.foundation.ui.css.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.css.CSSDeclaration;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The render adapters by view class: the adapter of a view is the one registered for its class
 * or the nearest superclass. Views get their background colour; text views also their font
 * colour.
 */
public final class RenderAdapterRegister {

    /**
     * Applies a rule's declarations to one view.
     */
    public interface RenderAdapter {
        void render(View view, CSSRule rule);
    }

    /**
     * Creates the adapter for a view.
     */
    public interface AdapterFactory {
        RenderAdapter create(View view);
    }

    private static final Map<Class<?>, AdapterFactory> FACTORIES = new ConcurrentHashMap<>();

    static {
        register(View.class, view -> new ViewAdapter());
        register(TextView.class, view -> new TextViewAdapter());
    }

    private RenderAdapterRegister() {
    }

    public static void register(Class<? extends View> viewClass, AdapterFactory factory) {
        FACTORIES.put(viewClass, factory);
    }

    public static AdapterFactory get(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            AdapterFactory factory = FACTORIES.get(c);
            if (factory != null) {
                return factory;
            }
        }
        return FACTORIES.get(View.class);
    }

    /**
     * backgroundColor: the view's background colour.
     */
    public static class ViewAdapter implements RenderAdapter {
        @Override
        public void render(View view, CSSRule rule) {
            CSSDeclaration declaration = rule == null ? null : rule.getStyleDeclaration();
            if (view == null || declaration == null) {
                return;
            }
            CSSValue background = declaration.getPropertyValue("backgroundColor");
            if (background instanceof CSSMonoColor) {
                view.setBackgroundColor(((CSSMonoColor) background).getColor());
            }
        }
    }

    /**
     * fontColor: the text colour, besides what {@link ViewAdapter} applies.
     */
    public static class TextViewAdapter extends ViewAdapter {
        @Override
        public void render(View view, CSSRule rule) {
            super.render(view, rule);
            CSSDeclaration declaration = rule == null ? null : rule.getStyleDeclaration();
            if (!(view instanceof TextView) || declaration == null) {
                return;
            }
            CSSValue fontColor = declaration.getPropertyValue("fontColor");
            if (fontColor instanceof CSSMonoColor) {
                ((TextView) view).setTextColor(((CSSMonoColor) fontColor).getColor());
            }
        }
    }
}
