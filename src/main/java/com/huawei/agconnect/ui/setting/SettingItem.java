/*
 * Custom settings row that inflates a fixed layout into itself and fills it from XML attributes.
 * The constructor reads every attribute once into fields; then initView finds the child views and
 * setData applies the fields to them. Later changes to the public fields are not applied on their
 * own, while setTvStarResult updates the star text directly.
 */
package com.huawei.agconnect.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.connect.R;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import unnamed.StyleableAttrs;

/**
 * 自定义控件：常规的设置项
 */
public class SettingItem extends ConstraintLayout {

    public CharSequence title;

    public CharSequence content;

    public boolean isShowContent;

    public boolean isChecked;

    public final boolean isShowSwitch;

    public boolean isShowingSplitLine;

    public TextView tvTitle;

    public TextView tvContent;

    public HwSwitch switchButton;

    public View splitLine;

    public CharSequence mStarResult;

    public TextView tvStarResult;

    public boolean isShowStarResult;

    public boolean isShowRightArrow;

    public ImageView imLastIcon;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is ignored; this delegates to the two-argument constructor.
        this(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute is read by its index in StyleableAttrs.SettingItem. When an attribute is
        // absent, content, switch and split line default to shown and the switch to unchecked,
        // while the star result and right arrow default to hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingItem);
        title = typedArray.getText(3);
        content = typedArray.getText(0);
        isShowContent = typedArray.getBoolean(4, true);
        isChecked = typedArray.getBoolean(8, false);
        isShowSwitch = typedArray.getBoolean(2, true);
        isShowingSplitLine = typedArray.getBoolean(6, true);
        mStarResult = typedArray.getText(7);
        isShowStarResult = typedArray.getBoolean(5, false);
        isShowRightArrow = typedArray.getBoolean(1, false);
        // Recycled only after all reads, since a recycled TypedArray must not be used.
        typedArray.recycle();
        initView();
        setData();
    }

    private void initView() {
        setClickable(true);
        // With attachToRoot true the call returns this view itself, so the lookups below search
        // the children inflated into it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.messsage_setting_item, this, true);
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvContent = inflate.findViewById(R.id.tv_content);
        switchButton = inflate.findViewById(R.id.switch1);
        splitLine = inflate.findViewById(R.id.splitLine);
        tvStarResult = inflate.findViewById(R.id.star_result);
        imLastIcon = inflate.findViewById(R.id.lastIcon);
    }

    private void setData() {
        tvTitle.setText(title);
        tvContent.setText(content);
        // Hidden content is removed from the layout, while the other optional parts below use
        // INVISIBLE and keep their space.
        tvContent.setVisibility(isShowContent ? VISIBLE : GONE);
        switchButton.setChecked(isChecked);
        switchButton.setVisibility(isShowSwitch ? VISIBLE : INVISIBLE);
        splitLine.setVisibility(isShowingSplitLine ? VISIBLE : INVISIBLE);
        tvStarResult.setText(mStarResult);
        tvStarResult.setVisibility(isShowStarResult ? VISIBLE : INVISIBLE);
        imLastIcon.setVisibility(isShowRightArrow ? VISIBLE : INVISIBLE);
    }

    public TextView getTvStarResult() {
        return tvStarResult;
    }

    public void setTvStarResult(String value) {
        tvStarResult.setText(value);
    }
}
