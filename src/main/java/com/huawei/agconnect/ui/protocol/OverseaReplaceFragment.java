/*
 * Shows the second consent page, a text in which the user agreement phrase opens the agreement in
 * a web view. The host activity passes its container's measured height, which onCreateView applies
 * to the inflated root so this page matches the first page's size. onStart pulls the country code
 * from the host, so the fragment must be hosted by OverseaProtocolAndPrivacyActivity. The link
 * reads the code only when tapped, after onStart has run.
 */
package com.huawei.agconnect.ui.protocol;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * oversea awareness fragment
 */
public class OverseaReplaceFragment extends Fragment {
    public int mMeasuredHeight;

    public String mCountryCode;

    /**
     * Constructor
     *
     * @param measuredHeight Height given to the fragment view
     */
    public OverseaReplaceFragment(int measuredHeight) {
        super();
        // Applied as the root view's layout height in onCreateView.
        mMeasuredHeight = measuredHeight;
    }

    public OverseaReplaceFragment() {
        // Without a measured height the view simply matches its parent.
        this(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(View contentView) {
        // Get content text control
        HwTextView privacyContentTextView = contentView.findViewById(R.id.oversea_protocol_content);

        // Get full content
        String fullContent = getString(R.string.IDS_agc_agreement_oversea_agreeing_ex);
        String userState = getString(R.string.IDS_agc_app_protocol);
        String target = String.format(Locale.ENGLISH, fullContent, userState);
        // indexOf gives the first occurrence of the agreement phrase, which must appear in the
        // formatted text.
        int userTargetIndex = target.indexOf(userState);
        int userTargetEnd = userTargetIndex + userState.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        setTextStyleAndClickListener(builder, userTargetIndex,
                userTargetEnd, new ClickSpan(getActivity()) {
                    @Override
                    public void onClick(@NonNull View view) {
                        SafeIntent intent = new SafeIntent(new Intent(OverseaReplaceFragment.this.getActivity(),
                                CommonWebViewActivity.class));
                        intent.putExtra("TitleName", getString(R.string.IDS_agc_app_protocol));
                        intent.putExtra("TargetUrl",
                                CommonAgreementHelper.getProtocolUrl(345, mCountryCode));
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

    /**
     * Applies three spans to the same range: the click handler, bold, and the span_color
     * foreground. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the styled
     * range.
     */
    private void setTextStyleAndClickListener(SpannableStringBuilder str, int res,
                                              int resEnd, ClickSpan span) {
        // Set the listener to the target position
        str.setSpan(span, res, resEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set fonts for target locations
        str.setSpan(new StyleSpan(Typeface.BOLD), res, resEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final int colorBlue = getResources().getColor(R.color.span_color);
        str.setSpan(new ForegroundColorSpan(colorBlue), res, resEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching gives the root layout params, which
        // the next lines need in order to override the height.
        View view = inflater.inflate(R.layout.fragment_over_sea_replace, container, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = mMeasuredHeight;
        view.setLayoutParams(lp);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        // The cast requires the host to be OverseaProtocolAndPrivacyActivity; the code is fetched
        // before super.onStart.
        mCountryCode = ((OverseaProtocolAndPrivacyActivity) getActivity()).getCountryCode();
        super.onStart();
    }

}
