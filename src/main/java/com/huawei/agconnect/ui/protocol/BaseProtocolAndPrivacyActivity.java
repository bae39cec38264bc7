/*
 * Base activity for protocol and privacy screens: initView inflates the subclass's layout and then
 * calls init, and two helpers style ranges of a SpannableStringBuilder.
 */
package com.huawei.agconnect.ui.protocol;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;

public abstract class BaseProtocolAndPrivacyActivity extends AgcBaseActivity {

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void initView() {
        // The content has to be set before init, so the subclass can look up its views.
        setContentView(getLayoutId());
        init();
    }

    public void setTextStyle(SpannableStringBuilder builder, int start, int end) {
        builder.setSpan(new StyleSpan(Typeface.BOLD),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.appgallery_text_color_primary)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Unlike setTextStyle, which applies the primary text colour, this adds a click span and the
     * span colour alongside bold; ranges are [start, end) and exclusive at both ends.
     */
    public void setTextStyleAndClickListener(SpannableStringBuilder builder, int start, int end,
                                             ClickSpan clickSpan) {
        builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.span_color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
