package com.huawei.appmarket.support.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;
import unnamed.AppInfo2;
import unnamed.AudioPlayerManager;

/**
 * The audio play list comes from the stand-in server; play, pause and next go through
 * AudioPlayerManager and its bound AudioPlayService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void playListFromServerPlaysPausesAndMovesToNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationWrapper.init(app);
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
            public void onComplete() { }
            public void onError(int errorCode, String errorMsg) { }
        });

        AppInfo2 first = manager.createItem("com.example.trailnotes", 1, "A-5001",
            server.baseUrl() + "/h5/files/getting-started.mp3");
        first.setDisplayName("Getting started with the console");
        first.setType(1);
        manager.loadPlayList(first);
        manager.play(first);
        for (int i = 0; i < 200 && !manager.hasNext(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(manager.hasNext());
        assertFalse(manager.hasPrev());
        assertEquals("start A-5001", events.get(0));
        assertTrue(manager.isPlayingItem(1, "A-5001"));

        manager.pausePlayer();
        assertEquals("pause", events.get(events.size() - 1));

        manager.playNext(2);
        assertEquals("start A-5002", events.get(events.size() - 1));
        assertEquals("A-5002", manager.getCurrentItem().getChecksum());
        assertTrue(manager.hasPrev());
    }
}
