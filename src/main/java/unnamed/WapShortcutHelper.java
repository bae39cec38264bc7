/*
 * Offers a home-screen shortcut for a campaign page and creates it. The constructor fills iconUrl,
 * shortcutUrl and reportExit from the campaign meta. checkNeedShowDialog then sets campaignId from
 * the page URL and decides whether to offer. The offer dialog's click leads to
 * createShortcutWithIcon, whose icon callback calls back into encodeShortcutUrl, buildDeepLink and
 * buildShortcutInfo; any failure shows the install dialog, whose click retries the same path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.agwebview.shortcut.dialog.WapShortcutLoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapShortcutHelper implements PageShortcutHandler {
    private static final String TAG = "WapShortcutHelperImpl";

    private static final String RESOURCE_DESKTOP_ICON = "desktopIcon";

    private static final String RESOURCE_DESKTOP_ICON_URL = "desktopIconUrl";

    private static final String REPORT = "report";

    /**
     * Taken from the page URL by parseCampaignId. It is the throttle key, the existence-check key
     * and the shortcut id.
     */
    public String campaignId;

    public String shortcutUrl;

    public String iconUrl;

    /**
     * Each dialog is created on first use and then reused; onDestroy dismisses whichever exist.
     */
    public ExitDialog exitDialog;

    public WapShortcutLoadingDialog loadingDialog;

    public ShortcutFailDialog installDialog;

    public boolean reportExit;

    public WapShortcutHelper(String meta) {
        parseMetaJson(meta);
    }

    /**
     * Answers through the callback, because the last step, the existence check, is asynchronous.
     * Every early exit reports false; only ShortcutExistCallback can report true.
     */
    @Override
    public void checkNeedShowDialog(Context context, String url, PageShortcutHandler.ShortcutCheckCallback listener) {
        if (listener == null) {
            return;
        }
        // An empty URL, or one without parameters, leaves campaignId as an earlier call set it.
        parseCampaignId(url);
        // 没有campaignId，无法判断快捷方式
        if (TextUtils.isEmpty(campaignId)) {
            WebViewLogger.instance.info(TAG, "checkNeedShowDialog: campaignId is empty");
            listener.onCheckResult(false);
            return;
        }
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(shortcutUrl)) {
            WebViewLogger.instance.info(TAG, "checkNeedShowDialog: no shortcut params");
            listener.onCheckResult(false);
            return;
        }
        // 24h内已经弹过了，不再弹窗
        if (!ShortcutThrottle.canShow(campaignId)) {
            WebViewLogger.instance.info(TAG, "checkNeedShowDialog: it's been shown in 24 hours");
            listener.onCheckResult(false);
            return;
        }
        // 判断是否已经存在快捷方式
        ShortcutChecker.checkShortcutExist(context, campaignId, new ShortcutExistCallback(listener));
    }

    /**
     * Expects a JSON array of name/content objects; for example [{"name":"report","content":"1"}]
     * sets reportExit to true, and any other content gives false. Entries without a name and
     * unknown names are skipped, and a repeated name overwrites the earlier value. A parse error
     * stops at that entry but keeps the fields already set.
     */
    public final void parseMetaJson(String meta) {
        if (TextUtils.isEmpty(meta)) {
            WebViewLogger.instance.warn(TAG, "campaign's meta is empty");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(meta);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String name = obj.optString("name");
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                switch (name) {
                    case RESOURCE_DESKTOP_ICON:
                        iconUrl = obj.optString("content");
                        break;
                    case RESOURCE_DESKTOP_ICON_URL:
                        shortcutUrl = obj.optString("content");
                        break;
                    case REPORT:
                        reportExit = "1".equals(obj.optString("content"));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            WebViewLogger.instance.warn(TAG, "parseMetaJson error");
        }
    }

    /**
     * Whenever the URL yields any parameters, campaignId is overwritten with the map's value for
     * that key, even when the key is absent.
     */
    public final void parseCampaignId(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = UrlParamParser.parseParams(url);
        if (params == null || params.isEmpty()) {
            return;
        }
        campaignId = params.get("campaignId");
    }

    /**
     * The dialog and its listener are built only on the first call, so the listener keeps that
     * call's context and title. Each show is recorded with ShortcutThrottle, which
     * checkNeedShowDialog consults before the next offer.
     */
    @Override
    public void showExitDialog(Context context, String title) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            WebViewLogger.instance.warn(TAG, "the shortcut title is null");
            return;
        }
        if (exitDialog == null) {
            exitDialog = ExitDialog.create(context, iconUrl, title);
            exitDialog.setClickListener(new ExitDialog.ExitDialogListener() {
                @Override
                public void onClick() {
                    showLoadingDialog(context);
                    createShortcutWithIcon(context, title);
                }
            });
        }
        exitDialog.show();
        ShortcutThrottle.markShown(campaignId);
    }

    @Override
    public void onDestroy() {
        dismissExitDialog();
        dismissLoadingDialog();
        dismissInstallDialog();
    }

    @Override
    public boolean shouldReportExit() {
        WebViewLogger.instance.info(TAG, "checkNeedReportExit:" + reportExit);
        return reportExit;
    }

    /**
     * Sends event code 18 with the given event name and the activity's service type. A null
     * context or an empty event sends nothing.
     */
    @Override
    public void reportShortcutEvent(Context context, String event) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventReporter.report("18", event, DisplayUtil2.getServiceType(ActivityUtil.getActivity(context)));
    }

    public final void showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new WapShortcutLoadingDialog(context);
        }
        loadingDialog.showLoading();
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public final void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Looks up the shortcut capability on each call. If it is missing or unsupported, the install
     * dialog replaces the icon load. Otherwise ShortcutIconCallback continues the flow
     * asynchronously.
     */
    public final void createShortcutWithIcon(Context context, String title) {
        ShortcutProvider provider = ComponentRouter.getInstance()
                .lookup("ShortcutManager")
                .create(ShortcutProvider.class);
        // 快捷方式管理能力获取失败，展示兜底弹窗
        if (provider == null || !provider.isSupported(context)) {
            showInstallDialog(context, title);
            return;
        }
        ImageLoader2.loadBitmap(context, iconUrl, new ShortcutIconCallback(this, context, title, provider));
    }

    /**
     * Hides the loading dialog first, since each failure path ends here. The dialog itself is
     * created once, but its listener is replaced on every call, so a retry uses the current
     * context and title.
     */
    public final void showInstallDialog(Context context, String title) {
        dismissLoadingDialog();
        if (installDialog == null) {
            installDialog = ShortcutFailDialog.create(context);
        }
        installDialog.setClickListener(new ShortcutFailDialog.ClickListener() {
            @Override
            public void onClick() {
                showLoadingDialog(context);
                createShortcutWithIcon(context, title);
            }
        });
        installDialog.onCreate();
    }

    public final void dismissInstallDialog() {
        if (installDialog != null) {
            installDialog.dismiss();
        }
    }

    /**
     * Picks a scheme prefix from the app's own package. Only the two hard-coded packages qualify;
     * any other gives "", which the caller treats as failure. shortcutUrl becomes the value of the
     * url parameter inside the embedded JSON. Callers pass the URL-encoded form, so quote
     * characters arrive as %22 and cannot break that JSON.
     */
    public final String buildDeepLink(Context context, String shortcutUrl) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String deepLink;
        if ("com.huawei.appmarket".equals(packageName)) {
            deepLink = "hiapp://com.huawei.appmarket";
        } else if ("com.huawei.gamebox".equals(packageName)) {
            deepLink = "higame://com.huawei.gamebox";
        } else {
            WebViewLogger.instance.warn(TAG, "only support appmarket or gamebox");
            return "";
        }
        return deepLink
                + "?activityName=activityUri|webview.activity&params={\"params\":[{\"name\":\"url\",\"type\":\"String\",\"value\":\""
                + shortcutUrl + "\"},{\"name\":\"uri\",\"type\":\"String\",\"value\":\"external_webview\"}]}";
    }

    /**
     * Form-encodes shortcutUrl as UTF-8, so "a b/c" becomes "a+b%2Fc". It returns "" if encoding
     * fails, and ShortcutIconCallback treats that as failure.
     */
    public final String encodeShortcutUrl() {
        String realUrl = "";
        try {
            realUrl = URLEncoder.encode(shortcutUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            WebViewLogger.instance.warn(TAG, "getEncodeUrl error");
        }
        return realUrl;
    }

    /**
     * The shortcut id is campaignId, the same key that checkNeedShowDialog passes to
     * ShortcutChecker.
     */
    public final ShortcutInfo2 buildShortcutInfo(Bitmap bitmap, String title, String deepLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfo2.Builder2 builder = new ShortcutInfo2.Builder2(campaignId);
        builder.setIcon(ShortcutIcon.createWithBitmap(bitmap));
        builder.setShortLabel(title);
        builder.setIntent(intent);
        return builder.build();
    }

    /**
     * Turns the existence result into the offer decision: an existing shortcut gives false, and
     * none gives true. A null listener drops the result.
     */
    public static class ShortcutExistCallback implements ShortcutChecker.ShortcutCheckListener {

        public PageShortcutHandler.ShortcutCheckCallback listener;

        public ShortcutExistCallback(PageShortcutHandler.ShortcutCheckCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(boolean shortcutExist) {
            if (listener == null) {
                return;
            }
            if (shortcutExist) {
                listener.onCheckResult(false);
                WebViewLogger.instance.info(TAG, "checkNeedShowDialog: shortcutExist");
            } else {
                listener.onCheckResult(true);
            }
        }
    }
}
