/*
 * Drives the message settings screen: master push, app status, marketing and user experience
 * switches, plus a collapsible panel of five star switches. initView looks up the views once, and
 * each onResume reloads switch states from SettingManager and reattaches click handlers. Whether
 * the switches are usable depends on the user's registration in China when logged in, or on the
 * issue country code otherwise. Clicks save the new state through SettingManager. Turning the
 * master switch on or off also forces every push child and star switch to the same state and calls
 * SettingManager to open or close all push switches.
 */
package com.huawei.agconnect.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.connect.R;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的-设置-消息设置
 */
public class SettingActivity extends AgcBaseActivity {

    public static final String TAG = "SettingActivity";

    public HwSwitch switchPushMaster;

    public HwSwitch switchAppStatus;

    public HwSwitch marketingActivitiesSwitch;

    public HwSwitch experienceImprovementSwitch;

    public CustomFragmentTitleBar settingTitleBar;

    public SettingItem userComments;

    public View star;

    public HwSwitch switchStar1;

    public HwSwitch switchStar2;

    public HwSwitch switchStar3;

    public HwSwitch switchStar4;

    public HwSwitch switchStar5;

    public List<HwSwitch> switchStars;

    public ImageView imLastIcon;

    /**
     * Tracks whether the star panel is expanded; it starts true, so the first click on the comment
     * item collapses it.
     */
    public boolean isOpen = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_setting);
        initTitleBar();
        // Must run before the arrow lookup below, which reads the userComments field assigned
        // here.
        initUserCommentView();
        // Each row contains its own view with id switch1, so the row is looked up first to reach
        // the right switch.
        switchPushMaster = (HwSwitch) findViewById(R.id.switch_push_master).findViewById(R.id.switch1);
        switchAppStatus = (HwSwitch) findViewById(R.id.switch_app_status).findViewById(R.id.switch1);
        marketingActivitiesSwitch = (HwSwitch) findViewById(R.id.marketing_activities).findViewById(R.id.switch1);
        experienceImprovementSwitch = (HwSwitch) findViewById(R.id.experienceImprovement).findViewById(R.id.switch1);
        imLastIcon = (ImageView) userComments.findViewById(R.id.lastIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is reloaded on every resume so changes made elsewhere show up; setting the
        // listeners again replaces the earlier ones rather than adding more.
        initData();
        initListener();
    }

    private void initData() {
        // When logged in, the user's registration region decides; when logged out, the GrsManager
        // issue country code is compared case-insensitively with CN.
        if (AccountUtils.isLoginSuccess()) {
            if (SettingManager.isUserRegInChina()) {
                initSwitchEnableStatus();
            } else {
                initSwitchDisableStatus();
            }
        } else {
            if ("CN".equalsIgnoreCase(GrsManager.getInstance().getIssueCountryCode())) {
                initSwitchEnableStatus();
            } else {
                initSwitchDisableStatus();
            }
        }
    }

    private void initListener() {
        switchPushMaster.setOnClickListener(v -> {
            // The click has already changed the switch, so isChecked() gives the new value that is
            // saved.
            switchPushMaster.setChecked(switchPushMaster.isChecked());
            SettingManager.setAllPushSwitch(switchPushMaster.isChecked());
            // On, every child and star switch is checked and enabled; off, they are unchecked and
            // disabled, and SettingManager is told to open or close all push switches to match.
            if (switchPushMaster.isChecked()) {
                setPushSwitchOpenStatus();
            } else {
                setPushSwitchDisableStatus();
            }
        });

        switchAppStatus.setOnClickListener(v -> {
            switchAppStatus.setChecked(switchAppStatus.isChecked());
            SettingManager.setPushAppStatusSwitch(switchAppStatus.isChecked(), true);
        });

        marketingActivitiesSwitch.setOnClickListener(v -> {
            marketingActivitiesSwitch.setChecked(marketingActivitiesSwitch.isChecked());
            SettingManager.setMarketingSwitch(marketingActivitiesSwitch.isChecked(), true);
        });

        initUserCommentListener();

        experienceImprovementSwitch.setOnClickListener(v -> {
            experienceImprovementSwitch.setChecked(experienceImprovementSwitch.isChecked());
            SettingManager.setUserExperienceSwitch(experienceImprovementSwitch.isChecked(), true);
        });
    }

    private void initSwitchDisableStatus() {
        // Used when push settings are unavailable. The master can't be toggled, and all push child
        // switches are cleared, disabled and closed through SettingManager. The experience switch
        // is cleared and disabled.
        switchPushMaster.setEnabled(false);
        setPushSwitchDisableStatus();
        experienceImprovementSwitch.setChecked(false);
        experienceImprovementSwitch.setEnabled(false);
    }

    private void initSwitchEnableStatus() {
        switchPushMaster.setEnabled(true);
        switchPushMaster.setChecked(SettingManager.isAllPushSwitchOn());
        // When the stored master flag is on, the children show their stored values. When it is
        // off, they are only unchecked and disabled on screen, without the close call that the
        // disable path makes.
        if (SettingManager.isAllPushSwitchOn()) {
            switchAppStatus.setChecked(SettingManager.isPushAppStatusSwitchOn());
            marketingActivitiesSwitch.setChecked(SettingManager.isMarketingSwitchOn());
            initUserCommentStarValue();
        } else {
            setPushSwitchStatus(false);
        }
        experienceImprovementSwitch.setEnabled(true);
        experienceImprovementSwitch.setChecked(SettingManager.isUserExperienceSwitchOn());
    }

    private void initTitleBar() {
        settingTitleBar = (CustomFragmentTitleBar) findViewById(R.id.setting_title_bar);
        settingTitleBar.setRightButtonVisibility(View.GONE);
        settingTitleBar.setNotifyViewVisibility(View.GONE);
        settingTitleBar.setTitleText(getString(R.string.IDS_setting));
        settingTitleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        settingTitleBar.setBackArrowVisibility(View.VISIBLE);
        settingTitleBar.setTitleBarClickCallback(this);
    }

    private void initUserCommentListener() {
        userComments.setOnClickListener(v -> {
            if (isOpen) {
                isOpen = false;
                imLastIcon.setImageResource(R.drawable.ic_public_arrow_down_900);
                star.setVisibility(View.GONE);
            } else {
                isOpen = true;
                imLastIcon.setImageResource(R.drawable.ic_public_arrow_up_900);
                star.setVisibility(View.VISIBLE);
            }
        });

        // The list is built in initView, so it is null only if that has not run; the panel toggle
        // above is attached either way.
        if (switchStars == null) {
            return;
        }
        for (HwSwitch hs : switchStars) {
            // Any star click saves one combined value that SettingManager computes from all five
            // switches, not just the clicked one.
            hs.setOnClickListener(v ->
                    SettingManager.setUserCommentStarSwitch(SettingManager.getUserCommentStarsValue(switchStars), true));
        }
    }

    private void initUserCommentStarValue() {
        String userCommentSatrSwitchValue = SettingManager.getUserCommentSatrSwitchValue();
        // An empty stored value leaves the star switches as they are.
        if (TextUtils.isEmpty(userCommentSatrSwitchValue)) {
            return;
        }
        // A stored "0" clears every star switch.
        if (userCommentSatrSwitchValue.equals("0")) {
            for (HwSwitch hs : switchStars) {
                hs.setChecked(false);
            }
            return;
        }
        String[] ss = userCommentSatrSwitchValue.split(",");
        // Splitting a value made only of commas yields no parts, which leaves the switches
        // unchanged. Otherwise a switch is checked exactly when its tag is one of the parts; for
        // example, "2,5" checks the switches tagged "2" and "5" and clears the rest.
        if (ss.length > 0) {
            List list = Arrays.asList(ss);
            for (HwSwitch hs : switchStars) {
                hs.setChecked(list.contains((String) hs.getTag()));
            }
        }
    }

    private void initUserCommentView() {
        userComments = (SettingItem) findViewById(R.id.user_comments);
        star = findViewById(R.id.star);
        switchStar1 = (HwSwitch) star.findViewById(R.id.switch1);
        switchStar2 = (HwSwitch) star.findViewById(R.id.switch2);
        switchStar3 = (HwSwitch) star.findViewById(R.id.switch3);
        switchStar4 = (HwSwitch) star.findViewById(R.id.switch4);
        switchStar5 = (HwSwitch) star.findViewById(R.id.switch5);
        switchStars = new ArrayList<>();
        switchStars.add(switchStar1);
        switchStars.add(switchStar2);
        switchStars.add(switchStar3);
        switchStars.add(switchStar4);
        switchStars.add(switchStar5);
    }

    private void setPushSwitchDisableStatus() {
        setPushSwitchStatus(false);
        SettingManager.closeAllPushSwitch();
    }

    private void setPushSwitchOpenStatus() {
        setPushSwitchStatus(true);
        SettingManager.openAllPushSwitchs();
    }

    /**
     * Checks or unchecks the master, and sets both the checked and the enabled state of all other
     * push and star switches to the given value; only the views change here.
     */
    private void setPushSwitchStatus(boolean isChecked) {
        switchPushMaster.setChecked(isChecked);

        switchAppStatus.setEnabled(isChecked);
        switchAppStatus.setChecked(isChecked);

        marketingActivitiesSwitch.setEnabled(isChecked);
        marketingActivitiesSwitch.setChecked(isChecked);

        switchStar1.setEnabled(isChecked);
        switchStar1.setChecked(isChecked);

        switchStar2.setEnabled(isChecked);
        switchStar2.setChecked(isChecked);

        switchStar3.setEnabled(isChecked);
        switchStar3.setChecked(isChecked);

        switchStar4.setEnabled(isChecked);
        switchStar4.setChecked(isChecked);

        switchStar5.setEnabled(isChecked);
        switchStar5.setChecked(isChecked);
    }

    @Override
    public void onClickBack() {
        finish();
    }
}
