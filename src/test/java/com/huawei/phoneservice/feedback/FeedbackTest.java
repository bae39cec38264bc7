package com.huawei.phoneservice.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.connect.R;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.ui.ProblemFeedbackActivity;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The feedback page of the feedback SDK stand-in on the app's feedback adapters, against the
 * stand-in server. The application is the plain Application while AgcApplication stays out of the
 * build; the SDK is initialised here as FeedbackManager does after sign-in (channel, access token)
 * and given FeedbackManager's file limit (MAX_FILE_COUNT, 4) as its saveSdkParam does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private static final int MAX_FILE_COUNT = 4;

    private StandInServer server;

    private Application app;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        final int[] initResult = {-1};
        SdkProblemManager.getSdk().init(app, new Builder().set("channel", "1070")
            .set("accessToken", "test-access-token"), new SdkListener() {
                @Override
                public boolean haveSdkErr(String key) {
                    return false;
                }

                @Override
                public void onSdkErr(String key, String value) {
                }

                @Override
                public void onSdkInit(int result, int code, String message) {
                    initResult[0] = result;
                }
            });
        assertEquals(0, initResult[0]);
        SdkProblemManager.setMaxFileCount(MAX_FILE_COUNT);
        SdkProblemManager.getSdk().saveSdk(com.huawei.phoneservice.feedback.network.FeedbackWebApis.SERVER_URL_KEY, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gotoFeedbackOpensTheFeedbackPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkProblemManager.getManager().gotoFeedback(host, null, -1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SdkProblemManager.ACTION_FEEDBACK, started.getAction());
        assertEquals(MAX_FILE_COUNT, started.getIntExtra(SdkProblemManager.EXTRA_MAX_FILE_COUNT, 0));
        ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull(info);
        assertEquals(ProblemFeedbackActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void problemWithStyleAndPictureIsSentStoredAndListed() throws IOException {
        ProblemFeedbackActivity page = open();
        // the user's earlier problems come from the server
        waitFor(() -> listCount(page) == 2);

        ((EditText) page.findViewById(R.id.feedback_standin_desc)).setText("Crash when opening the report");
        assertTrue(page.addAttachments(Collections.singletonList(picture("shot.png").getPath())));
        assertEquals(1, page.getAttachments().size());
        assertTrue(page.submit());
        waitFor(() -> page.getStatusText().contains("FB-"));
        waitFor(() -> listCount(page) == 3);

        ListView list = page.findViewById(R.id.feedback_standin_list);
        FeedBackResponse.ProblemEnity newest = (FeedBackResponse.ProblemEnity) list.getAdapter().getItem(0);
        assertEquals("Crash when opening the report", newest.getProblemDesc());
        assertEquals(1, newest.getMediaItemList().size());
        assertTrue(page.getAttachments().isEmpty());

        // its conversation, with the stored picture
        page.openProblem(newest.getProblemId());
        androidx.recyclerview.widget.RecyclerView detail = page.findViewById(R.id.feedback_standin_detail);
        waitFor(() -> detail.getAdapter().getItemCount() == 1);
    }

    @Test
    public void earlierProblemShowsItsConversation() {
        ProblemFeedbackActivity page = open();
        page.openProblem("FB-0001");
        androidx.recyclerview.widget.RecyclerView detail = page.findViewById(R.id.feedback_standin_detail);
        waitFor(() -> detail.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyDescriptionIsRefused() {
        ProblemFeedbackActivity page = open();
        ((EditText) page.findViewById(R.id.feedback_standin_desc)).setText("   ");
        assertFalse(page.submit());
        assertEquals(app.getString(R.string.feedback_standin_desc_empty), page.getStatusText());
    }

    @Test
    public void moreFilesThanTheLimitAreRefused() throws IOException {
        ProblemFeedbackActivity page = open();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i <= MAX_FILE_COUNT; i++) {
            paths.add(picture("p" + i + ".png").getPath());
        }
        assertFalse(page.addAttachments(paths));
        assertTrue(page.getAttachments().isEmpty());
        assertTrue(page.addAttachments(paths.subList(0, MAX_FILE_COUNT)));
        assertFalse(page.addAttachments(paths.subList(MAX_FILE_COUNT, MAX_FILE_COUNT + 1)));
        assertEquals(app.getString(R.string.feedback_standin_too_many_files, MAX_FILE_COUNT), page.getStatusText());
    }

    private ProblemFeedbackActivity open() {
        Intent intent = new Intent(SdkProblemManager.ACTION_FEEDBACK).setClass(app, ProblemFeedbackActivity.class)
            .putExtra(SdkProblemManager.EXTRA_MAX_FILE_COUNT, MAX_FILE_COUNT);
        return Robolectric.buildActivity(ProblemFeedbackActivity.class, intent).setup().get();
    }

    private static int listCount(ProblemFeedbackActivity page) {
        return ((ListView) page.findViewById(R.id.feedback_standin_list)).getAdapter().getCount();
    }

    private File picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
