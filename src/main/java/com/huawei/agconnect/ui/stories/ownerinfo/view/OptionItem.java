/*
 * A clickable settings-style row that inflates a fixed layout into itself, reads its icon, name,
 * text tip and two visibility flags from XML attributes, and then fills in the child views once.
 * The two-argument constructor does all of the setup, and the other constructors delegate to it.
 * After construction, callers toggle the tip image and split line, or switch the tail image
 * between a spinning loading drawable and an arrow with startLoadingAnimation and
 * stopLoadingAnimation.
 */
package com.huawei.agconnect.ui.stories.ownerinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.connect.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.Styleables;

/**
 * this view is use to display the custom item
 */

public class OptionItem extends FrameLayout {
    /**
     * Milliseconds for one full turn; with the linear interpolator that is 360 degrees in 2000 ms,
     * or 0.18 degrees per millisecond.
     */
    public static final int ANIMATION_DURATION = 2000;
    /**
     * A pivot of 0.5 relative to the view itself puts the rotation centre at the middle of the
     * tail image.
     */
    public static final float PIVOT = 0.5f;
    public static final float START_DEGREE = 0f;
    public static final float END_DEGREE = 360f;
    public static final String TAG = "OptionItem";
    public boolean isShowingSplitLine;
    public boolean isIconTipShowing;
    public ImageView ivIcon;
    public HwTextView tvName;
    public HwTextView tvTextTip;
    public ImageView ivImageTip;
    public ImageView ivTail;
    public CharSequence optionName;
    public CharSequence textTip;
    public int iconId;
    public View splitLine;

    public OptionItem(@NonNull Context context) {
        this(context, null);
    }

    public OptionItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attrs is null when the one-argument constructor is used, so any value not supplied falls
        // back to the default given in each getter below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.OptionItem);
        // A result of 0 means no icon was given, and setData then leaves the layout's own image in
        // place.
        this.iconId = typedArray.getResourceId(0, 0);
        this.optionName = typedArray.getText(2);
        this.isIconTipShowing = typedArray.getBoolean(1, false);
        this.textTip = typedArray.getText(4);
        // The split line defaults to shown, while the icon tip defaults to hidden.
        this.isShowingSplitLine = typedArray.getBoolean(3, true);
        // The array is read completely before it is recycled and is not touched afterwards.
        typedArray.recycle();

        // initView has to run first because setData dereferences the child views it looks up.
        initView();
        setData();
    }

    /**
     * defStyleAttr is not passed on, so styling comes only from attrs.
     */
    public OptionItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public OptionItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void initView() {
        // Making the row clickable lets the whole item, not just its children, receive presses.
        setClickable(true);
        // Because attachToRoot is true, the children are added to this FrameLayout and the
        // returned root is this view, so the lookups search this row's own children.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.my_item_option, OptionItem.this, true);
        ivIcon = rootView.findViewById(R.id.optionIcon);
        tvName = rootView.findViewById(R.id.optionName);
        tvTextTip = rootView.findViewById(R.id.textTip);
        ivImageTip = rootView.findViewById(R.id.imageTip);
        splitLine = rootView.findViewById(R.id.splitLine);
        ivTail = rootView.findViewById(R.id.lastIcon);
    }

    private void setData() {
        if (iconId != 0) {
            Drawable leftDrawable = getResources().getDrawable(iconId, null);
            ivIcon.setImageDrawable(leftDrawable);
        }
        tvName.setText(optionName);
        // A null or empty tip leaves the tip text as the layout defines it.
        if (!TextUtils.isEmpty(textTip)) {
            tvTextTip.setText(textTip);
        }
        ivImageTip.setVisibility(isIconTipShowing ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the line's space in the layout when it is hidden.
        splitLine.setVisibility(isShowingSplitLine ? VISIBLE : INVISIBLE);
    }

    /**
     * set the icontip visible
     *
     * @param isTipVisible visible
     */
    public void setIconTipVisible(boolean isTipVisible) {
        // The check guards against the layout lacking the tip image id, since findViewById would
        // then have returned null.
        if (ivImageTip != null) {
            ivImageTip.setVisibility(isTipVisible ? VISIBLE : GONE);
        }
    }

    /**
     * set the split line visible
     *
     * @param visible visible
     */
    public void setSplitLineVisibility(int visible) {
        // Takes one of View's VISIBLE, INVISIBLE or GONE constants and passes it straight through.
        if (splitLine != null) {
            splitLine.setVisibility(visible);
        }
    }

    /**
     * display loading animation
     */
    public void startLoadingAnimation() {
        ivTail.setImageResource(R.drawable.kw_pbar_common_loading);
        RotateAnimation rotate = new RotateAnimation(START_DEGREE, END_DEGREE, Animation.RELATIVE_TO_SELF, PIVOT,
            Animation.RELATIVE_TO_SELF, PIVOT);
        // fillAfter keeps the last applied rotation when the animation ends or is cancelled.
        rotate.setFillAfter(true);
        rotate.setDuration(ANIMATION_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        // With INFINITE the spin only ends when stopLoadingAnimation cancels it.
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        ivTail.startAnimation(rotate);
    }

    /**
     * remove loading animation
     */
    public void stopLoadingAnimation() {
        // The arrow image is restored first; if no animation was started, getAnimation returns
        // null and only the image changes.
        ivTail.setImageResource(R.drawable.ic_public_arrow_right_900);
        Animation animation = ivTail.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }
}
