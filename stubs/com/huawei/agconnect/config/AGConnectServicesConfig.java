// Stand-in for the service config SDK: reads the app's service settings by path ("client/app_id").
// Values come from assets/agconnect-services.json (nested objects give the path segments), then from
// the JSON file named by the system property "agc.config.file", then from system properties
// "agc.config.<path>" (e.g. -Dagc.config.client/app_id=123); a later source wins.
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AGConnectServicesConfig {
    private static final String TAG = "AGConnectServicesConfig";
    private static final String ASSET_NAME = "agconnect-services.json";
    private static final String FILE_PROPERTY = "agc.config.file";
    private static final String PROPERTY_PREFIX = "agc.config.";
    private static final Map<String, AGConnectServicesConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();

    private AGConnectServicesConfig(Context context) {
        if (context != null) {
            try (InputStream in = context.getAssets().open(ASSET_NAME)) {
                load(readAll(in));
            } catch (IOException e) {
                Log.i(TAG, ASSET_NAME + " not in assets");
            }
        }
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null && !file.isEmpty()) {
            try (InputStream in = new FileInputStream(file)) {
                load(readAll(in));
            } catch (IOException e) {
                Log.w(TAG, "config file unreadable: " + file);
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX) && !FILE_PROPERTY.equals(name)) {
                values.put(normalize(name.substring(PROPERTY_PREFIX.length())), System.getProperty(name));
            }
        }
    }

    /**
     * One config per application package, read on first use.
     */
    public static AGConnectServicesConfig fromContext(Context context) {
        String key = context == null ? "" : context.getPackageName();
        synchronized (INSTANCES) {
            AGConnectServicesConfig config = INSTANCES.get(key);
            if (config == null) {
                config = new AGConnectServicesConfig(context == null ? null : context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
                INSTANCES.put(key, config);
            }
            return config;
        }
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String defaultValue) {
        if (path == null) {
            return defaultValue;
        }
        String value = values.get(normalize(path));
        return value == null ? defaultValue : value;
    }

    private static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void load(String json) {
        try {
            flatten("", new JSONObject(json));
        } catch (JSONException e) {
            Log.w(TAG, "config is not a JSON object");
        }
    }

    private void flatten(String prefix, JSONObject object) throws JSONException {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            String path = prefix.isEmpty() ? key : prefix + "/" + key;
            if (value instanceof JSONObject) {
                flatten(path, (JSONObject) value);
            } else if (value != JSONObject.NULL) {
                values.put(path, String.valueOf(value));
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
