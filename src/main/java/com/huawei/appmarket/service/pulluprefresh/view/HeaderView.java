/*
 * Pull-to-refresh header whose shown height is set by resizing an inflated inner layout, with a
 * tips text that callers can change or hide. init inflates that layout, adds it to this view and
 * registers a one-shot global-layout listener that calls the LayoutEndListener after the first
 * layout. A listener set after that layout is therefore never notified.
 */
package com.huawei.appmarket.service.pulluprefresh.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.LogUtil;
import unnamed.ViewUtils;

public class HeaderView extends LinearLayout {

    public LinearLayout headerLayout;

    public View headerContent;

    public HwTextView loadingTipsView;

    public LayoutEndListener layoutEndListener;

    public interface LayoutEndListener {
        void onLayoutEnd();
    }

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public static LayoutEndListener getLayoutEndListener(HeaderView headerView) {
        // Static accessor used by the anonymous global-layout listener in init.
        return headerView.layoutEndListener;
    }

    public int getVisibleHeight() {
        // Reads the requested height from the layout params, not the measured height; until
        // setVisibleHeight runs it is -2 (wrap_content), the value given in init.
        return this.headerLayout.getLayoutParams().height;
    }

    public void setILayoutEndListener(LayoutEndListener layoutEndListener) {
        this.layoutEndListener = layoutEndListener;
    }

    public void setLoadingTextVisible(int i) {
        TextView textView = this.loadingTipsView;
        if (textView != null) {
            textView.setVisibility(i);
        }
    }

    public void setLoadingTips(String str) {
        // Null or empty text is ignored and the previous tip stays; non-empty text also makes the
        // tips view visible.
        if (!TextUtils.isEmpty(str)) {
            TextView textView = this.loadingTipsView;
            if (textView != null) {
                textView.setText(str);
                if (this.loadingTipsView.getVisibility() != 0) {
                    this.loadingTipsView.setVisibility(0);
                }
            }
        }
    }

    @Override
    public void setVisibility(int i) {
        // The inner content's visibility is changed together with this view's own.
        this.headerContent.setVisibility(i);
        super.setVisibility(i);
    }

    public void setVisibleHeight(int i) {
        // Negative heights are logged and clamped to 0, so for example -15 collapses the header
        // instead of handing a negative size to layout.
        if (i < 0) {
            LogUtil.warn("HeaderView", "setVisibleHeight, height = " + i);
            i = 0;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.headerLayout.getLayoutParams();
        layoutParams.height = i;
        this.headerLayout.setLayoutParams(layoutParams);
    }

    public final void init(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Inflated without a parent, so its layout params come from the match_parent by
        // wrap_content params passed to addView below.
        this.headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.pulluplistview_header_2, null);
        this.headerContent = this.headerLayout.findViewById(IdRes2.header_content);
        this.loadingTipsView = (HwTextView) this.headerLayout.findViewById(IdRes2.header_loading_tips);
        ViewUtils.applyStartAndEndMargin(this.loadingTipsView);
        addView(this.headerLayout, layoutParams);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver viewTreeObserver = HeaderView.this.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // Removed on the first callback so that onLayoutEnd fires at most once.
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    }
                    if (HeaderView.getLayoutEndListener(HeaderView.this) != null) {
                        HeaderView.getLayoutEndListener(HeaderView.this).onLayoutEnd();
                    }
                }
            });
        }
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
