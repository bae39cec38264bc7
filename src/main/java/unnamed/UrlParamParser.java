package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the web view pages read from a URL (its query parameters and kind), the client parameters
 * they post, and the POST requests pages ask the client to make for them.
 */
public final class UrlParamParser {

    private static final String TAG = "UrlParamParser";

    /**
     * Query parameter with which a page asks to be shown full screen ("1" or "true").
     */
    private static final String PARAM_FULL_SCREEN = "fullscreen";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Pattern CALLBACK_NAME =
        Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    private UrlParamParser() {
    }

    /**
     * The query parameters of the URL in their order; empty for a URL without any.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (StringUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return params;
            }
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "parseParams: bad url");
        }
        return params;
    }

    public static boolean isFullScreenUrl(String url) {
        for (Map.Entry<String, String> entry : parseParams(url).entrySet()) {
            if (PARAM_FULL_SCREEN.equalsIgnoreCase(entry.getKey())) {
                String value = entry.getValue();
                return "1".equals(value) || "true".equalsIgnoreCase(value);
            }
        }
        return false;
    }

    /**
     * Whether the whitelist lists the URL as one of the service's own pages.
     */
    public static boolean isInternalUrl(String url) {
        return CacheUrlChecker.getUrlType(url) == WebCallback.INTERNAL;
    }

    /**
     * Whether the URL installs an app: a market link or an APK download.
     */
    public static boolean isInstallUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "market".equalsIgnoreCase(uri.getScheme())
            || (path != null && path.toLowerCase(Locale.ROOT).endsWith(".apk"));
    }

    /**
     * The client's description that pages receive, as JSON: package, version, locale and device.
     */
    public static String getClientParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("locale", Locale.getDefault().toString());
            params.put("model", BuildInfo.getModel());
            params.put("androidVersion", BuildInfo.getAndroidVersion());
            if (context != null) {
                params.put("packageName", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    params.put("versionName", info.versionName);
                    params.put("versionCode", info.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.w(TAG, "getClientParams: package not found");
                }
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, "getClientParams error");
        }
        return params.toString();
    }

    /**
     * Posts the page's parameters, merged with the client's common ones, to the request's URL and
     * hands the answer to the page's JS function named by the request's header.
     */
    public static void sendPostData(final Context context, final WebView webView, final PostRequest.Builder request) {
        final String url = request.getUrl();
        final String callback = request.getHeader();
        final boolean json = "JSON".equals(request.getPostDataType());
        final PostParamCreator creator = request.getParamCreator() != null
            ? request.getParamCreator() : new PostParamCreator();
        final Map<String, String> pageParams = json ? parseJson(request.getBody()) : parseParams("?" + request.getBody());
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = json ? creator.createPostJson(context, url, pageParams)
                    : creator.createPostString(context, url, pageParams);
                String answer;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url)
                    .post(RequestBody.create(json ? JSON : FORM, body)).build()).execute()) {
                    answer = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        LogUtil.w(TAG, "sendPostData: status " + response.code());
                    }
                } catch (IOException | IllegalArgumentException e) {
                    LogUtil.w(TAG, "sendPostData failed: " + UrlLogSanitizer.sanitize(url));
                    answer = "";
                }
                final String script = callback + "(" + JSONObject.quote(answer) + ")";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(callback) && CALLBACK_NAME.matcher(callback).matches()
                            && isInternalUrl(webView.getUrl())) {
                            webView.evaluateJavascript(script, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the domain whitelist again; the listener (may be null) is told the outcome.
     */
    public static void requestWhitelist(UpgradeListener upgradeListener) {
        new DomainListUpgrader(upgradeListener).execute();
    }

    private static Map<String, String> parseJson(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (StringUtils.isEmpty(body)) {
            return params;
        }
        try {
            JSONObject object = new JSONObject(body);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, "post body is not a JSON object");
        }
        return params;
    }
}
