package com.huawei.agconnect.ui.setting;

import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_ENABLE;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_MARKETING_SWITCH;
import static com.huawei.agconnect.main.settings.SettingConstants.SETTING_KEY_PUSH_USER_COMMENT_STAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.settings.SettingEntity;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.settings.UserSettingsTable;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.connect.AppFlow;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Me > Settings signed in against the stand-in server, and the rules of SettingManager and
 * UserSettingsTable it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void switchesShowStoredValuesPersistChangesAndSendThem() {
        MainActivity main = AppFlow.signIn();
        String uid = LoginSharePreUtil.getInstance().getUserId();
        UserSettingsTable table = UserSettingsTable.getInstance();
        // sign-in sends every setting once; its answer marks the user's row synced
        AppFlow.waitUntil(() -> table.isSyncToCloud(uid));
        table.saveMarketingSwitch(uid, false);
        table.saveUserCommentStarSwitch(uid, "2,4");
        table.saveExperienceSwitch(uid, false);

        main.setTab(3);
        OwnerInfoFragment me = main.getOwnerInfoFragment();
        me.setting.performClick();
        SettingActivity page = (SettingActivity) AppFlow.next();
        assertTrue(page.switchPushMaster.isChecked());
        assertTrue(page.switchAppStatus.isChecked());
        assertFalse(page.marketingActivitiesSwitch.isChecked());
        assertFalse(page.experienceImprovementSwitch.isChecked());
        assertEquals(Arrays.asList(false, true, false, true, false), checked(page.switchStars));
        assertTrue(page.star.isShown());

        // a change is kept for the user and sent with the user's team to the settings function, whose
        // answer marks the row synced again (unmarked before each tap, so only the tap's own answer does)
        table.saveSyn(uid, "0");
        page.marketingActivitiesSwitch.performClick();
        assertTrue(table.getMarketingSwitch(uid));
        AppFlow.waitUntil(() -> table.isSyncToCloud(uid)
            && "true".equals(sent(SETTING_KEY_PUSH_MARKETING_SWITCH)));
        table.saveSyn(uid, "0");
        page.switchStar1.performClick();
        assertEquals("1,2,4", table.getUserCommentStarSwitch(uid));
        AppFlow.waitUntil(() -> table.isSyncToCloud(uid)
            && "1,2,4".equals(sent(SETTING_KEY_PUSH_USER_COMMENT_STAR)));

        // the push master switch takes its children with it
        table.saveSyn(uid, "0");
        page.switchPushMaster.performClick();
        assertFalse(page.switchAppStatus.isEnabled() || page.switchAppStatus.isChecked());
        assertFalse(page.marketingActivitiesSwitch.isChecked());
        assertEquals(Arrays.asList(false, false, false, false, false), checked(page.switchStars));
        assertFalse(table.getAllPushSwitch(uid));
        assertEquals("0", table.getUserCommentStarSwitch(uid));
        AppFlow.waitUntil(() -> table.isSyncToCloud(uid) && "false".equals(sent(SETTING_KEY_PUSH_ENABLE))
            && "false".equals(sent(SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE))
            && "0".equals(sent(SETTING_KEY_PUSH_USER_COMMENT_STAR)));
        // the experience switch is not a push switch
        assertFalse(page.experienceImprovementSwitch.isChecked());
        table.saveSyn(uid, "0");
        page.experienceImprovementSwitch.performClick();
        AppFlow.waitUntil(() -> table.isSyncToCloud(uid)
            && "true".equals(sent(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH)));
    }

    @Test
    public void settingManagerDefaultsAndSwitchMapping() {
        // signed out: the app-wide values, on by default
        assertTrue(SettingManager.isAllPushSwitchOn() && SettingManager.isPushAppStatusSwitchOn()
            && SettingManager.isMarketingSwitchOn() && SettingManager.isUserExperienceSwitchOn());
        assertEquals("", SettingManager.getUserCommentSatrSwitchValue());

        List<HwSwitch> stars = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            HwSwitch star = new HwSwitch(RuntimeEnvironment.getApplication());
            star.setTag(String.valueOf(i));
            star.setChecked(i % 2 == 1);
            stars.add(star);
        }
        assertEquals("1,3,5", SettingManager.getUserCommentStarsValue(stars));
        stars.forEach(star -> star.setChecked(false));
        assertEquals("0", SettingManager.getUserCommentStarsValue(stars));
        assertEquals("", SettingManager.getUserCommentStarsValue(null));

        SettingManager.closeAllPushSwitch();
        assertFalse(SettingManager.isAllPushSwitchOn() || SettingManager.isPushAppStatusSwitchOn()
            || SettingManager.isMarketingSwitchOn());
        assertTrue(SettingManager.isUserExperienceSwitchOn());
        assertEquals("false", SettingManager.settingMap.get(SETTING_KEY_PUSH_ENABLE));
        assertEquals("0", SettingManager.settingMap.get(SETTING_KEY_PUSH_USER_COMMENT_STAR));
        assertEquals("true", SettingManager.settingMap.get(SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH));
        SettingManager.openAllPushSwitchs();
        assertTrue(SettingManager.isAllPushSwitchOn() && SettingManager.isMarketingSwitchOn());
        assertEquals("1,2,3,4,5", SettingManager.settingMap.get(SETTING_KEY_PUSH_USER_COMMENT_STAR));
        SettingManager.closeAllSwitch();
        assertFalse(SettingManager.isUserExperienceSwitchOn() || SettingManager.isAllPushSwitchOn());

        // signed in: the user's own row, off until set; the region is the user's registration country
        LoginSharePreUtil.getInstance().setUserId("user-a");
        SettingManager.openAllPushSwitchs();
        assertFalse(SettingManager.isUserExperienceSwitchOn());
        assertTrue(SettingManager.isMarketingSwitchOn());
        assertEquals("1,2,3,4,5", SettingManager.getUserCommentSatrSwitchValue());
        SettingManager.setMarketingSwitch(false, false);
        assertFalse(SettingManager.isMarketingSwitchOn());
        assertTrue(SettingManager.isAllPushSwitchOn());
        LoginSharePreUtil.getInstance().setCountryCode("DE");
        assertFalse(SettingManager.isUserRegInChina());
        LoginSharePreUtil.getInstance().setCountryCode("CN");
        assertTrue(SettingManager.isUserRegInChina());
        LoginSharePreUtil.getInstance().setUserId("user-b");
        assertFalse(SettingManager.isAllPushSwitchOn() || SettingManager.isMarketingSwitchOn());
    }

    @Test
    public void userSettingsTableQueries() {
        UserSettingsTable table = UserSettingsTable.getInstance();
        // no row: every switch reads off, the stars empty, nothing synced; syn and team need a row
        assertFalse(table.getAllPushSwitch("a") || table.isSyncToCloud("a"));
        assertEquals("", table.getUserCommentStarSwitch("a"));
        table.saveSyn("a", "1");
        table.saveTeamId("a", "T1");
        assertNull(table.getSettingsByUid("a"));

        // one key at a time, the others kept, each user apart
        table.saveMarketingSwitch("a", true);
        table.saveUserCommentStarSwitch("a", "3,4");
        table.saveAppStatusSwitch("b", true);
        assertTrue(table.getMarketingSwitch("a") && table.getAppStatusSwitch("b"));
        assertFalse(table.getAppStatusSwitch("a") || table.getMarketingSwitch("b"));
        assertEquals("3,4", table.getUserCommentStarSwitch("a"));
        table.saveSyn("a", "1");
        table.saveTeamId("a", "T1");
        SettingEntity row = table.getSettingsByUid("a");
        assertEquals("T1", row.getTeamId());
        assertTrue(table.isSyncToCloud("a"));
        JsonObject settings = JsonParser.parseString(row.getSettings()).getAsJsonObject();
        assertEquals(2, settings.size());
        // a second row for a user is refused; delete takes one user, clearTable all
        assertEquals(UserSettingsTable.UNAVAILABLE_STATUS, table.insert(row));
        assertTrue(table.delete("a"));
        assertNull(table.getSettingsByUid("a"));
        assertTrue(table.getAppStatusSwitch("b"));
        assertTrue(table.clearTable());
        assertNull(table.getSettingsByUid("b"));
        // a row whose settings are not JSON keeps them and reads the defaults
        SettingEntity broken = new SettingEntity();
        broken.setUid("c");
        broken.setSettings("not json");
        table.update(broken);
        table.saveExperienceSwitch("c", true);
        assertFalse(table.getExperienceSwitch("c"));
        assertEquals("not json", table.getSettingsByUid("c").getSettings());
    }

    private String sent(String key) {
        JsonObject settings = JsonParser.parseString(server.data("settings")).getAsJsonObject();
        String uid = "900086000000000001";
        String team = UserInfoTable.getInstance().getTeamId();
        if (!settings.has(uid) || !settings.getAsJsonObject(uid).has(team)) {
            return null;
        }
        JsonObject stored = settings.getAsJsonObject(uid).getAsJsonObject(team);
        return stored.has(key) ? stored.get(key).getAsString() : null;
    }

    private static List<Boolean> checked(List<HwSwitch> switches) {
        List<Boolean> states = new ArrayList<>();
        switches.forEach(s -> states.add(s.isChecked()));
        return states;
    }
}
