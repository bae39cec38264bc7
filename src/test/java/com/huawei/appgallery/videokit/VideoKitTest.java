package com.huawei.appgallery.videokit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.appgallery.common.media.activity.VideoPlayActivity;
import com.huawei.appgallery.common.media.widget.VideoPlayButton;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.WiseVideoDetailController;
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.connect.TestMedia;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.IdRes3;
import unnamed.VideoBaseInfo;
import unnamed.VideoMediaPlayer;
import unnamed.VideoProgressDao;

/**
 * A local media file plays through WiseVideoView with the detail controller on ExoPlayer 2, driven
 * by the controller's own buttons and seek bar; its position is stored on pause and resumed on the
 * next start. On mobile data the play button asks first. The Media module's video page plays on
 * the platform's MediaPlayer. And the rules: the net-change decision,
 * the gesture-to-seek mapping and the progress store.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoKitTest {
    private Application app;

    private Activity activity;

    private WiseVideoView view;

    private WiseVideoDetailController controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new WiseVideoView(activity);
        root.addView(view, new FrameLayout.LayoutParams(-1, 400));
        controller = new WiseVideoDetailController(activity);
        view.setController(controller);
        VideoBaseInfo info = new VideoBaseInfo();
        info.setTitle("clip");
        info.setVideoUrl(TestMedia.writeWav(4).toURI().toString());
        view.setBaseInfo(info);
        view.setMediaId("media-1");
        VideoNetChangeDialog.isAutoPlayEnabled = false;
        // the store of this test's application, not of an earlier test's
        VideoProgressDao.instance = null;
    }

    @Test
    public void localFilePlaysThroughItsControllerAndResumesStoredProgress() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        View play = controller.findViewById(IdRes3.port_pause);
        play.performClick();
        assertEquals(WiseVideoView.STATE_PREPARING, view.getPlayState());
        runUntil(WiseVideoView.STATE_PLAYING);
        assertEquals(WiseVideoView.STATE_PLAYING, controller.getMCurrentPlayState());
        assertTrue(view.getDuration() > 3000);

        controller.findViewById(IdRes3.port_full_screen).performClick();
        assertTrue(view.isFullScreen());
        controller.findViewById(IdRes3.land_exitfullscreen).performClick();
        assertEquals(WiseVideoView.VIEW_STATE_NORMAL, view.getViewState());

        // a drag of the seek bar to its middle
        HwSeekBar bar = controller.findViewById(IdRes3.port_seek);
        controller.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        controller.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        play.performClick();
        assertEquals(WiseVideoView.STATE_PAUSED, controller.getMCurrentPlayState());
        long stored = VideoProgressDao.getInstance(activity).queryProgress("", "media-1");
        assertTrue("stored " + stored, stored >= 2000);

        view.release();
        assertEquals(WiseVideoView.STATE_IDLE, view.getPlayState());
        play.performClick();
        runUntil(WiseVideoView.STATE_PLAYING);
        assertTrue("resumed at " + view.getCurrentPosition(), view.getCurrentPosition() >= 2000);

        runUntil(WiseVideoView.STATE_COMPLETED);
        assertEquals(0L, VideoProgressDao.getInstance(activity).queryProgress("", "media-1"));
    }

    @Test
    public void onMobileDataThePlayButtonAsksFirst() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        View play = controller.findViewById(IdRes3.port_pause);
        play.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(WiseVideoView.STATE_IDLE, view.getPlayState());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        runUntil(WiseVideoView.STATE_PLAYING);
    }

    @Test
    public void theMediaModulesVideoPagePlaysPausesAndClosesAtItsEnd() throws IOException {
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[64]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
            new ShadowMediaPlayer.MediaInfo(4000, 0));
        // what the picker starts for a chosen video
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra(VideoPlayActivity.VIDEO_PATH, video.getPath())
            .putExtra(VideoPlayActivity.VIDEO_ORIENTATION, true);
        org.robolectric.android.controller.ActivityController<VideoPlayActivity> lifecycle =
            Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity page = lifecycle.get();
        SurfaceHolder holder = page.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(page.player.mediaPlayer.isPlaying());
        assertEquals(VideoPlayButton.VideoStatus.playing, page.player.playPauseBtn.status);
        assertEquals(View.VISIBLE, page.player.mediaCtrlLayout.getVisibility());

        lifecycle.pause();
        assertEquals(VideoPlayButton.VideoStatus.pause, page.player.playPauseBtn.status);
        assertTrue(!page.player.mediaPlayer.isPlaying());
        lifecycle.resume();
        page.player.playPauseBtn.performClick();
        assertTrue(page.player.mediaPlayer.isPlaying());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNetChangeDecision() {
        // Wi-Fi plays, mobile data asks, offline only says so
        network(ConnectivityManager.TYPE_WIFI);
        assertFalse(controller.shouldNotifyNetworkChange());
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(controller.shouldNotifyNetworkChange());
        VideoNetChangeDialog.isAutoPlayEnabled = true;
        assertFalse(controller.shouldNotifyNetworkChange());
        VideoNetChangeDialog.isAutoPlayEnabled = false;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(controller.shouldNotifyNetworkChange());
        assertEquals(app.getString(com.huawei.connect.R.string.video_no_available_network_prompt_toast),
            ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHorizontalDragSeeksInProportionToTheControllerWidth() {
        FakePlayer player = new FakePlayer();
        controller.setMediaPlayer(player);
        controller.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        List<Integer> reported = new ArrayList<>();
        controller.setGestureListener(new GestureVideoController.GestureListener() {
            public void onVolumeChanged(int volume) { }
            public void onBrightnessChanged(int brightness) { }
            public void onSeekChanged(int seekPosition, int currentPosition, int duration) { reported.add(seekPosition); }
            public void onGestureStart() { }
            public void onGestureEnd() { }
        });
        // a quarter of the width to the right: a quarter of the duration forward
        controller.adjustSeek(-250f);
        // beyond either end: clamped
        controller.adjustSeek(-5000f);
        controller.adjustSeek(5000f);
        assertEquals(List.of(25000, 60000, 0), reported);
        assertNull(player.seekedTo);
        // committed once, on release
        controller.adjustSeek(-500f);
        long now = SystemClock.uptimeMillis();
        controller.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Long.valueOf(40000), player.seekedTo);
        player.seekedTo = null;
        controller.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNull(player.seekedTo);
    }

    @Test
    public void theProgressStoreKeepsOneValuePerUserAndMedia() {
        VideoProgressDao dao = VideoProgressDao.getInstance(app);
        dao.saveProgress("user-1", "m", 2000);
        dao.saveProgress("user-1", "m", 3000);
        dao.saveProgress("user-2", "m", 500);
        assertEquals(3000, dao.queryProgress("user-1", "m"));
        assertEquals(500, dao.queryProgress("user-2", "m"));
        assertEquals(0, dao.queryProgress("user-1", "other"));
        dao.resetProgress("user-1", "m");
        assertEquals(0, dao.queryProgress("user-1", "m"));
        assertFalse(dao.hasValidKey("user-1", "m"));
        assertTrue(dao.hasValidKey("user-2", "m"));
    }

    @Test
    public void aSignedOutUsersLatestProgressIsKept() {
        // signed out: the user id is empty
        VideoProgressDao dao = VideoProgressDao.getInstance(app);
        dao.saveProgress("", "m", 2000);
        dao.saveProgress("", "m", 3000);
        assertEquals(3000, dao.queryProgress("", "m"));
    }

    /** The player as the controller sees it: 60 s long, at 10 s. */
    private static final class FakePlayer implements VideoMediaPlayer {
        Long seekedTo;

        public long getDuration() { return 60000; }
        public long getCurrentPosition() { return 10000; }
        public int getBufferPercentage() { return 0; }
        public boolean isPlaying() { return true; }
        public void seekTo(long position) { seekedTo = position; }
    }

    private void network(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
            NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /** Lets the player's thread and the main looper run, step by step, until the view reaches the state. */
    private void runUntil(int state) throws InterruptedException {
        Looper playback = TestMedia.playbackLooper();
        for (int i = 0; i < 3000 && view.getPlayState() != state; i++) {
            TestMedia.step(playback);
        }
        assertEquals(state, view.getPlayState());
    }
}
