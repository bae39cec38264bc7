/*
 * Shows a consent screen with two linked passages and returns the user's choice to the caller.
 * init looks up the views first. setTextClickStyle then formats the strings, reads countryCode
 * from the launching intent, and attaches click spans that open CommonWebViewActivity with a
 * protocol URL for that country. Cancel finishes with result 0. Agree finishes with result 1 and
 * passes countryCode back as an extra.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Asian protocol and privacy display
 *
 */
public class AsianProtocolAndPrivacyActivity extends BaseProtocolAndPrivacyActivity implements View.OnClickListener {
    /**
     * Set from the launching intent in setTextClickStyle and null when that extra is absent. It
     * selects the protocol URLs and is returned to the caller on agreement.
     */
    public String countryCode;

    public HwTextView mAsianPrivacyContent;
    public HwTextView mAsianPrivacyMessage;
    public HwButton mAsianPermissionCancel;
    public HwButton mAsianPermissionAgree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_asian_protocol_and_privacy;
    }

    @Override
    public void init() {
        mAsianPrivacyContent = findViewById(R.id.privacy_content);
        mAsianPrivacyMessage = findViewById(R.id.privacy_message);
        mAsianPermissionCancel = findViewById(R.id.privacy_negative_button);
        mAsianPermissionAgree = findViewById(R.id.privacy_positive_button);
        // Must run after the lookups above, because it writes into mAsianPrivacyContent and
        // mAsianPrivacyMessage.
        setTextClickStyle();
        initListener();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.privacy_negative_button:
                // Result 0 marks refusal, and no data intent is attached.
                setResult(0);
                finish();
                break;
            case R.id.privacy_positive_button:
                intent = new Intent();
                intent.putExtra("countryCode", countryCode);
                setResult(1, new SafeIntent(intent));
                finish();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mAsianPermissionCancel.setOnClickListener(this);
        mAsianPermissionAgree.setOnClickListener(this);
    }

    /**
     * Covers content.length() characters from start. type picks the page to open: 1165 for the
     * privacy text and 345 for the agreement text. Any other value makes a click do nothing.
     */
    private void setAsianPrivacyAndProtocolTextStyle(String content, SpannableStringBuilder ss, int start, int type) {
        setTextStyleAndClickListener(ss, start, start + content.length(), new ClickSpan(this) {
            @Override
            public void onClick(@NonNull View view) {
                if (type == 1165) {
                    SafeIntent intent = new SafeIntent(new Intent(
                        AsianProtocolAndPrivacyActivity.this, CommonWebViewActivity.class));
                    intent.putExtra("TitleName", getString(R.string.IDS_asian_agc_app_privacy));
                    // countryCode is read at click time, so the URL uses the value that
                    // setTextClickStyle stored.
                    intent.putExtra("TargetUrl",
                        CommonAgreementHelper.getProtocolUrl(1165,
                            countryCode));
                    intent.putExtra("UseWebTitle", false);
                    startActivity(intent);
                } else if (type == 345) {
                    SafeIntent intent = new SafeIntent(new Intent(
                        AsianProtocolAndPrivacyActivity.this, CommonWebViewActivity.class));
                    intent.putExtra("TitleName", getString(R.string.IDS_agc_app_protocol));
                    intent.putExtra("TargetUrl", CommonAgreementHelper
                        .getProtocolUrl(345, countryCode));
                    intent.putExtra("UseWebTitle", false);
                    startActivity(intent);
                }
            }

            // Removes the default link underline and shadow, so the link shows only its span
            // colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
    }

    private void setTextClickStyle() {
        String networkContent = getString(R.string.IDS_asian_privacy_link_desription_with_style_emui11);
        String privacyContent = getString(R.string.IDS_asian_privacy_content);
        String networkTip = getString(R.string.IDS_privacy_link_desription_network);
        String privacy = getString(R.string.IDS_asian_agc_app_privacy);
        String agreement = getString(R.string.IDS_agc_app_protocol);
        // Locale.ENGLISH keeps placeholder formatting independent of the device locale.
        String strNetwork = String.format(Locale.ENGLISH, networkContent, networkTip);
        String textString = String.format(Locale.ENGLISH, privacyContent, agreement, privacy);

        SpannableStringBuilder networkStr = new SpannableStringBuilder(strNetwork);
        setTextStyle(networkStr, strNetwork.indexOf(networkTip),
            strNetwork.indexOf(networkTip) + networkTip.length());

        // Each link name must appear in the formatted text, and indexOf returns its first match.
        // For example, with the text "Read Terms and Privacy", where the agreement is "Terms" and
        // the privacy is "Privacy", agreementStart is 5 and privacyStart is 15.
        int agreementStart = textString.indexOf(agreement);
        int privacyStart = textString.indexOf(privacy);
        Intent intent = getSafeIntent();
        countryCode = intent.getStringExtra("countryCode");
        SpannableStringBuilder ssb = new SpannableStringBuilder(textString);

        setAsianPrivacyAndProtocolTextStyle(privacy, ssb, privacyStart, 1165);
        setAsianPrivacyAndProtocolTextStyle(agreement, ssb, agreementStart, 345);

        mAsianPrivacyContent.setText(ssb);
        // A transparent highlight avoids a coloured block behind a link while it is being tapped.
        mAsianPrivacyContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mAsianPrivacyContent.setMovementMethod(new ClickSpan.LinkTouchMovementMethod());

        mAsianPrivacyMessage.setText(networkStr);
    }
}
