/*
 * Runs a two-step consent flow: the first page shows a notice with a clickable developer link, and
 * the second slides an OverseaReplaceFragment into the same container. Both buttons carry a tag
 * holding the current step, INIT or SECOND_PAGE, and the two tags are always set together. onClick
 * reads the tag to decide whether to advance, go back, decline or accept. Cancel on the first step
 * returns result 0, and agree on the second returns result 1 with the country code from the
 * launching intent, which the fragment also fetches through getCountryCode.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

import unnamed.AppLogger;

/**
 * Oversea agreement activity
 */
public class OverseaProtocolAndPrivacyActivity extends BaseProtocolAndPrivacyActivity implements View.OnClickListener {
    public static final String TAG = "OverSeaProtocolAndPrivacyActivity";

    public HwButton mNegativeButton;

    public HwButton mPositiveButton;

    public OverseaReplaceFragment mOverseaReplaceFragment;

    /**
     * Step values are stored as button tags; onClick unboxes the tag and compares it against INIT
     * and SECOND_PAGE.
     */
    public static final int INIT = 0;

    public static final int SECOND_PAGE = 1;

    public String mCountryCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_over_sea_protocol_and_privacy;
    }


    @Override
    public void init() {
        mPositiveButton = findViewById(R.id.oversea_privacy_positive_button);
        mNegativeButton = findViewById(R.id.oversea_privacy_negative_button);
        // The tags are set before the listeners are attached because onClick casts each tag to
        // int.
        mPositiveButton.setTag(INIT);
        mNegativeButton.setTag(INIT);
        mNegativeButton.setOnClickListener(this);
        mPositiveButton.setOnClickListener(this);
        initTextStyle();
    }

    /**
     * Initialize the overseas agreement partial text style
     */
    private void initTextStyle() {
        String overseaAppgallery = getString(R.string.IDS_appgellery_privacy_notice_conent_data);
        String overseaAppDeveloper = getString(R.string.IDS_agc_app_developers);
        String overseaAppController = getString(R.string.IDS_agc_app_controller);
        // The notice format is filled positionally with the controller phrase first, then the
        // developer phrase.
        String developer = String.format(Locale.ENGLISH, overseaAppgallery,
                overseaAppController, overseaAppDeveloper);
        // The developer phrase becomes the link; for example a 9-character phrase found at index
        // 40 spans 40 to 49.
        int developerIndex = developer.indexOf(overseaAppDeveloper);
        int developerEnd = developerIndex + overseaAppDeveloper.length();
        // Stored during init so the second step's agree result and the fragment's onStart both see
        // the value.
        mCountryCode = getSafeIntent().getStringExtra("countryCode");

        SpannableStringBuilder builder = new SpannableStringBuilder(developer);
        // The controller phrase is styled but gets no click handler.
        setTextStyle(builder, developer.indexOf(overseaAppController),
                developer.indexOf(overseaAppController) + overseaAppController.length());

        HwTextView privacyContentTextView = findViewById(R.id.privacy_content);
        setTextStyleAndClickListener(builder, developerIndex,
                developerEnd, new ClickSpan(this) {
                    @Override
                    public void onClick(@NonNull View view) {
                        SafeIntent intent = new SafeIntent(new Intent(OverseaProtocolAndPrivacyActivity.this,
                                CommonWebViewActivity.class));
                        intent.putExtra("TitleName", getString(R.string.IDS_agc_app_developers));
                        // The URL is built at tap time from mCountryCode.
                        intent.putExtra("TargetUrl", CommonAgreementHelper.getProtocolUrl(
                                1001, mCountryCode));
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

        privacyContentTextView.setText(builder);
        privacyContentTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        privacyContentTextView.setMovementMethod(new ClickSpan.LinkTouchMovementMethod());
    }


    @Override
    public void onClick(View v) {
        // Both buttons always hold the same step, so either one's tag tells which page is showing.
        int currentState = (int)v.getTag();
        switch (v.getId()) {
            case R.id.oversea_privacy_negative_button:
                if (currentState == INIT) {
                    AppLogger.log(TAG, "OverSeaCancelFirst");
                    setResult(0);
                    finish();
                } else {
                    AppLogger.log(TAG, "OverSeaCancelSecond");
                    // Going back restores the first-step labels, slides the fragment out with the
                    // mirrored animation pair and resets both tags. mOverseaReplaceFragment is
                    // non-null here because only the forward branch sets SECOND_PAGE.
                    mPositiveButton.setText(getString(R.string.IDS_dialog_privacy_next));
                    mNegativeButton.setText(getString(R.string.IDS_dialog_privacy_cancel));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.oversea_slide_left_in, R.anim.oversea_slide_right_out);
                    ft.remove(mOverseaReplaceFragment);
                    ft.commit();
                    mPositiveButton.setTag(INIT);
                    mNegativeButton.setTag(INIT);
                }
                break;

            case R.id.oversea_privacy_positive_button:
                if (currentState == INIT) {
                    AppLogger.log(TAG, "OverSeaAgreeFirst");
                    mPositiveButton.setText(getString(R.string.IDS_dialog_privacy_agree));
                    mNegativeButton.setText(getString(R.string.IDS_dialog_privacy_disagree));
                    RelativeLayout relativeLayout = findViewById(R.id.over_sea_container);
                    // The fragment is given the container's measured height so the second page
                    // fills the same area the first page took up.
                    mOverseaReplaceFragment = new OverseaReplaceFragment(relativeLayout.getMeasuredHeight());
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.oversea_slide_right_in, R.anim.oversea_slide_left_out);
                    // replace swaps the container's current content for the fragment; the
                    // animations slide it in from the right.
                    ft.replace(R.id.over_sea_container, mOverseaReplaceFragment);
                    ft.commit();
                    mPositiveButton.setTag(SECOND_PAGE);
                    mNegativeButton.setTag(SECOND_PAGE);
                } else {
                    AppLogger.log(TAG, "OverSeaAgreeSecond");
                    Intent intent = new Intent();
                    // Pass the country code back with the result
                    intent.putExtra("countryCode", mCountryCode);
                    // Accepting happens only on the second step; the result carries the country
                    // code read in initTextStyle.
                    setResult(1, new SafeIntent(intent));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Get country code
     *
     * @return Return the country code
     */
    public String getCountryCode() {
        // Read by OverseaReplaceFragment in its onStart.
        return mCountryCode;
    }
}
