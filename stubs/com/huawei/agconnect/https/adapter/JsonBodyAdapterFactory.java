// Stand-in for the cloud https SDK's JsonBodyAdapterFactory: request bodies go out as JSON
// (a String as it is, org.json objects as their text, anything else through Gson) and answers are
// read as a String or parsed with Gson into the wanted type.
package com.huawei.agconnect.https.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.https.Adapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBodyAdapterFactory implements Adapter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Gson gson;

    public JsonBodyAdapterFactory() {
        this(new Gson());
    }

    public JsonBodyAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <F> Adapter<F, RequestBody> requestBodyAdapter() {
        return value -> {
            if (value == null) {
                return null;
            }
            String text;
            if (value instanceof String || value instanceof JSONObject || value instanceof JSONArray) {
                text = value.toString();
            } else {
                text = gson.toJson(value);
            }
            return RequestBody.create(JSON, text);
        };
    }

    @Override
    public <T> Adapter<ResponseBody, T> responseBodyAdapter(Class<T> type) {
        return body -> {
            String text = body == null ? "" : body.string();
            if (String.class.equals(type)) {
                return type.cast(text);
            }
            try {
                return gson.fromJson(text, type);
            } catch (JsonParseException e) {
                throw new IOException("answer is not " + type.getSimpleName() + " JSON", e);
            }
        };
    }
}
