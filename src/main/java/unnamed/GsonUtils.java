/*
 * Wraps one lazily built Gson instance for JSON conversion, and logs and swallows parse and
 * conversion errors instead of throwing them. Every parsing method except stringToJsonArray first
 * passes the incoming text through TextCodec.decode. getObject and getObjectList first check the
 * target class name against a whitelist, which is loaded from a string-array resource into shared
 * static state. On failure a method returns an empty string, null, or an empty or partly filled
 * list, depending on the method.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.common.base.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * json 工具类，反序列化时只允许白名单中的类
 */
public class GsonUtils {

    /**
     * Guards creation of the shared gson instance.
     */
    public static final Object lock = new Object();

    public static Gson gson;

    public static List<String> whiteModules;

    /**
     * get Gson Object
     */
    public static Gson getGson() {
        // Checking and creating under the lock means that concurrent first calls build only one
        // Gson.
        synchronized (lock) {
            if (gson == null) {
                gson = new GsonBuilder().disableInnerClassSerialization().create();
            }
            return gson;
        }
    }

    /**
     * object to Json String
     */
    public static String objectToJson(Object object) {
        // Null input and serialization failures both give an empty string, so callers cannot tell
        // the two apart.
        if (object == null) {
            return "";
        }
        try {
            return getGson().toJson(object);
        } catch (JsonSyntaxException jse) {
            AppLogger2.error("GsonUtils", "objectToJson JsonSyntaxException");
        } catch (NumberFormatException nfe) {
            AppLogger2.error("GsonUtils", "objectToJson NumberFormatException");
        } catch (ClassCastException cce) {
            AppLogger2.error("GsonUtils", "objectToJson ClassCastException");
        }
        return "";
    }

    /**
     * decode text
     */
    public static String decodeText(String text) {
        // Null or empty text returns an empty string before it reaches the codec.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        StringBuffer decodeText = new StringBuffer(TextCodec.decode(text));
        return decodeText.toString();
    }

    /**
     * string to JsonArray
     */
    public static JsonArray stringToJsonArray(String json) {
        if (StringUtils2.isNullOrEmpty(json)) {
            return null;
        }

        JsonArray jsonArray = null;
        try {
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws IllegalStateException when the text parses to something other
            // than an array; that exception is caught, so the method returns null.
            jsonArray = parser.parse(json).getAsJsonArray();
        } catch (JsonParseException jpe) {
            AppLogger2.error("GsonUtils", "string2JsonArray parse error");
        } catch (IllegalStateException ise) {
            AppLogger2.error("GsonUtils", "string2JsonArray parse error");
        }
        return jsonArray;
    }

    /**
     * string to JsonObject
     */
    public static JsonObject stringToJsonObject(String json) {
        if (StringUtils2.isNullOrEmpty(json)) {
            return null;
        }

        JsonObject jsonObject = null;
        try {
            JsonParser parser = new JsonParser();
            // The text is decoded first, unlike in stringToJsonArray, and a result that is not an
            // object returns null through the IllegalStateException branch.
            jsonObject = parser.parse(decodeText(json)).getAsJsonObject();
        } catch (JsonParseException jpe) {
            AppLogger2.error("GsonUtils", "string2JsonObject parse error");
        } catch (IllegalStateException ise) {
            AppLogger2.error("GsonUtils", "string2JsonObject parse error");
        }
        return jsonObject;
    }

    /**
     * json element to object list
     */
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> objects = new ArrayList<>(10);
        if (!TextUtils.isEmpty(json)
                && cls != null) {
            // A class outside the whitelist gets the empty list back, with no parsing done.
            if (!isInWhiteList(cls.getName())) {
                AppLogger2.info("GsonUtils", "getObjectLists do not have:", cls.getName());
                return objects;
            }

            String decodeJson = decodeText(json);
            try {
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(decodeJson).getAsJsonArray();
                // Elements already converted stay in the list if a later element fails: for three
                // elements where the third is malformed, a list of two is returned.
                for (JsonElement jsonElement : jsonArray) {
                    objects.add(getGson().fromJson(jsonElement, cls));
                }
            } catch (JsonSyntaxException jse) {
                AppLogger2.error("GsonUtils", "getObjectLists JsonSyntaxException");
            } catch (NumberFormatException nfe) {
                AppLogger2.error("GsonUtils", "getObjectLists NumberFormatException");
            } catch (ClassCastException cce) {
                AppLogger2.error("GsonUtils", "getObjectLists ClassCastException");
            } catch (IllegalStateException ise) {
                AppLogger2.error("GsonUtils", "getObjectLists IllegalStateException");
            }
        }

        return objects;
    }

    /**
     * json to object
     */
    public static <T> T getObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)
                || cls == null) {
            return null;
        }
        // A class that is not whitelisted gives null, the same result as a parse failure.
        if (!isInWhiteList(cls.getName())) {
            AppLogger2.info("GsonUtils", "getObject do not have:", cls.getName());
            return null;
        }

        String jsonDecrypted = decodeText(json);
        T object = null;

        try {
            object = getGson().fromJson(jsonDecrypted, cls);
        } catch (JsonSyntaxException jse) {
            AppLogger2.error("GsonUtils", "getObject JsonSyntaxException");
        } catch (NumberFormatException nfe) {
            AppLogger2.error("GsonUtils", "getObject NumberFormatException");
        } catch (ClassCastException cce) {
            AppLogger2.error("GsonUtils", "getObject ClassCastException");
        }
        return object;
    }

    /**
     * json to string list
     */
    public static List<String> getStringList(String json) {
        List<String> strings = new ArrayList<>(10);
        if (TextUtils.isEmpty(json)) {
            return strings;
        }

        String jsonStr = decodeText(json);
        try {
            // The anonymous TypeToken subclass keeps the List<String> generic type, which a plain
            // class literal would lose.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // If parsing fails, strings keeps the empty list created above.
            strings = getGson().fromJson(jsonStr, type);
        } catch (JsonSyntaxException jse) {
            AppLogger2.error("GsonUtils", "getArrayList JsonSyntaxException");
        } catch (NumberFormatException nfe) {
            AppLogger2.error("GsonUtils", "getArrayList NumberFormatException");
        } catch (ClassCastException cce) {
            AppLogger2.error("GsonUtils", "getArrayList ClassCastException");
        }

        return strings;
    }

    public static boolean isInWhiteList(String clsName) {
        if (TextUtils.isEmpty(clsName)) {
            return false;
        }

        // The whitelist loads on first use, and it reloads on every call while the resource array
        // stays empty.
        if (whiteModules == null
                || whiteModules.isEmpty()) {
            loadWhiteList();
        }
        // Matching is by exact, case-sensitive class name.
        return whiteModules.contains(clsName);
    }

    public static void loadWhiteList() {
        AppLogger2.info("GsonUtils", "enter setWhiteModuleData");
        // Reads the whitelist from the whiteModuleData string-array resource through the
        // application context, and each call replaces the list.
        String[] moduleArray = BaseApplication.getContext().getResources()
                .getStringArray(AreaArrayRes.whiteModuleData);
        // Copying into an ArrayList gives a resizable list instead of the fixed-size view that
        // Arrays.asList returns.
        whiteModules = new ArrayList<>(Arrays.asList(moduleArray));
    }

    /**
     * JsonObject to JsonString
     */
    public static String jsonToString(JsonObject jsonObject) {
        // A null argument gives null, not the empty string that objectToJson returns.
        if (jsonObject != null) {
            return jsonObject.toString();
        } else {
            return null;
        }
    }

    /**
     * objToJsonObject
     */
    public static <T> JsonObject objectToJsonObject(T object) {
        if (object == null) {
            return null;
        }

        // The object is serialized and then parsed again, so its JSON text also passes through
        // decodeText in stringToJsonObject before it becomes a JsonObject.
        String json = getGson().toJson(object);
        return stringToJsonObject(json);
    }

}
