/*
 * Shows the default consent screen and reports the user's choice to the calling activity; the text
 * links to the user agreement and the privacy statement. init finds the views, builds the styled
 * text and then wires the buttons. setTextClickStyle reads the country code from the launching
 * intent before either link can be tapped. The checkbox only updates isPushChecked, and nothing
 * goes to SettingManager until agree is pressed, when that one flag drives every push-related
 * switch. Cancel returns result 0, and agree returns result 1 with the country code.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Default agreement and privacy activity
 */
public class DefaultProtocolAndPrivacyActivity extends BaseProtocolAndPrivacyActivity implements View.OnClickListener {
    public HwTextView mDefaultPrivacyContent;

    public HwButton mDefaultPermissionCancel;

    public HwButton mDefaultPermissionAgree;

    public HwCheckBox mMarketingCheckbox;

    /**
     * Whether set the push notification switch
     */
    public boolean isPushChecked = true;

    /**
     * Filled from the "countryCode" extra of the launching intent in setTextClickStyle, then
     * reused unchanged in both link URLs and in the agree result.
     */
    public String countryCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_default_protocol_and_privacy;
    }


    @Override
    public void init() {

        mDefaultPrivacyContent = findViewById(R.id.privacy_content);
        mDefaultPermissionCancel = findViewById(R.id.privacy_negative_button);
        mDefaultPermissionAgree = findViewById(R.id.privacy_positive_button);
        mMarketingCheckbox = findViewById(R.id.privacy_checkbox);
        // Must run after the text view lookup above, since setTextClickStyle ends by calling
        // setText on mDefaultPrivacyContent.
        setTextClickStyle();
        initListener();
    }


    private void initListener() {
        mDefaultPermissionCancel.setOnClickListener(this);
        mDefaultPermissionAgree.setOnClickListener(this);
        // The lambda only mirrors the checkbox into isPushChecked; settings are applied in
        // onClick, so a cancel leaves them untouched.
        mMarketingCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> isPushChecked = isChecked);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_negative_button:
                // Result code 0 tells the caller the user declined; no setting is changed on this
                // path.
                setResult(0);
                finish();
                break;

            case R.id.privacy_positive_button:
                Intent intent = new Intent();
                // Pass the country code back with the result
                intent.putExtra("countryCode", countryCode);
                // setResult comes before finish so the caller receives code 1 together with the
                // country code.
                setResult(1, new SafeIntent(intent));
                // All switches follow the single checkbox: checked turns each on and sets the
                // comment star filter to all five ratings "1,2,3,4,5", while unchecked turns each
                // off and sets it to "0".
                SettingManager.setAllPushSwitch(isPushChecked);
                SettingManager.setPushAppStatusSwitch(isPushChecked, false);
                SettingManager
                        .setMarketingSwitch(isPushChecked, false);
                SettingManager.setUserCommentStarSwitch(isPushChecked ? "1,2,3,4,5" : "0", false);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Makes the privacy statement text clickable
     */
    private void setPrivacyTextStyle(String target, SpannableStringBuilder builder,
                                     int start) {
        // The clickable range runs from start to start plus the phrase length; for example a
        // 14-character phrase found at index 20 covers 20 to 34.
        setTextStyleAndClickListener(builder, start, start + target.length(), new ClickSpan(this) {
            @Override
            public void onClick(@NonNull View view) {
                SafeIntent intent = new SafeIntent(new Intent(DefaultProtocolAndPrivacyActivity.this,
                        CommonWebViewActivity.class));
                intent.putExtra("TitleName",
                        getString(R.string.IDS_agc_app_privacy));
                intent.putExtra("TargetUrl",
                        CommonAgreementHelper.getProtocolUrl(1165, countryCode));
                intent.putExtra("UseWebTitle", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turning off the underline and shadow after the superclass draw setup keeps the
                // link from looking like a default underlined link.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
    }

    /**
     * Makes the user agreement text clickable
     */
    private void setProtocolTextStyle(String target, SpannableStringBuilder builder,
                                      int start) {
        // Builds the same kind of span as setPrivacyTextStyle, differing only in the title string
        // and the number passed to getProtocolUrl.
        setTextStyleAndClickListener(builder, start, start + target.length(), new ClickSpan(this) {
            @Override
            public void onClick(@NonNull View view) {
                SafeIntent intent = new SafeIntent(new Intent(DefaultProtocolAndPrivacyActivity.this,
                        CommonWebViewActivity.class));
                intent.putExtra("TitleName", getString(R.string.IDS_agc_app_protocol));
                intent.putExtra("TargetUrl",
                        CommonAgreementHelper.getProtocolUrl(345, countryCode));
                intent.putExtra("UseWebTitle", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
    }

    /**
     * The entire privacy reminder explanation
     */
    private void setTextClickStyle() {
        String jointStr = getString(R.string.IDS_privacy_agc_desription_start);

        // Network description
        String network = getString(R.string.IDS_privacy_link_desription_network);

        // Privacy statement
        String privacyState = getString(R.string.IDS_agc_app_privacy);

        // user agreement
        String userState = getString(R.string.IDS_agc_app_protocol);

        // style text content
        String target = String.format(Locale.ENGLISH, jointStr,
                network, userState, privacyState);
        // Each phrase is found by indexOf in the formatted text, so it must appear there verbatim;
        // if a phrase occurs more than once, only its first occurrence is styled.
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        setTextStyle(builder, target.indexOf(network), target.indexOf(network) + network.length());

        // Configuring text content click listener logic
        int userTargetIndex = target.indexOf(userState);
        // Both indexes are taken from the same formatted string that backs the builder, so they
        // line up with the span positions.
        int privacyTargetIndex = target.indexOf(privacyState);
        Intent intent = getSafeIntent();
        // Read before the spans are attached, although the spans only use it when tapped.
        countryCode = intent.getStringExtra("countryCode");
        setProtocolTextStyle(userState, builder, userTargetIndex);
        setPrivacyTextStyle(privacyState, builder, privacyTargetIndex);

        // Set content
        mDefaultPrivacyContent.setText(builder);
        // Make the highlight of the clicked area transparent
        mDefaultPrivacyContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Set the content text touch handling
        mDefaultPrivacyContent.setMovementMethod(new ClickSpan.LinkTouchMovementMethod());
    }

}
