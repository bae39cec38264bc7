package com.huawei.agconnect.function.impl.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills a bean from a JSON object by field name: strings, numbers, booleans, nested beans, lists
 * and string-keyed maps. Fields missing from the JSON keep their initial value; static and
 * transient fields are skipped.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type)
        throws JSONException, IllegalAccessException, InstantiationException {
        if (json == null) {
            return null;
        }
        return toBean(new JSONObject(json), type);
    }

    private static <T> T toBean(JSONObject object, Class<T> type)
        throws JSONException, IllegalAccessException, InstantiationException {
        T bean = newInstance(type);
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || !object.has(field.getName()) || object.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, convert(object.get(field.getName()), field.getType(), field.getGenericType()));
            }
        }
        return bean;
    }

    private static <T> T newInstance(Class<T> type) throws IllegalAccessException, InstantiationException {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName() + " has no no-argument constructor");
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(String.valueOf(e.getCause()));
        }
    }

    private static Object convert(Object value, Class<?> type, Type genericType)
        throws JSONException, IllegalAccessException, InstantiationException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return toNumber(value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return toNumber(value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return toNumber(value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return toNumber(value).floatValue();
        }
        if (type == short.class || type == Short.class) {
            return toNumber(value).shortValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
                return Boolean.valueOf(value.toString());
            }
            throw new JSONException(value + " is not a boolean");
        }
        if (type == Object.class) {
            return value;
        }
        if (List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) {
                throw new JSONException(value + " is not an array");
            }
            Type itemType = typeArgument(genericType, 0);
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int index = 0; index < array.length(); index++) {
                list.add(convert(array.opt(index), rawType(itemType), itemType));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONObject)) {
                throw new JSONException(value + " is not an object");
            }
            Type valueType = typeArgument(genericType, 1);
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convert(object.opt(key), rawType(valueType), valueType));
            }
            return map;
        }
        if (value instanceof JSONObject) {
            return toBean((JSONObject) value, type);
        }
        throw new JSONException(value + " can not be converted to " + type.getName());
    }

    private static Number toNumber(Object value) throws JSONException {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            throw new JSONException(value + " is not a number");
        }
    }

    private static Type typeArgument(Type genericType, int index) {
        if (genericType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
            if (arguments.length > index) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
