package com.huawei.appmarket.support.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.AudioManager;
import android.os.Looper;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import com.huawei.connect.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import unnamed.AppInfo2;
import unnamed.AudioPlayerManager;

/**
 * The audio play list comes from the stand-in server and plays in order through AudioPlayerManager
 * and its bound AudioPlayService; a loss of the audio focus pauses it and gives the focus up.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("agc.server.url");
    }

    @Test
    public void playListPlaysInOrderAndGivesUpFocus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the app's sign-in does: the route service that gives the store's address.
        GrsApi.grsSdkInit(app, new GrsBaseInfo());
        // The system's binding of the service: the manager gets the service's own binder.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName(app, AudioPlayService.class), service.onBind(null));
        List<String> events = new ArrayList<>();
        AudioPlayerManager manager = AudioPlayerManager.getInstance();
        manager.addListener(new PlayerListener() {
            public void onStartPlay(AppInfo2 item) { events.add("start " + item.getChecksum()); }
            public void onPrepared(int reserve) { }
            public void onPause() { events.add("pause"); }
            public void onProgress(int currentPosition, int duration) { }
            public void onBuffer(int progress) { }
            public void onComplete() { events.add("complete"); }
            public void onError(int errorCode, String errorMsg) { events.add("error " + errorCode); }
        });

        // a clip of the device, one second long: the server's list follows it
        AppInfo2 first = manager.createItem("com.example.trailnotes", 1, "A-5000", TestMedia.writeWav(1).toURI().toString());
        first.setDisplayName("Welcome");
        first.setType(1);
        // its length, as a play list gives it
        first.setPriority(1000);
        manager.loadPlayList(first);
        manager.play(first);
        // the clock stands while the list comes, so the clip can't end before it
        for (int i = 0; i < 1000 && !manager.hasNext(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(manager.hasNext());
        assertFalse(manager.hasPrev());
        assertEquals("start A-5000", events.get(0));
        assertTrue(manager.isPlayingItem(1, "A-5000"));

        // another app takes the audio focus for a moment: paused, and the focus given up
        ShadowAudioManager audio = shadowOf(manager.getAudioManager());
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("pause", events.get(events.size() - 1));
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());

        // played on to its end, the next of the list follows
        manager.play(first);
        Looper playback = TestMedia.playbackLooper();
        for (int i = 0; i < 3000 && !events.contains("start A-5001"); i++) {
            TestMedia.step(playback);
        }
        assertEquals(List.of("start A-5000", "pause", "start A-5000", "complete", "start A-5001"), events);
        assertEquals("A-5001", manager.getCurrentItem().getChecksum());
        assertTrue(manager.hasPrev());

        // the server's file is audio the player prepares, and it plays on
        playback = TestMedia.playbackLooper();
        for (int i = 0; i < 3000 && manager.getCurrentMedia().getPosition() < 1000; i++) {
            TestMedia.step(playback);
        }
        assertTrue(manager.getCurrentMedia().isPlaying());
        assertTrue(manager.getCurrentMedia().getPosition() >= 1000);
        assertEquals(List.of("start A-5000", "pause", "start A-5000", "complete", "start A-5001"), events);
    }
}
