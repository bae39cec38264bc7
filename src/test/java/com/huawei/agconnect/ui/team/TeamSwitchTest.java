package com.huawei.agconnect.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.main.kit.remoteconfig.RcConstants;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.appinfo.AppInfoFragment;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

/**
 * Me > Switch team signed in against the stand-in server: the user's teams are listed, and picking
 * another one changes the team that later requests carry and the data the tabs show.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamSwitchTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void switchingTeamChangesTheTeamOfLaterRequestsAndTheTabs() {
        MainActivity main = AppFlow.signIn();
        main.setTab(3);
        OwnerInfoFragment me = main.getOwnerInfoFragment();
        AppFlow.waitUntil(() -> "Test Developer".equals(me.tvTeamName.getText().toString()));

        me.teamAccount.performClick();
        TeamInfoActivity teams = (TeamInfoActivity) AppFlow.next();
        RecyclerView list = teams.findViewById(R.id.rv_teaminfo);
        AppFlow.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Test Developer", teamName(list, 0));
        assertEquals("Blue Harbor Studio", teamName(list, 1));
        assertTrue(teams.teamList.get(0).isSelect());

        list.getChildAt(1).findViewById(R.id.ll_team).performClick();
        AppFlow.idle();
        assertTrue(teams.isFinishing());
        AppFlow.deliverResult(teams, main);
        assertEquals("890086000300067890", UserInfoTable.getInstance().getTeamId());
        AppFlow.waitUntil(() -> "Blue Harbor Studio".equals(me.tvTeamName.getText().toString()));

        // the apps tab now lists the new team's apps, which the server picks by the team requests carry
        main.setTab(0);
        AppInfoFragment apps = main.appInfoFragment;
        AppFlow.waitUntil(() -> apps.versionBeanList.size() == 4);
        apps.versionBeanList.forEach(app -> assertTrue(app.getAppName(), app.getAppName().startsWith("Harbor")));
    }

    @Test
    public void aTeamFieldThatIsNoNumberKeepsTheSiteIdAsUpSiteId() throws IOException {
        // remote config names a text field of the team as the one that holds its upper site id
        JsonObject data = JsonParser.parseString(
            Files.readString(Paths.get("stubs", "server", "data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("remoteConfig").addProperty(RcConstants.REMOTE_CONFIG_KEY_TEAM_UP_SITE_ID_FIELD_NAME, "name");
        File file = File.createTempFile("team-field", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        System.setProperty("agc.server.data", file.getPath());
        StandInServer edited;
        try {
            edited = AppFlow.startServer();
        } finally {
            System.clearProperty("agc.server.data");
        }
        // the remote config that an earlier test fetched in this process is still fresh: fetch anew
        if (AGConnectInstance.getInstance() != null) {
            AGConnectInstance.getInstance().getContext().getSharedPreferences("agc_remote_config",
                Context.MODE_PRIVATE).edit().clear().commit();
        }
        try {
            MainActivity main = AppFlow.signIn();
            AppFlow.waitUntil(() -> "name".equals(RemoteConfigManager.getInstance()
                .getConfigValueAsString(RcConstants.REMOTE_CONFIG_KEY_TEAM_UP_SITE_ID_FIELD_NAME)));
            main.setTab(3);
            OwnerInfoFragment me = main.getOwnerInfoFragment();
            AppFlow.waitUntil(() -> "Test Developer".equals(me.tvTeamName.getText().toString()));
            me.teamAccount.performClick();
            TeamInfoActivity teams = (TeamInfoActivity) AppFlow.next();
            RecyclerView list = teams.findViewById(R.id.rv_teaminfo);
            AppFlow.waitUntil(() -> list.getChildCount() == 2);
            list.getChildAt(1).findViewById(R.id.ll_team).performClick();
            AppFlow.idle();
            assertEquals(5, UserInfoTable.getInstance().getTeamUpSiteId());
        } finally {
            edited.stop();
        }
    }

    private static String teamName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_team_name)).getText().toString();
    }
}
