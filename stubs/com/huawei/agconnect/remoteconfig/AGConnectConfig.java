// Stand-in for the remote config SDK's AGConnectConfig. Values come from two layers:
// defaults read from an XML resource (<value key="name">text</value> elements) by applyDefault, and
// the last fetched set that apply made current, which wins over the defaults. fetch asks this
// machine's stand-in server (the gateway address the route service names for "com.huawei.agconnect", path
// /agc/apigw/remote-config/v1/fetch) for the current set, sending the tag of the set it already
// has; a set younger than the given interval is returned without asking. Applied and fetched sets
// are kept in the app's preferences. Fetching needs AccessNetworkManager's network access.
package com.huawei.agconnect.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hms.framework.network.grs.GrsRouteTable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CompleteTask;
import unnamed.Task;

public class AGConnectConfig {
    /**
     * Where a value comes from: no layer has it, the defaults, or the applied fetched set.
     */
    public enum SOURCE {
        STATIC, DEFAULT, REMOTE
    }

    public static final String FETCH_PATH = "/agc/apigw/remote-config/v1/fetch";

    private static final String TAG = "AGConnectConfig";
    private static final String PREFS = "agc_remote_config";
    private static final String KEY_APPLIED = "applied";
    private static final String KEY_APPLIED_TAG = "applied_tag";
    private static final String KEY_FETCHED = "fetched";
    private static final String KEY_FETCHED_TAG = "fetched_tag";
    private static final String KEY_FETCH_TIME = "fetch_time";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static volatile AGConnectConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ConfigValues applied;

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        if (instance == null) {
            synchronized (AGConnectConfig.class) {
                if (instance == null) {
                    instance = new AGConnectConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the values of the XML resource to the defaults; a missing or broken resource adds what
     * was read before the problem.
     */
    public void applyDefault(int resId) {
        Context context = context();
        if (context == null) {
            Logger.w(TAG, "applyDefault: the cloud SDK is not initialized");
            return;
        }
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resId);
            String key = null;
            StringBuilder text = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                    text = new StringBuilder();
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && "value".equals(parser.getName())) {
                    if (key != null && text != null) {
                        defaults.put(key, text.toString());
                    }
                    key = null;
                    text = null;
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            Logger.e(TAG, "applyDefault failed: " + e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * The applied value of key, else its default, else "".
     */
    public String getValueAsString(String key) {
        ConfigValues current = applied();
        if (current.containKey(key)) {
            return current.getValueAsString(key);
        }
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public SOURCE getSource(String key) {
        if (applied().containKey(key)) {
            return SOURCE.REMOTE;
        }
        return defaults.containsKey(key) ? SOURCE.DEFAULT : SOURCE.STATIC;
    }

    /**
     * Makes a fetched set the current one.
     */
    public void apply(ConfigValues values) {
        if (values == null) {
            return;
        }
        applied = values;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_APPLIED, toJson(values.asMap()))
                .putString(KEY_APPLIED_TAG, values.getTag()).apply();
        }
    }

    /**
     * Fetches the server's current set, or hands back the last fetched one while it is younger
     * than intervalSeconds. The task fails when network access is off or the server cannot be
     * reached or answers with an error.
     */
    public CompleteTask<ConfigValues> fetch(long intervalSeconds) {
        Task<ConfigValues> task = new Task<>();
        executor.execute(() -> {
            try {
                task.setResult(fetchNow(intervalSeconds));
            } catch (Exception e) {
                Logger.w(TAG, "fetch failed: " + e.getMessage());
                task.setException(e);
            }
        });
        return task;
    }

    private ConfigValues fetchNow(long intervalSeconds) throws IOException {
        SharedPreferences preferences = preferences();
        ConfigValues last = null;
        long lastTime = 0L;
        if (preferences != null && preferences.contains(KEY_FETCHED)) {
            last = new ConfigValues(fromJson(preferences.getString(KEY_FETCHED, "{}")),
                preferences.getString(KEY_FETCHED_TAG, ""));
            lastTime = preferences.getLong(KEY_FETCH_TIME, 0L);
        }
        long now = System.currentTimeMillis();
        if (last != null && now - lastTime >= 0 && now - lastTime < TimeUnit.SECONDS.toMillis(intervalSeconds)) {
            return last;
        }
        if (!AccessNetworkManager.getInstance().canAccessNetwork()) {
            throw new IOException("network access is not allowed");
        }
        JsonObject body = new JsonObject();
        body.addProperty("tag", last == null ? "" : last.getTag());
        body.addProperty("language", Locale.getDefault().toLanguageTag());
        Request request = new Request.Builder()
            .url(GrsRouteTable.urlOf("com.huawei.agconnect", "ROOT") + FETCH_PATH)
            .post(RequestBody.create(JSON, body.toString()))
            .build();
        JsonObject answer;
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("fetch answered " + response.code());
            }
            answer = JsonParser.parseString(text).getAsJsonObject();
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new IOException("fetch answer is not a JSON object", e);
        }
        JsonObject ret = answer.has("ret") ? answer.getAsJsonObject("ret") : null;
        if (ret == null || ret.get("code").getAsInt() != 0) {
            throw new IOException("fetch answered ret " + ret);
        }
        String tag = answer.has("tag") ? answer.get("tag").getAsString() : "";
        ConfigValues fetched;
        if (last != null && answer.has("status") && "NOT_MODIFIED".equals(answer.get("status").getAsString())) {
            fetched = new ConfigValues(last.asMap(), tag);
        } else {
            Map<String, String> values = new LinkedHashMap<>();
            JsonArray items = answer.has("configItems") ? answer.getAsJsonArray("configItems") : new JsonArray();
            for (JsonElement item : items) {
                JsonObject entry = item.getAsJsonObject();
                values.put(entry.get("key").getAsString(),
                    entry.get("value").isJsonNull() ? "" : entry.get("value").getAsString());
            }
            fetched = new ConfigValues(values, tag);
        }
        if (preferences != null) {
            preferences.edit().putString(KEY_FETCHED, toJson(fetched.asMap()))
                .putString(KEY_FETCHED_TAG, fetched.getTag()).putLong(KEY_FETCH_TIME, now).apply();
        }
        return fetched;
    }

    private ConfigValues applied() {
        ConfigValues current = applied;
        if (current == null) {
            SharedPreferences preferences = preferences();
            current = preferences == null ? new ConfigValues(null, "")
                : new ConfigValues(fromJson(preferences.getString(KEY_APPLIED, "{}")),
                    preferences.getString(KEY_APPLIED_TAG, ""));
            if (preferences != null) {
                applied = current;
            }
        }
        return current;
    }

    private static String toJson(Map<String, String> values) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object.toString();
    }

    private static Map<String, String> fromJson(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        try {
            JsonObject object = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                values.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            Logger.w(TAG, "stored values unreadable");
        }
        return values;
    }

    private static Context context() {
        AGConnectInstance agc = AGConnectInstance.getInstance();
        return agc == null ? null : agc.getContext();
    }

    private static SharedPreferences preferences() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
