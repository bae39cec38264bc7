package com.huawei.agconnect.main.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppLogger;

/**
 * Http helpers.
 */
public final class HttpUtils {
    public static final String TAG = "HttpUtils";

    private HttpUtils() {
    }

    /**
     * URL-encodes text in the given charset (form encoding: a space becomes "+").
     *
     * @param text    text to encode; null gives ""
     * @param charset charset name, e.g. "UTF-8"
     * @return encoded text, or "" when the charset is not supported
     */
    public static String urlEncoder(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(TAG, "urlEncoder UnsupportedEncodingException");
            return "";
        }
    }
}
