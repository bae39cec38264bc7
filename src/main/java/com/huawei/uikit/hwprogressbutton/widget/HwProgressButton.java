/*
 * A FrameLayout that inflates a progress bar with an overlaid percentage text and moves through
 * four int states: idle, start, pause and finish. Construction wraps the context in a theme,
 * inflates the layout, and reads styled attributes into the idle drawable and two text colors.
 * addProgress switches the bar to the started look when it is not already started, then advances
 * it and refreshes the text. resetToIdle brings back the idle drawable and color. Progress and
 * state survive recreation through SavedState, which writes and reads them in the same order.
 */
package com.huawei.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

import unnamed.ColorResourceIds2;
import unnamed.EmuiResourceIds;
import unnamed.LayoutIds2;
import unnamed.StyleIds;
import unnamed.StyleableIds;
import unnamed.ThemeContextHelper;
import unnamed.AttrIds;
import unnamed.ViewIds;

public class HwProgressButton extends FrameLayout {
    /**
     * The state values run from 0 to 3, and setState range-checks new values against
     * STATE_IDLE..STATE_FINISH.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_START = 1;
    public static final String LOG_TAG = "HwProgressButton";
    public static final int STATE_FINISH = 3;
    // 进度条
    public ProgressBar progressBar = null;
    // 百分比
    public HwTextView percentageTextView = null;
    // 状态
    public int state = STATE_IDLE;
    // 是否双色，默认为双色
    public boolean highlight = true;
    // 静态字体颜色
    public ColorStateList staticTextColor;
    // 动态字体颜色
    public ColorStateList dynamicTextColor;
    // 背景
    public Drawable backgroundDrawable;
    // 高亮背景
    public LayerDrawable highlightDrawable;
    // 状态为暂停时文字显示
    public String pauseText;
    /**
     * Assigned in initViews and loaded fresh by addProgress each time the bar enters the started
     * look.
     */
    public int progressDrawableResId;

    /**
     * HwProgressButton
     *
     * @param context Context
     */
    public HwProgressButton(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The style attribute and the widget's theme are handed to ThemeContextHelper.wrapContext, and
     * its result becomes the context the super constructor and inflation work with.
     */
    public static Context createThemedContext(Context context, int i) {
        return ThemeContextHelper.wrapContext(context, i, StyleIds.Theme_Emui_HwProgressButton);
    }

    /**
     * HwProgressButton
     *
     * @param context  Context
     * @param attrs AttributeSet
     */
    public HwProgressButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.hwProgressButtonStyle);
    }

    /**
     * load resId drawable
     *
     * @param resId resId
     * @return Drawable
     */
    public Drawable loadDrawable(int resId) {
        // Resolved against the current (themed) context on every call, so each started look gets
        // the drawable returned by a new lookup.
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * HwProgressButton
     *
     * @param context  Context
     * @param attrs  AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public HwProgressButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // initViews is given super.getContext() rather than the raw argument, so inflation and
        // attribute lookup see the themed context.
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        initViews(super.getContext(), attrs, LayoutIds2.hwprogressbutton_layout);
    }

    /**
     * add progress
     *
     * @param progress progress
     */
    public void addProgress(int progress) {
        // progressBar stays null when initViews could not find it in the inflated layout.
        if (progressBar == null) {
            Log.w(LOG_TAG, "incrementProgressBy, mProgressBar is null");
            return;
        }
        // Only a call made outside START changes the visuals, for example the first call from IDLE
        // or a resume from PAUSE. Later calls only increment the bar.
        if (state != STATE_START) {
            // 设置状态为开始
            setState(STATE_START);
            // 设置进度条样式
            progressBar.setBackground(null);
            progressBar.setProgressDrawable(loadDrawable(progressDrawableResId));
            // 设置字体颜色
            setPercentageTextColor(dynamicTextColor);
        }
        //增加进度条进度
        progressBar.incrementProgressBy(progress);
        // The text is read back from the bar because incrementProgressBy clamps to the bar's max.
        // With a max of 100, adding 10 at 95 shows "100%", not 105.
        setPercentage(progressBar.getProgress());
    }

    public HwTextView getPercentage() {
        return percentageTextView;
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the SavedState produced by onSaveInstanceState is handled. Any other object is
        // logged and ignored.
        if (!(state instanceof SavedState)) {
            Log.w(LOG_TAG, "onRestoreInstanceState, state = " + state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The state is restored before the text is set, so a restored PAUSE makes setPercentage
        // show pauseText instead of the number.
        setState(savedState.state);
        // Every non-idle saved state, finish included, gets the started drawable and dynamic
        // color. An idle state keeps what initViews set up.
        if (this.state != STATE_IDLE && progressBar != null) {
            //设置进度和背景
            progressBar.setProgressDrawable(loadDrawable(EmuiResourceIds.hwprogressbutton_widget_progress_layer));
            setProgress(savedState.progress);
            setPercentage(savedState.progress);
            setPercentageTextColor(this.dynamicTextColor);
        } else {
            Log.w(LOG_TAG, "onRestoreInstanceState mState = " + this.state + " , mProgressBar = " + progressBar);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Progress is stored before state, matching the write order in writeToParcel and the read
        // order in the Parcel constructor.
        savedState.progress = progressBar.getProgress();
        savedState.state = state;
        return savedState;
    }

    private void setPercentage(int percentage) {
        if (percentageTextView == null) {
            Log.w(LOG_TAG, "setPercentage, mPercentage is null");
        } else if (state == STATE_PAUSE) {
            percentageTextView.setText(pauseText);
        } else {
            // "%2d" pads to two characters: 5 becomes " 5%", 42 becomes "42%", and 100 becomes
            // "100%". Locale.ROOT keeps the digits locale-independent.
            percentageTextView.setText(String.format(Locale.ROOT, "%2d", percentage) + "%");
        }
    }

    private void setPercentageTextColor(ColorStateList color) {
        // A null color comes from a style attribute that was not set. The current text color is
        // then kept.
        if (percentageTextView == null || color == null) {
            return;
        }
        percentageTextView.setTextColor(color);
    }

    /**
     * set idletext
     *
     * @param idleText idle text
     */
    public void setIdleText(String idleText) {
        // Idle text is applied only while idle. In the other states the view shows the percentage
        // or the pause text.
        if (idleText == null) {
            Log.w(LOG_TAG, "setIdleText, idleText is null");
        } else if (state != STATE_IDLE) {
            Log.w(LOG_TAG, "setIdleText, mState = " + state);
        } else {
            percentageTextView.setText(idleText);
        }
    }

    /**
     * Only the field is stored. setPercentage shows it while the state is PAUSE, and the text
     * already on screen is not refreshed.
     */
    public void setPauseText(String pauseText) {
        if (pauseText == null) {
            Log.w(LOG_TAG, "setPauseText, pauseText is null");
        } else {
            this.pauseText = pauseText;
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * set state
     *
     * @param newState new state
     */
    public void setState(int newState) {
        // Values outside STATE_IDLE..STATE_FINISH are logged and leave the state unchanged.
        if (this.state == newState) {
            return;
        } else if (newState >= STATE_IDLE && newState <= STATE_FINISH) {
            // Only the field changes. Drawables, colors and text are switched by callers such as
            // addProgress, resetToIdle and onRestoreInstanceState.
            this.state = newState;
        } else {
            Log.w(LOG_TAG, "setState: invalid state: " + newState);
        }
    }

    /**
     * reset to idle
     *
     */
    public void resetToIdle() {
        // 重置progress背景
        progressBar.setBackground(null);
        // 重置进度条样式
        if (highlight) {
            // These are the same two drawable instances initViews built, and highlight picks
            // between them as it did there.
            progressBar.setProgressDrawable(highlightDrawable);
        } else {
            progressBar.setProgressDrawable(backgroundDrawable);
        }
        // 设置字体颜色
        setPercentageTextColor(staticTextColor);
        // 重置状态为空闲
        setState(STATE_IDLE);
    }

    public final void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defaultResId) {
        // The inflater comes from the themed context. If no LayoutInflater is returned, nothing is
        // inflated, and the lookups below find no views and cause the early return.
        Object service = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (service instanceof LayoutInflater) {
            LayoutInflater inflater = (LayoutInflater) service;
            inflater.inflate(defaultResId, this, true);
        }
        progressBar = (ProgressBar) findViewById(ViewIds.hwprogressbutton_progress_bar);
        percentageTextView = (HwTextView) findViewById(ViewIds.hwprogressbutton_percentage_text_view);
        // Assigned before the null check, so it holds the resource even when initialization stops
        // early.
        progressDrawableResId = EmuiResourceIds.hwprogressbutton_widget_progress_layer;
        //初始化显示失败不可用状态
        if (progressBar == null || percentageTextView == null) {
            Log.e(LOG_TAG, "init: mProgressBar is " + progressBar + " mPercentage is "
                    + percentageTextView + " layoutResId: " + defaultResId);
            return;
        }
        // 初始化背景
        Drawable highlightNorama = ContextCompat.getDrawable(context, EmuiResourceIds.hwprogressbutton_selector_btn_normal_bg_tint);
        // mutate gives this drawable its own state, so the tint below is not shared with other
        // drawables loaded from the same resource.
        Drawable highlightUnnormal = DrawableCompat.wrap(ContextCompat
                .getDrawable(context, EmuiResourceIds.hwprogressbutton_selector_btn_disable_bg_tint)).mutate();
        DrawableCompat.setTint(highlightUnnormal, ContextCompat.getColor(context, ColorResourceIds2.hwprogressbutton_color));
        // LayerDrawable draws the array in order, so the tinted disable background sits underneath
        // and the normal background on top.
        highlightDrawable = new LayerDrawable(new Drawable[] { highlightUnnormal, highlightNorama });
        pauseText = "";
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            // Values are resolved from the XML attributes first, then the theme's
            // hwProgressButtonStyle, then the default light style.
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, StyleableIds.HwProgressButton,
                    AttrIds.hwProgressButtonStyle, StyleIds.Widget_Emui_HwProgressButton_Normal_Light);
            if (typedArray != null) {
                backgroundDrawable = typedArray.getDrawable(StyleableIds.HwProgressButton_hwProgressButtonBackground);
                // The background is applied first and then replaced when highlight is true.
                // Because highlight defaults to true, backgroundDrawable shows only when the
                // attribute sets it to false.
                progressBar.setProgressDrawable(backgroundDrawable);
                highlight = typedArray.getBoolean(StyleableIds.HwProgressButton_hwProgressButtonIsHighlight, true);
                if (highlight) {
                    progressBar.setProgressDrawable(highlightDrawable);
                }
                staticTextColor = typedArray.getColorStateList(StyleableIds.HwProgressButton_hwProgressButtonStaticTextColor);
                dynamicTextColor = typedArray.getColorStateList(StyleableIds.HwProgressButton_hwProgressButtonDynamicTextColor);
                // 初始的文字颜色
                setPercentageTextColor(staticTextColor);
                // The array is recycled only after its last read.
                typedArray.recycle();
            }
        }
    }

    /**
     * Carries progress and state across recreation on top of the view's base saved state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public HwProgressButton.SavedState createFromParcel(Parcel parcel) {
                return new HwProgressButton.SavedState(parcel);
            }

            @Override
            public HwProgressButton.SavedState[] newArray(int size) {
                return new HwProgressButton.SavedState[size];
            }
        };
        public int progress;
        public int state;

        /**
         * The ints are read in the order writeToParcel writes them: progress first, then state.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.progress = parcel.readInt();
            this.state = parcel.readInt();
        }

        /**
         * Builds the state from onSaveInstanceState's super state. The caller fills progress and
         * state afterwards.
         */
        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // A null parcel is logged and nothing is written, the superclass part included.
            if (parcel == null) {
                Log.w(LOG_TAG, "writeToParcel, parcel is null");
                return;
            }
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.progress);
            parcel.writeInt(this.state);
        }
    }
}
