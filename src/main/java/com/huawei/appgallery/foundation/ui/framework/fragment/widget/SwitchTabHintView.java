/*
 * Inflates a hint layout into this LinearLayout and keeps references to its image, header text and
 * tab-name text. Both constructors call initViews, and show, hide, setDirection, setImgRotation
 * and setNextTab then act on those views. Each of these methods checks its view for null first, so
 * a layout missing one of the ids leaves that call doing nothing instead of throwing.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.IdRes2;
import unnamed.LayoutRes;

public class SwitchTabHintView extends LinearLayout {

    public View rootView;
    public ImageView headerImage;
    public HwTextView headerContent;
    public HwTextView nextTabText;

    public SwitchTabHintView(Context context) {
        super(context);
        initViews(context);
    }

    public SwitchTabHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the root's own layout params are dropped; the match-parent
        // width and wrap-content height built above apply when it is added.
        rootView = LayoutInflater.from(context).inflate(LayoutRes.switch_tab_hint, null);
        headerImage = rootView.findViewById(IdRes2.header_img);
        headerContent = rootView.findViewById(IdRes2.header_content);
        nextTabText = rootView.findViewById(IdRes2.header_next_tab);
        addView(rootView, layoutParams);
    }

    /**
     * show hint
     */
    public void show() {
        if (rootView != null) {
            // Visibility changes only from GONE, so a root that was made INVISIBLE elsewhere stays
            // invisible.
            if (rootView.getVisibility() == GONE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * hide hint
     */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
    }

    /**
     * set direction
     *
     * @param title title string resource id
     */
    public void setDirection(int title) {
        if (headerContent != null) {
            // The int overload of setText treats title as a string resource id, not as a number to
            // display.
            headerContent.setText(title);
        }
    }

    /**
     * set image rotation
     *
     * @param rotation The degrees of rotation.
     */
    public void setImgRotation(int rotation) {
        if (headerImage != null) {
            // The list passes 180 for the pull-down hint and 0 for the pull-up hint, so the same
            // image points the opposite way in each.
            headerImage.setRotation(rotation);
        }
    }

    /**
     * set next tab
     *
     * @param next tab name
     */
    public void setNextTab(String next) {
        if (nextTabText != null) {
            nextTabText.setText(next);
        }
    }
}
