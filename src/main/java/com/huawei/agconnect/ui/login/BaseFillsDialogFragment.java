package com.huawei.agconnect.ui.login;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

/**
 * common dialog for adaptation mode
 *
 */
public abstract class BaseFillsDialogFragment extends DialogFragment {
    public static final int HEIGHT = 251;

    /**
     * 0 sets no gravity flags. Call setGravity before the dialog starts, as it is only read in
     * onStart.
     */
    public int mGravity = 0;

    /**
     * set content view
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs before the
        // subclass builds its view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return createDialogView(inflater, container);
    }

    /**
     * abstract, create needed dialog
     *
     * @param layoutInflater LayoutInflater
     * @param container layoutInflater container
     * @return needed dialog
     */
    public abstract View createDialogView(LayoutInflater layoutInflater, ViewGroup container);

    /**
     * show dialog
     */
    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so sizing is applied here rather than at creation.
        // On each start the window is reset from HEIGHT and mGravity.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Decor padding is cleared so the MATCH_PARENT width is not inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // HEIGHT is in dp and converted for the current density, so the physical height is the
            // same on every screen.
            layoutParams.height = CommonUtils.dpToPx(getContext(), HEIGHT);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = mGravity;
            window.setAttributes(layoutParams);
            // Only the inflated layout's own background shows.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * set dialog shown gravity
     *
     * @param gravity location information
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * clickable text setting text style
     *
     * @param ss SpannableStringBuilder spannable string builder object
     * @param start the index to start
     * @param end the index to end
     * @param clickableSpan clickable span
     */
    public void setTextStyleAndClickListener(SpannableStringBuilder ss, int start, int end,
        ClickSpan clickableSpan) {
        // start and end must lie within ss, with end exclusive. Both spans cover the same range,
        // and the exclusive flags keep text inserted at either edge outside them.
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.span_color)), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
