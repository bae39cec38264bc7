package com.huawei.agconnect.appmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.agconnect.appmessaging.internal.AppMessagingRepository;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingBackend;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageCache;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.connect.AppFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CompleteTask;

/**
 * In-app messages of the app messaging SDK, signed in as the test account (signing in turns
 * fetching on): messages come from the stand-in server, one is shown over the resumed activity, and
 * its display, click and dismiss reach the listeners; the display conditions pick what an event shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMessagingTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void fetchedMessageIsShownAndItsClickAndDismissReachListeners() {
        AppFlow.signIn();
        // the user opens the settings: messages show over the resumed activity
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        AGConnectAppMessaging messaging = AGConnectAppMessaging.getInstance();
        List<String> events = new CopyOnWriteArrayList<>();
        messaging.addOnDisplayListener(message -> events.add("display " + message.getId()));
        messaging.addOnClickListener(message -> events.add("click " + message.getId()));
        messaging.addOnDismissListener((message, type) -> events.add("dismiss " + message.getId() + " " + type));

        // an event fetches the messages when none are cached yet; one message is shown at a time
        messaging.trigger("review_tips");
        AppFlow.waitUntil(() -> MessageCache.getInstance().load() != null);
        long fetched = System.currentTimeMillis();
        messaging.trigger("review_tips");
        AppFlow.waitUntil(() -> events.contains("display 3002"));
        View title = find(settings.getWindow().getDecorView(), "Faster reviews");
        assertNotNull(title);
        ((View) title.getParent()).performClick();
        AppFlow.idle();
        assertEquals(Arrays.asList("display 3002", "click 3002", "dismiss 3002 CLICK"), events);
        Intent action = shadowOf(app).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/support/app-release", action.getDataString());
        assertNull(find(settings.getWindow().getDecorView(), "Faster reviews"));

        // the launch message, closed with its close button
        messaging.trigger("AppLaunch");
        AppFlow.waitUntil(() -> events.contains("display 3001"));
        find(settings.getWindow().getDecorView(), settings.getString(android.R.string.cancel)).performClick();
        assertEquals("dismiss 3001 CLOSE_BUTTON", events.get(events.size() - 1));

        // display conditions: the launch message once a day, the tips three times in all, event
        // names compared without case, "#" and "_", unknown events show nothing
        assertNull(message("#AppLaunch"));
        assertEquals(3002, message("#Review_Tips").getId());
        assertNull(message("review"));

        // a forced fetch once the fetches' least interval has passed sends the cached answer's
        // tag: the server answers "not modified", and the cached answer stays in use
        AppMessagingResponse cached = MessageCache.getInstance().load();
        AppFlow.waitUntil(() -> System.currentTimeMillis() - fetched > AppMessagingBackend.MIN_INTERVAL_MS);
        messaging.setForceFetch();
        assertEquals(3002, message("#Review_Tips").getId());
        assertSame(cached, MessageCache.getInstance().load());
    }

    @Test
    public void eventNamedInChineseShowsItsOwnMessage() {
        // a cached answer, as a fetch leaves it, whose triggers are named in Chinese
        AppMessagingResponse answer = new Gson().fromJson("{\"messages\":["
            + "{\"id\":4001,\"messageType\":1,\"trigger\":\"新版本\",\"title\":\"New version\"},"
            + "{\"id\":4002,\"messageType\":1,\"trigger\":\"审核提示\",\"title\":\"Review tips\"}]}",
            AppMessagingResponse.class);
        answer.setFetchTime(System.currentTimeMillis());
        MessageCache.getInstance().save(answer);
        try {
            assertEquals(4002, message("审核提示").getId());
            assertNull(message("上架"));
        } finally {
            MessageCache.getInstance().save(null);
        }
    }

    private static AppMessage message(String event) {
        CompleteTask<AppMessage> task = AppMessagingRepository.getInstance().getMessage(event);
        AppFlow.waitUntil(task::isComplete);
        return task.getResult();
    }

    /** The view showing the text, or with it as its content description. */
    private static View find(View view, String text) {
        if (text.contentEquals(String.valueOf(view.getContentDescription()))
            || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
