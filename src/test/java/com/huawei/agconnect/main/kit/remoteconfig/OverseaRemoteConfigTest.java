package com.huawei.agconnect.main.kit.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.apms.APMS;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.connect.AppFlow;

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
import unnamed.SettingsStore;

/**
 * A user registered outside China: signing in turns every settings switch off (analytics and performance monitoring
 * with them) and takes the remote config from the cloud function's answer, cached by the app; the
 * values the answer lacks come from res/xml/remote_config.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class OverseaRemoteConfigTest {
    private StandInServer server;

    private File data;

    @Before
    public void setUp() throws Exception {
        // the stand-in server's user, registered in Germany
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(
            Paths.get("stubs", "server", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        json.getAsJsonObject("user").addProperty("nationalCode", "DE");
        json.getAsJsonObject("user").addProperty("srvNationalCode", "DE");
        data = File.createTempFile("oversea-user", ".json");
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("agc.server.data", data.getPath());
        System.setProperty("agc.test.account.countryCode", "DE");
        System.setProperty("agc.test.account.serviceCountryCode", "DE");
        server = AppFlow.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("agc.test.account.countryCode");
        System.clearProperty("agc.test.account.serviceCountryCode");
        System.clearProperty("agc.server.data");
        server.stop();
        data.delete();
    }

    @Test
    public void switchesCloseAndConfigComesFromCloudFunctionOverDefaults() {
        AppFlow.signIn();
        assertFalse(SettingManager.isUserRegInChina());
        assertFalse(SettingManager.isAllPushSwitchOn());
        assertFalse(AnalyticsManager.getInstance().isAnalyticsEnabled());
        assertFalse(APMS.getInstance().isCollectionEnabled());

        AppFlow.waitUntil(() -> !SettingsStore.getStringFromApp(
            RcConstants.SP_KEY_OVERSEA_REMOTE_CONFIG_VALUE, "", "300007").isEmpty());
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        assertTrue(config.getConfigValueAsString(RcConstants.REMOTE_CONFIG_KEY_GLOBAL_ROUTE_CONFIG)
            .contains(server.baseUrl()));
        assertEquals(config.getLocalConfig(RcConstants.REMOTE_CONFIG_KEY_ANALYSIS_INDICATOR_DESC),
            config.getConfigValueAsString(RcConstants.REMOTE_CONFIG_KEY_ANALYSIS_INDICATOR_DESC));
    }
}
