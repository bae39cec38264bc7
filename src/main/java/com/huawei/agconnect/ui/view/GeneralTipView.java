/*
 * Shows a tip panel with a message, an image, an optional bottom button and an optional agreement
 * description, and offers setters that fill or hide each part. setTipTextWithSpan puts a link
 * label into the message; getTipSpannableText and setTipTextStyle then make that label bold,
 * colored and clickable, and a tap opens the web view activity on the given URL. setProtocolDesc
 * turns a list of numeric agreement ids into one "A; B" name string inside a localized sentence.
 * It picks the privacy text by the team's country code.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.appmarket.framework.widget.RenderButton;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Locale;

import unnamed.ListUtils2;
import unnamed.StringUtils2;

public class GeneralTipView extends LinearLayout {

    public static final String TAG = "GeneralTipView";

    public TextView tipTextView;

    public ImageView tipImageView;

    public RenderButton bottomButton;

    public TextView tipTextDescView;

    public GeneralTipView(Context context) {
        this(context, null);
    }

    public GeneralTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Because inflate attaches to this view, the returned root is this view itself, so the
        // lookups search the whole inflated tree.
        View layout = inflater.inflate(R.layout.general_tip_layout, this, true);
        this.tipTextView = layout.findViewById(R.id.general_tip_text);
        this.tipImageView = layout.findViewById(R.id.general_tip_image);
        this.bottomButton = layout.findViewById(R.id.general_tip_button);
        this.tipTextDescView = layout.findViewById(R.id.general_tip_text_desc);
    }

    private SpannableStringBuilder getTipSpannableText(String text, String printText, String url) {
        // Puts printText into the format string, then styles the first place printText appears in
        // the result; "Read %s now" with "Terms" gives "Read Terms now" and a span from 5 to 10.
        text = String.format(Locale.ENGLISH, text, printText);
        SpannableStringBuilder tempContent = new SpannableStringBuilder(text);
        setTipTextStyle(printText, tempContent, text.indexOf(printText), url);
        return tempContent;
    }

    private boolean isTeamRegInChina() {
        // Comparing from the literal side means a null country code counts as outside China.
        return "CN".equals(UserInfoTable.getInstance().getTeamCountryCode());
    }

    private void setTextStyleAndClickListener(SpannableStringBuilder spann, int startIndex, int endIndex,
        ClickSpan clickSpan) {
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays outside the
        // span, and style 1 is Typeface.BOLD; click, bold and color spans all cover the same
        // range.
        spann.setSpan(clickSpan, startIndex, endIndex, 33);
        spann.setSpan(new StyleSpan(1), startIndex, endIndex, 33);
        spann.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.span_color)),
            startIndex, endIndex, 33);
    }

    private void setTipTextStyle(String printText, SpannableStringBuilder spann, int startIndex, String url) {
        // The end index is the start plus the label length, so exactly the label text becomes
        // clickable.
        setTextStyleAndClickListener(spann, startIndex, printText.length() + startIndex, new ClickSpan(getContext()) {
            /**
             * Opens the link in the web view, titled with the link text instead of the web page title.
             *
             * @param view View
             */
            @Override
            public void onClick(@NonNull View view) {
                Intent agreementIntent = new SafeIntent(new Intent(GeneralTipView.this.getContext(),
                    CommonWebViewActivity.class));
                agreementIntent.putExtra("TitleName", printText);
                agreementIntent.putExtra("TargetUrl", url);
                agreementIntent.putExtra("UseWebTitle", false);
                GeneralTipView.this.getContext().startActivity(agreementIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Clears underline and shadow after the parent styling, so the link is marked only
                // by its color span.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
    }

    public RenderButton getBottomButton() {
        return this.bottomButton;
    }

    public void hideBottomButton() {
        this.bottomButton.setVisibility(GONE);
    }

    public void hideProtocolDesc() {
        this.tipTextDescView.setVisibility(GONE);
    }

    public void setBottomButton(int id) {
        // Setting a label also makes the button visible again after hideBottomButton.
        this.bottomButton.setText(id);
        this.bottomButton.setVisibility(VISIBLE);
    }

    public void setProtocolDesc(List<Integer> textIdList) {
        // When the list is empty, the description view's visibility and text are left untouched.
        if (ListUtils2.isEmpty(textIdList)) {
            return;
        }
        this.tipTextDescView.setVisibility(VISIBLE);
        StringBuilder descBuilder = new StringBuilder();
        // Each known id appends its localized name plus "; ", and duplicates are appended again;
        // ids other than 1000, 1051 and 1165 are skipped.
        for (int i : textIdList) {
            if (i == 1000) {
                descBuilder.append(getResources().getString(R.string.IDS_agc_developer));
                descBuilder.append("; ");
            } else if (i == 1051) {
                descBuilder.append(getResources().getString(R.string.IDS_AGC_service));
                descBuilder.append("; ");
            } else if (i == 1165) {
                String name;
                if (isTeamRegInChina()) {
                    name = getResources().getString(R.string.IDS_agc_app_privacy);
                } else {
                    name = getResources().getString(R.string.IDS_asian_agc_app_privacy);
                }
                descBuilder.append(name);
                descBuilder.append("; ");
            }
        }
        // Trimming removes the trailing space and the substring drops the final semicolon, so "A;
        // B; " becomes "A; B"; if no id matched, the name stays empty.
        String name = descBuilder.toString().trim();
        if (StringUtils2.isNotNullOrEmpty(name)) {
            name = name.substring(0, name.length() - 1);
        }
        String descText = String.format(Locale.ENGLISH,
            getResources().getString(R.string.IDS_agreement_to_sign_describe), name);
        this.tipTextDescView.setText(descText);
    }

    public void setTipImage(int drawable) {
        this.tipImageView.setImageResource(drawable);
    }

    public void setTipText(String text) {
        this.tipTextView.setText(text);
    }

    public void setTipTextWithSpan(String text, String printText, String url) {
        this.tipTextView.setText(getTipSpannableText(text, printText, url));
        // A transparent highlight keeps the tapped link from being painted with the selection
        // color.
        this.tipTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // The touch movement method from ClickSpan is what lets taps on the text reach the click
        // span.
        this.tipTextView.setMovementMethod(new ClickSpan.LinkTouchMovementMethod());
    }
}
