package com.huawei.agconnect.main.kit.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import com.huawei.agconnect.main.kit.remoteconfig.RcConstants;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Push messages on the push stand-in, signed in as the test account: a new token reaches the server,
 * a marketing message becomes a notification in the user's language, tapping it opens PushMessageActivity on the message's page,
 * and the settings' push switches turn receiving off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String TOPIC = "/topics/" + PushManager.SUBSCRIBE_TOPIC_MARKETING;

    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    private Application app;

    private Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void tokenReachesServerAndMessageBecomesNotificationInUserLanguageUntilSwitchedOff() throws Exception {
        AppFlow.signIn();
        // signing in subscribed the marketing topic, as the marketing switch is on, and sent the
        // device's token to the server (landed before the new token is sent, so it can't overwrite it)
        AppFlow.waitUntil(() -> HmsMessaging.getInstance(app).getTopics()
            .contains(PushManager.SUBSCRIBE_TOPIC_MARKETING)
            && server.data("pushTokens").contains("pushToken"));
        // a new token from the push service reaches the server for the signed-in user
        Intent token = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra(HmsMessageService.EXTRA_MESSAGE_TYPE, HmsMessageService.TYPE_NEW_TOKEN)
            .putExtra(HmsMessageService.EXTRA_DEVICE_TOKEN, "token-from-push-service");
        Robolectric.buildService(AgcPushService.class, token).create().startCommand(0, 1);
        AppFlow.waitUntil(() -> server.data("pushTokens").contains("token-from-push-service"));

        String page = server.baseUrl() + "/h5/cis/detail?recordId=1200003";

        // language: Russian, Chinese, any other gives English
        Locale.setDefault(new Locale("ru", "RU"));
        deliver(page);
        Notification first = waitForNotifications(1).get(0);
        assertEquals("Опрос", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Два вопроса", first.extras.getString(Notification.EXTRA_TEXT));
        Locale.setDefault(Locale.CHINA);
        deliver(page);
        assertTrue(hasTitle(waitForNotifications(2), "调查"));
        Locale.setDefault(Locale.GERMANY);
        deliver(page);
        assertTrue(hasTitle(waitForNotifications(3), "Survey"));

        // tapping opens PushMessageActivity, which shows the message's page
        first.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(tapped, 0);
        assertNotNull(target);
        assertEquals(PushMessageActivity.class.getName(), target.activityInfo.name);
        PushMessageActivity opened = Robolectric.buildActivity(PushMessageActivity.class, tapped).setup().get();
        AppFlow.waitUntil(() -> findWebView(opened.getWindow().getDecorView()) != null
            && page.equals(shadowOf(findWebView(opened.getWindow().getDecorView())).getLastLoadedUrl()));

        // the settings' switches: push off drops every message, marketing off drops the topic's
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch master = settings.findViewById(R.id.switch_push_master).findViewById(R.id.switch1);
        Switch marketing = settings.findViewById(R.id.marketing_activities).findViewById(R.id.switch1);
        master.performClick();
        deliver(page);
        assertEquals(3, notifications().size());
        master.performClick();
        marketing.performClick();
        AppFlow.waitUntil(() -> !HmsMessaging.getInstance(app).getTopics()
            .contains(PushManager.SUBSCRIBE_TOPIC_MARKETING));
        deliver(page);
        assertEquals(3, notifications().size());
        marketing.performClick();
        AppFlow.waitUntil(() -> HmsMessaging.getInstance(app).getTopics()
            .contains(PushManager.SUBSCRIBE_TOPIC_MARKETING));
        deliver(page);
        waitForNotifications(4);
    }

    /** The push stand-in hands AgcPushService a marketing message that opens the given page. */
    private void deliver(String page) throws Exception {
        String intent = "agcapp://push/message?url=" + URLEncoder.encode(page, "UTF-8");
        String data = "{\"data\":{\"setting_key\":\"agc.app.setting.push.marketing.enable\","
            + "\"setting_value\":\"true\",\"message_type\":\"1\",\"intent\":\"" + intent + "\","
            + "\"ext_param\":{\"personalCountryList\":\"CN,DE\",\"corpCountryList\":\"SG\","
            + "\"roles\":\"com.huawei.connect.role.admin\"}},"
            + "\"multi_lang_key\":{\"title_key\":{\"en_Us\":\"Survey\",\"ru_RU\":\"Опрос\",\"zh_CN\":\"调查\"},"
            + "\"body_key\":{\"en_Us\":\"Two questions\",\"ru_RU\":\"Два вопроса\",\"zh_CN\":\"两个问题\"}}}";
        Intent message = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra(HmsMessageService.EXTRA_MESSAGE_TYPE, HmsMessageService.TYPE_RECEIVED_MESSAGE)
            .putExtra(RemoteMessage.KEY_FROM, TOPIC)
            .putExtra(RemoteMessage.KEY_DATA, data);
        Robolectric.buildService(AgcPushService.class, message).create().startCommand(0, 1);
        // the service shows the message after a random delay of up to the configured maximum
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RemoteConfigManager.getInstance()
            .getConfigValueAsLong(RcConstants.REMOTE_CONFIG_KEY_PUSH_MARKETING)));
    }

    private List<Notification> waitForNotifications(int count) {
        AppFlow.waitUntil(() -> notifications().size() >= count);
        List<Notification> all = notifications();
        assertEquals(count, all.size());
        return all;
    }

    private List<Notification> notifications() {
        android.app.NotificationManager manager =
            (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static boolean hasTitle(List<Notification> notifications, String title) {
        for (Notification notification : notifications) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
