package com.huawei.agconnect.main.kit.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.ui.stories.ownerinfo.InteractiveCenterActivity;
import com.huawei.connect.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

/**
 * Remote config of a user registered in China: res/xml/remote_config.xml gives the defaults, the
 * values the stand-in server holds (here its data with another interaction-centre home path) are
 * fetched at sign-in and applied over them, and the code reads the result where it reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String HOME_PATH = "/h5/cis/center";

    private StandInServer server;

    private File data;

    @Before
    public void setUp() throws Exception {
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(
            Paths.get("stubs", "server", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        json.getAsJsonObject("remoteConfig").addProperty(RcConstants.REMOTE_CONFIG_KEY_H5_LINK_URL,
            "{\"cis_home\":\"" + HOME_PATH + "\"}");
        data = File.createTempFile("remote-config", ".json");
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("agc.server.data", data.getPath());
        server = AppFlow.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("agc.server.data");
        server.stop();
        data.delete();
    }

    @Test
    public void fetchedValuesApplyOverDefaultsWhereTheCodeReadsThem() {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        // before sign-in nothing is fetched: the defaults
        assertEquals("/h5/cis/home", config.getH5PathParam(InteractiveCenterActivity.CIS_HOME));

        AppFlow.signIn();
        AppFlow.waitUntil(() -> HOME_PATH.equals(config.getH5PathParam(InteractiveCenterActivity.CIS_HOME)));
        // a path the fetched value lacks still comes from the defaults
        assertEquals("/h5/analysis/detail", config.getH5PathParam("analysis_detail"));
        // fetched values win, keys the server does not send keep their defaults
        assertTrue(config.getConfigValueAsString(RcConstants.REMOTE_CONFIG_KEY_GLOBAL_ROUTE_CONFIG)
            .contains(server.baseUrl()));
        assertEquals(config.getLocalConfig(RcConstants.REMOTE_CONFIG_KEY_ANALYSIS_INDICATOR_DESC),
            config.getConfigValueAsString(RcConstants.REMOTE_CONFIG_KEY_ANALYSIS_INDICATOR_DESC));

        // the interaction centre opens the home page the fetched config names
        Intent intent = new Intent().putExtra(InteractiveCenterActivity.PATH, InteractiveCenterActivity.HOME);
        InteractiveCenterActivity centre = Robolectric.buildActivity(InteractiveCenterActivity.class, intent)
            .setup().get();
        String expected = GrsManager.getInstance().getDeveloperDomain() + HOME_PATH;
        AppFlow.waitUntil(() -> webView(centre.getWindow().getDecorView()) != null
            && expected.equals(shadowOf(webView(centre.getWindow().getDecorView())).getLastLoadedUrl()));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
