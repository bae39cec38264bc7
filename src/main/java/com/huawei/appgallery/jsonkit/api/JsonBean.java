package com.huawei.appgallery.jsonkit.api;

import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;

/**
 * Base of every bean that travels as JSON. The JSON fields of a bean are its instance fields whose
 * name ends with '_' (the key is the name without it, {@code rtnCode_} -> "rtnCode") and the
 * fields marked with a JsonField or SerializedField annotation (the key is the field name). Fields
 * of superclasses come first. Null values are left out.
 *
 * <p>Field annotations with a {@code security()} member of {@link SecurityLevel#PRIVACY} mark
 * private data and ones with a {@code print()} member of {@link PrintLevel#NOPRINTABLE} mark data
 * kept out of logs; {@link #toFilterJson} masks both.
 */
public class JsonBean {

    private static final String TAG = "JsonBean";

    private static final String FIELD_END_FLAG = "_";

    private static final String PRIVACY_MASK = "****";

    private static final String NO_PRINT_MASK = "*";

    private static final Set<String> JSON_FIELD_ANNOTATIONS = new HashSet<>();

    static {
        JSON_FIELD_ANNOTATIONS.add("JsonField");
        JSON_FIELD_ANNOTATIONS.add("SerializedField");
    }

    /**
     * The bean as JSON object text.
     */
    public String toJson() throws IllegalAccessException {
        StringBuilder builder = new StringBuilder();
        toJson(builder);
        return builder.toString();
    }

    /**
     * Appends the bean as JSON object text to the builder.
     */
    public void toJson(StringBuilder builder) throws IllegalAccessException {
        write(builder, false);
    }

    /**
     * Appends the bean as JSON object text with private values replaced by "****" and values that
     * must not be printed by "*"; nested beans are filtered the same way.
     */
    public void toFilterJson(StringBuilder builder) throws IllegalAccessException {
        write(builder, true);
    }

    /**
     * The filtered JSON text ({@link #toFilterJson}) for logs; empty when a field can't be read.
     */
    public String getSafeData() {
        StringBuilder builder = new StringBuilder();
        try {
            toFilterJson(builder);
        } catch (IllegalAccessException e) {
            AppLog.logger.e(TAG, "getSafeData failed: " + getClass().getSimpleName(), e);
            return "";
        }
        return builder.toString();
    }

    /**
     * Fills the JSON fields from the object. Keys that are absent leave their field as it was;
     * a JSON null clears an object field. Nested beans are created through their no-argument
     * constructors.
     */
    public void fromJson(JSONObject jsonObject) throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        if (jsonObject == null) {
            return;
        }
        for (Field field : getJsonFields(getClass())) {
            String key = getJsonKey(field);
            if (!jsonObject.has(key)) {
                continue;
            }
            Object raw = jsonObject.get(key);
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            try {
                if (raw == JSONObject.NULL) {
                    if (!field.getType().isPrimitive()) {
                        field.set(this, null);
                    }
                    continue;
                }
                Object value = convert(raw, field.getType(), field.getGenericType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(this, value);
                }
            } catch (JSONException | NumberFormatException e) {
                // One field of the wrong type leaves that field alone; the others still load.
                AppLog.logger.w(TAG, getClass().getSimpleName() + "." + field.getName() + " not parsed: "
                        + e.getMessage());
            } finally {
                field.setAccessible(accessible);
            }
        }
    }

    /**
     * True when an annotation on the field marks it {@link SecurityLevel#PRIVACY}.
     */
    public static boolean isFieldPrivacy(Field field) {
        return field != null && SecurityLevel.PRIVACY == annotationValue(field, "security");
    }

    /**
     * False when an annotation on the field marks it {@link PrintLevel#NOPRINTABLE}.
     */
    public static boolean isFieldCanPrint(Field field) {
        return field == null || PrintLevel.NOPRINTABLE != annotationValue(field, "print");
    }

    private static Object annotationValue(Field field, String member) {
        for (Annotation annotation : field.getAnnotations()) {
            try {
                Method method = annotation.annotationType().getDeclaredMethod(member);
                return method.invoke(annotation);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (IllegalAccessException | InvocationTargetException e) {
                AppLog.logger.w(TAG, "can not read annotation " + annotation.annotationType().getSimpleName());
            }
        }
        return null;
    }

    private void write(StringBuilder builder, boolean filter) throws IllegalAccessException {
        builder.append('{');
        boolean first = true;
        for (Field field : getJsonFields(getClass())) {
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(this);
            } finally {
                field.setAccessible(accessible);
            }
            if (value == null) {
                continue;
            }
            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append(JSONObject.quote(getJsonKey(field))).append(':');
            if (filter && isFieldPrivacy(field)) {
                builder.append(JSONObject.quote(PRIVACY_MASK));
            } else if (filter && !isFieldCanPrint(field)) {
                builder.append(JSONObject.quote(NO_PRINT_MASK));
            } else {
                writeValue(builder, value, filter);
            }
        }
        builder.append('}');
    }

    private static void writeValue(StringBuilder builder, Object value, boolean filter)
            throws IllegalAccessException {
        if (value == null || value == JSONObject.NULL) {
            builder.append("null");
        } else if (value instanceof JsonBean) {
            ((JsonBean) value).write(builder, filter);
        } else if (value instanceof String || value instanceof Character) {
            builder.append(JSONObject.quote(value.toString()));
        } else if (value instanceof Boolean) {
            builder.append(value);
        } else if (value instanceof Number) {
            writeNumber(builder, (Number) value);
        } else if (value instanceof Enum) {
            builder.append(JSONObject.quote(((Enum<?>) value).name()));
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            builder.append(value);
        } else if (value instanceof Collection) {
            builder.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                writeValue(builder, item, filter);
            }
            builder.append(']');
        } else if (value.getClass().isArray()) {
            builder.append('[');
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                writeValue(builder, Array.get(value, i), filter);
            }
            builder.append(']');
        } else if (value instanceof Map) {
            builder.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                builder.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                writeValue(builder, entry.getValue(), filter);
            }
            builder.append('}');
        } else {
            builder.append(JSONObject.quote(value.toString()));
        }
    }

    private static void writeNumber(StringBuilder builder, Number number) {
        double d = number.doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            // JSON has no form for these.
            builder.append(JSONObject.quote(number.toString()));
        } else {
            builder.append(number);
        }
    }

    private static Object convert(Object raw, Class<?> type, Type genericType) throws JSONException,
            IllegalAccessException, InstantiationException, ClassNotFoundException {
        if (type == String.class) {
            return raw.toString();
        } else if (type == int.class || type == Integer.class) {
            return toNumber(raw).intValue();
        } else if (type == long.class || type == Long.class) {
            return toNumber(raw).longValue();
        } else if (type == double.class || type == Double.class) {
            return toNumber(raw).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return toNumber(raw).floatValue();
        } else if (type == short.class || type == Short.class) {
            return toNumber(raw).shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return toNumber(raw).byteValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return toBoolean(raw);
        } else if (type == char.class || type == Character.class) {
            String s = raw.toString();
            if (s.isEmpty()) {
                throw new JSONException("empty value for char");
            }
            return s.charAt(0);
        } else if (JsonBean.class.isAssignableFrom(type)) {
            JSONObject object = toJsonObject(raw);
            JsonBean bean = (JsonBean) newInstance(type);
            bean.fromJson(object);
            return bean;
        } else if (type == JSONObject.class) {
            return toJsonObject(raw);
        } else if (type == JSONArray.class) {
            return toJsonArray(raw);
        } else if (type.isEnum()) {
            return enumValue(type, raw.toString());
        } else if (type.isArray()) {
            JSONArray array = toJsonArray(raw);
            Class<?> component = type.getComponentType();
            Object result = Array.newInstance(component, array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                Array.set(result, i, item == JSONObject.NULL ? null : convert(item, component, component));
            }
            return result;
        } else if (Collection.class.isAssignableFrom(type)) {
            return toCollection(toJsonArray(raw), type, typeArgument(genericType, 0));
        } else if (Map.class.isAssignableFrom(type)) {
            JSONObject object = toJsonObject(raw);
            Type valueType = typeArgument(genericType, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = object.get(key);
                map.put(key, item == JSONObject.NULL ? null : convert(item, rawClass(valueType), valueType));
            }
            return map;
        }
        return raw;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toCollection(JSONArray array, Class<?> type, Type itemType) throws JSONException,
            IllegalAccessException, InstantiationException, ClassNotFoundException {
        Collection collection;
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            collection = Set.class.isAssignableFrom(type) ? new HashSet<>() : new ArrayList<>();
        } else {
            collection = (Collection) newInstance(type);
        }
        Class<?> itemClass = rawClass(itemType);
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            collection.add(item == JSONObject.NULL ? null : convert(item, itemClass, itemType));
        }
        return collection;
    }

    private static Type typeArgument(Type genericType, int index) {
        if (genericType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) genericType).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Number toNumber(Object raw) throws JSONException {
        if (raw instanceof Number) {
            return (Number) raw;
        }
        if (raw instanceof String) {
            String s = ((String) raw).trim();
            try {
                if (s.contains(".") || s.contains("e") || s.contains("E")) {
                    return Double.valueOf(s);
                }
                return Long.valueOf(s);
            } catch (NumberFormatException e) {
                throw new JSONException("not a number: " + s);
            }
        }
        throw new JSONException("not a number: " + raw);
    }

    private static Boolean toBoolean(Object raw) throws JSONException {
        if (raw instanceof Boolean) {
            return (Boolean) raw;
        }
        if (raw instanceof String) {
            if ("true".equalsIgnoreCase((String) raw)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase((String) raw)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("not a boolean: " + raw);
    }

    private static JSONObject toJsonObject(Object raw) throws JSONException {
        if (raw instanceof JSONObject) {
            return (JSONObject) raw;
        }
        if (raw instanceof String) {
            return new JSONObject((String) raw);
        }
        throw new JSONException("not an object: " + raw);
    }

    private static JSONArray toJsonArray(Object raw) throws JSONException {
        if (raw instanceof JSONArray) {
            return (JSONArray) raw;
        }
        if (raw instanceof String) {
            return new JSONArray((String) raw);
        }
        throw new JSONException("not an array: " + raw);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) throws JSONException {
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            throw new JSONException("no " + type.getSimpleName() + " named " + name);
        }
    }

    private static Object newInstance(Class<?> type) throws InstantiationException, IllegalAccessException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName() + " has no no-argument constructor");
        } catch (InvocationTargetException e) {
            InstantiationException exception = new InstantiationException(type.getName() + " constructor failed");
            exception.initCause(e.getCause());
            throw exception;
        }
    }

    private static boolean isJsonField(Field field) {
        int modifiers = field.getModifiers();
        // transient only keeps a field out of Java serialization: a response's layout lists are
        // transient and still read from JSON
        if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
            return false;
        }
        if (field.getName().endsWith(FIELD_END_FLAG)) {
            return true;
        }
        for (Annotation annotation : field.getAnnotations()) {
            if (JSON_FIELD_ANNOTATIONS.contains(annotation.annotationType().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    private static String getJsonKey(Field field) {
        String name = field.getName();
        if (name.endsWith(FIELD_END_FLAG)) {
            return name.substring(0, name.length() - FIELD_END_FLAG.length());
        }
        return name;
    }

    /**
     * The JSON fields of the class and its superclasses up to JsonBean, superclass fields first.
     */
    private static List<Field> getJsonFields(Class<?> cls) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != JsonBean.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                if (isJsonField(field)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
