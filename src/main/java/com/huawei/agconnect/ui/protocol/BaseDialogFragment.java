/*
 * Base for support-library dialog fragments that supply their own layout through createDialogView.
 * The dialog is shown without a title on a transparent window, positioned by mGravity with a 20 dp
 * vertical offset.
 */
package com.huawei.agconnect.ui.protocol;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.agconnect.ui.stories.ownerinfo.style.ClickSpan;
import com.huawei.connect.R;

import unnamed.CommonUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    public int mGravity = Gravity.NO_GRAVITY;

    public static final int MARGIN_BOTTOM = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return createDialogView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // MARGIN_BOTTOM is in dp and is converted to pixels per device; y is an offset from
            // the gravity edge, so with Gravity.BOTTOM the dialog sits 20 dp above the bottom.
            params.y = CommonUtils.dpToPx(getContext(), MARGIN_BOTTOM);
            params.gravity = mGravity;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * 设置显示对齐方式
     *
     * @param gravity gravity
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public abstract View createDialogView(LayoutInflater inflater, ViewGroup container);

    /**
     * Both spans cover [start, end) and are exclusive at both ends, so text inserted at either
     * boundary takes neither the click nor the colour.
     */
    public void setTextStyleAndClickListener(SpannableStringBuilder builder, int start, int end,
                                             ClickSpan clickSpan) {
        builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.span_color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
}
