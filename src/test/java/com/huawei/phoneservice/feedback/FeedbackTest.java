package com.huawei.phoneservice.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.agconnect.main.feedback.FeedbackManager;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.adapter.FeedDetailAdapter;
import com.huawei.phoneservice.feedback.adapter.FeedMediaAdapter;
import com.huawei.phoneservice.feedback.adapter.FeedbackMessageViewHolder;
import com.huawei.phoneservice.feedback.adapter.FeedbackStyleAdapter;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedMedia;
import com.huawei.phoneservice.feedback.entity.MediaEntity;
import com.huawei.phoneservice.feedback.ui.ProblemFeedbackActivity;
import com.huawei.phoneservice.feedback.utils.MediaDataManager;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * Feedback from the Me tab: after sign-in FeedbackManager fetches the log-server secret and
 * initialises the feedback SDK; the Me tab's feedback option then opens the feedback page (the SDK
 * stand-in on the app's feedback adapters), which sends problems to the stand-in server and lists
 * the user's earlier ones.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void meTabOpensFeedbackThatSendsAProblemAndListsEarlierOnes() throws IOException {
        MainActivity main = AppFlow.signIn();
        main.setTab(3);
        OwnerInfoFragment me = main.getOwnerInfoFragment();
        AppFlow.waitUntil(() -> FeedbackManager.getInstance().mHasInit
            && me.feedback.getVisibility() == View.VISIBLE);
        // the app drops a second tap within 800 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        me.feedback.performClick();
        // the SDK opens the page declared for its action
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !SdkProblemManager.ACTION_FEEDBACK.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ProblemFeedbackActivity.class.getName(),
            app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals(FeedbackManager.MAX_FILE_COUNT, started.getIntExtra(SdkProblemManager.EXTRA_MAX_FILE_COUNT, 0));
        ProblemFeedbackActivity page = Robolectric.buildActivity(ProblemFeedbackActivity.class, started).setup().get();

        // the user's earlier problems, and one's conversation
        AppFlow.waitUntil(() -> listCount(page) == 2);
        page.openProblem("FB-0001");
        RecyclerView detail = page.findViewById(R.id.feedback_standin_detail);
        AppFlow.waitUntil(() -> detail.getVisibility() == View.VISIBLE && detail.getAdapter().getItemCount() == 2);
        // back shows the list at once and asks for it again: wait for that answer to refill it
        ListView problems = page.findViewById(R.id.feedback_standin_list);
        Object shown = problems.getAdapter().getItem(0);
        page.onBackPressed();
        AppFlow.waitUntil(() -> problems.getVisibility() == View.VISIBLE
            && problems.getAdapter().getItem(0) != shown);

        // a problem with text, a style and a picture
        ((EditText) page.findViewById(R.id.feedback_standin_desc)).setText("Crash when opening the report");
        // the second style's row, as the style list binds it, tapped
        RecyclerView styles = page.findViewById(R.id.feedback_standin_styles);
        FeedbackStyleAdapter styleAdapter = (FeedbackStyleAdapter) styles.getAdapter();
        FeedbackStyleAdapter.StyleViewHolder row = styleAdapter.createViewHolder(styles, 0);
        styleAdapter.bindViewHolder(row, 1);
        row.titleView.performClick();
        File shot = picture("shot.png");
        assertTrue(page.addAttachments(Collections.singletonList(shot.getPath())));
        assertTrue(page.submit());
        TextView status = page.findViewById(R.id.feedback_standin_status);
        AppFlow.waitUntil(() -> status.getText().toString().contains("FB-") && listCount(page) == 3);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.feedback_standin_media)).getAdapter().getItemCount());

        ListView list = page.findViewById(R.id.feedback_standin_list);
        FeedBackResponse.ProblemEnity newest = (FeedBackResponse.ProblemEnity) list.getAdapter().getItem(0);
        assertEquals("Crash when opening the report", newest.getProblemDesc());
        // stored by the server: its style, and the picture's bytes at the attachment's address
        String token = SdkProblemManager.getSdk().getSdk("accessToken");
        String stored = post(server.baseUrl() + "/feedback/v1/problem/list",
            "{\"accessToken\":\"" + token + "\",\"problemId\":\"" + newest.getProblemId() + "\"}");
        assertTrue(stored, stored.contains("\"problemType\":\""
            + app.getResources().getStringArray(R.array.feedback_standin_styles)[1] + "\""));
        FeedMedia media = newest.getMediaItemList().get(0);
        assertArrayEquals(Files.readAllBytes(shot.toPath()), get(media.getDownloadURL()));
    }

    @Test
    public void aReusedRowOfARatedReplyLetsTheNextReplyBeRated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedDetailAdapter adapter = new FeedDetailAdapter(activity, true);
        FeedbackMessageViewHolder holder = (FeedbackMessageViewHolder) adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindItem(holder, reply("1"), 1);
        adapter.bindItem(holder, reply(""), 1);
        assertTrue(holder.imgResolved.isEnabled() && holder.imgNoResolved.isEnabled());
    }

    @Test
    public void aReusedVideoRowThatFailedHidesTheFailureOnceItsFileIsThere() throws IOException {
        FeedMediaAdapter adapter = new FeedMediaAdapter(app, null);
        FeedMedia video = new FeedMedia();
        video.setAttachId("ATT-VIDEO-1");
        video.setDownloadURL("/h5/files/clip.mp4");
        adapter.setItems(Collections.singletonList(video));
        FaqCITViewHolder holder = adapter.createViewHolder(new FrameLayout(app), FeedMediaAdapter.videoType);
        adapter.onBindViewHolder(holder, 0);
        MediaEntity entity = new MediaEntity();
        entity.attachId = "ATT-VIDEO-1";
        entity.path = picture("clip.png").getPath();
        MediaDataManager.getInstance(app).saveMediaEntity(entity);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(FeedbackId.img_video_failed).getVisibility());
    }

    private static FeedBackResponse.ProblemEnity reply(String score) {
        return new Gson().fromJson("{\"problemId\":\"FB-1\",\"problemDesc\":\"Figures look low\","
            + "\"createTime\":\"2024-06-11 10:00:00\",\"answer\":\"They are updated daily.\","
            + "\"answerTime\":\"2024-06-11 15:30:00\",\"score\":\"" + score + "\"}",
            FeedBackResponse.ProblemEnity.class);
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

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
