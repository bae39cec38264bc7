package com.huawei.agconnect.ui.stories.appinfo;

import static com.huawei.agconnect.ui.stories.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

/** The apps tab of a team without apps, then of a server that fails. */
@RunWith(RobolectricTestRunner.class)
public class AppsEmptyTeamTest {
    private StandInServer server;
    private boolean stopped;

    /** The stand-in's data with the first team's apps taken away. */
    @Before
    public void setUp() throws Exception {
        JsonObject data = JsonParser.parseString(
            Files.readString(Paths.get("stubs", "server", "data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("teams").get(0).getAsJsonObject().add("apps", new JsonArray());
        File file = File.createTempFile("empty-team", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        System.setProperty("agc.server.data", file.getPath());
        try {
            server = AppFlow.startServer();
        } finally {
            System.clearProperty("agc.server.data");
        }
    }

    @After
    public void tearDown() {
        if (!stopped) {
            server.stop();
        }
    }

    @Test
    public void anEmptyTeamShowsTheEmptyTipAndAFailedLoadTheServerErrorTip() {
        MainActivity main = AppFlow.signIn();
        AppInfoFragment apps = main.appInfoFragment;
        String empty = main.getString(R.string.IDS_appinfo_empty);
        AppFlow.waitUntil(() -> texts(apps.pullDownListView).contains(empty));
        assertEquals(0, apps.appMaxCount);

        // With no rows, tapping the tab again loads anew; the server is gone.
        server.stop();
        stopped = true;
        main.onBottomNavItemReselected(null, 0);
        String busy = main.getString(R.string.IDS_server_error);
        AppFlow.waitUntil(() -> texts(apps.pullDownListView).contains(busy));
        assertFalse(texts(apps.pullDownListView).contains(empty));
    }
}
