package com.huawei.appgallery.videokit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.WiseVideoDetailController;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.VideoBaseInfo;
import unnamed.VideoProgressDao;

/**
 * A local media file plays through WiseVideoView with the detail controller on ExoPlayer 2; its
 * position is stored on pause and resumed on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoKitTest {

    /** Lets the player's thread and the main looper run until the view reaches the state. */
    private static void runUntil(WiseVideoView view, int state) throws InterruptedException {
        for (int i = 0; i < 300 && view.getPlayState() != state; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(state, view.getPlayState());
    }

    /**
     * Four seconds of 8 kHz mono mu-law as a WAV file. No decoder under Robolectric takes mu-law,
     * so the player runs on its own clock, which the main looper's idling advances.
     */
    private static File writeWav() throws Exception {
        File file = File.createTempFile("clip", ".wav");
        int dataLen = 8000 * 4;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLen));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 7));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLen));
            out.write(new byte[dataLen]);
        }
        return file;
    }

    @Test
    public void localFilePlaysPausesAndResumesStoredProgress() throws Exception {
        ApplicationWrapper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        WiseVideoView view = new WiseVideoView(activity);
        root.addView(view, new FrameLayout.LayoutParams(-1, 400));
        WiseVideoDetailController controller = new WiseVideoDetailController(activity);
        view.setController(controller);
        VideoBaseInfo info = new VideoBaseInfo();
        info.setTitle("clip");
        info.setVideoUrl(writeWav().toURI().toString());
        view.setBaseInfo(info);
        view.setMediaId("media-1");

        view.start();
        assertEquals(WiseVideoView.STATE_PREPARING, view.getPlayState());
        runUntil(view, WiseVideoView.STATE_PLAYING);
        assertEquals(WiseVideoView.STATE_PLAYING, controller.getMCurrentPlayState());
        assertTrue(view.getDuration() > 3000);

        view.changeOrientation();
        assertTrue(view.isFullScreen());
        view.changeOrientation();
        assertEquals(WiseVideoView.VIEW_STATE_NORMAL, view.getViewState());

        view.seekTo(2000L);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        view.pause();
        assertEquals(WiseVideoView.STATE_PAUSED, controller.getMCurrentPlayState());
        long stored = VideoProgressDao.getInstance(activity).queryProgress("", "media-1");
        assertTrue("stored " + stored, stored >= 2000);

        view.release();
        assertEquals(WiseVideoView.STATE_IDLE, view.getPlayState());
        view.start();
        runUntil(view, WiseVideoView.STATE_PLAYING);
        assertTrue("resumed at " + view.getCurrentPosition(), view.getCurrentPosition() >= 2000);

        runUntil(view, WiseVideoView.STATE_COMPLETED);
        assertEquals(0L, VideoProgressDao.getInstance(activity).queryProgress("", "media-1"));
    }
}
