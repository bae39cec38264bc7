package com.huawei.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.db.DataBaseHelper;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.SplashActivity;
import com.huawei.agconnect.ui.team.TeamInfoActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Test helper: starts the stand-in server, starts the app from its launcher, agrees to the first-run
 * agreement with its own button, lets the app's sign-in run (the sign-in stand-ins hand back the test
 * account) and picks the first team when the app asks, so a test begins on MainActivity signed in.
 */
public final class AppFlow {
    private static final long WAIT_MS = 30_000;

    /** The activities started here that are not yet destroyed. */
    private static final List<ActivityController<? extends Activity>> ALIVE = new ArrayList<>();

    private AppFlow() {
    }

    /**
     * Starts the stand-in server and points the app at it (issue country CN), with the test key store.
     * Each test has a new application; the sign-in state that the app keeps in static fields for
     * its process (bound to the previous test's application) starts afresh, as in a new process.
     */
    public static StandInServer startServer() throws IOException {
        TestKeyStore.install();
        ALIVE.clear();
        Application app = RuntimeEnvironment.getApplication();
        AccountUtils.mService = HuaweiIdAuthManager.getService(app, AccountUtils.getHuaweiIdAuthParams());
        AccountUtils.mLoginInfo = null;
        AccountUtils.accessToken = null;
        DataBaseHelper.databaseHelper = null;
        UserInfoTable.getInstance().database = DataBaseHelper.getInstance().getDatabase();
        GrsManager.getInstance().noRouteDomainsMap = new HashMap<>();
        ApplicationWrapper.instance = new ApplicationWrapper(app);
        StandInServer server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
        System.setProperty("agc.issue.country", "CN");
        return server;
    }

    /** A test's stand-in server: started by startServer() before each test, stopped after it. */
    public static final class Server extends ExternalResource {
        private StandInServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        public String data(String key) {
            return server.data(key);
        }
    }

    /** Starts SplashActivity as the launcher does. */
    public static SplashActivity launch() {
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** From the launcher through agreement, sign-in and team choice to the signed-in MainActivity. */
    public static MainActivity signIn() {
        SplashActivity splash = launch();
        Activity agreement = next();
        agreement.findViewById(R.id.privacy_positive_button).performClick();
        deliverResult(agreement, splash);
        return follow(next());
    }

    /**
     * Follows the started activities from the given one (the sign-in page, MainActivity, the team
     * list) until MainActivity has been reached and nothing more is started; picks the first team.
     */
    public static MainActivity follow(Activity activity) {
        MainActivity main = null;
        while (activity != null) {
            if (activity instanceof MainActivity) {
                main = (MainActivity) activity;
            } else if (activity instanceof TeamInfoActivity) {
                RecyclerView list = activity.findViewById(R.id.rv_teaminfo);
                waitUntil(() -> list.getChildCount() > 0);
                list.getChildAt(0).findViewById(R.id.ll_team).performClick();
                idle();
                if (main != null) {
                    deliverResult(activity, main);
                }
            }
            activity = nextOrNull(main != null ? 500 : WAIT_MS);
        }
        return main;
    }

    /** Waits for the next started activity and starts it. */
    public static Activity next() {
        Activity activity = nextOrNull(WAIT_MS);
        if (activity == null) {
            throw new AssertionError("no activity started");
        }
        return activity;
    }

    /** The next started activity, started, or null when none comes within timeoutMs. */
    public static Activity nextOrNull(long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        long end = System.currentTimeMillis() + timeoutMs;
        while (started[0] == null && System.currentTimeMillis() < end) {
            idle();
            started[0] = shadowOf(app).getNextStartedActivity();
            if (started[0] == null) {
                pause();
            }
        }
        if (started[0] == null || started[0].getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                started[0].getComponent().getClassName());
            return start(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    public static void deliverResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
            shadowOf(finished).getResultIntent());
        idle();
    }

    /** Runs the main looper until the condition holds (background requests included), or fails. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + WAIT_MS + " ms");
            }
            pause();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ALIVE.add(controller);
        idle();
        return controller.get();
    }

    /** Runs the main looper; activities that have finished are destroyed, as Android does. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Iterator<ActivityController<? extends Activity>> it = ALIVE.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
