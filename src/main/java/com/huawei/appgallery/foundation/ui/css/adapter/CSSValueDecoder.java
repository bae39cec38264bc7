package com.huawei.appgallery.foundation.ui.css.adapter;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSPrimitive;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSColorFactory;
import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSImageFactory;
import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSValueFactory;
import com.huawei.appgallery.foundation.ui.css.annotation.ValueFactory;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decodes CSS property values by property name. Each known property is a field here whose
 * {@link ValueFactory} names the factory of its values; other properties keep their text as a
 * {@link CSSPrimitive}.
 */
public final class CSSValueDecoder {

    @ValueFactory(CSSColorFactory.class)
    public static final String fontColor = "fontColor";

    @ValueFactory(CSSColorFactory.class)
    public static final String backgroundColor = "backgroundColor";

    @ValueFactory(CSSImageFactory.class)
    public static final String backgroundImage = "backgroundImage";

    private static final CSSValueDecoder INSTANCE = new CSSValueDecoder();

    private final Map<String, CSSValueFactory> factories = new ConcurrentHashMap<>();

    private CSSValueDecoder() {
        for (Field field : CSSValueDecoder.class.getDeclaredFields()) {
            ValueFactory annotation = field.getAnnotation(ValueFactory.class);
            if (annotation == null) {
                continue;
            }
            try {
                factories.put(field.getName(), annotation.value().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can not create " + annotation.value().getName(), e);
            }
        }
    }

    public static CSSValueDecoder getInstance() {
        return INSTANCE;
    }

    /**
     * The decoded value, or null for a null text or a text its factory rejects.
     */
    public CSSValue decode(String name, String value) {
        if (name == null || value == null) {
            return null;
        }
        CSSValueFactory factory = factories.get(name);
        return factory != null ? factory.create(value) : new CSSPrimitive(value);
    }
}
