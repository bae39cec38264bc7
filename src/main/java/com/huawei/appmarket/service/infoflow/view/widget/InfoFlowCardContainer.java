package com.huawei.appmarket.service.infoflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds one information flow card above a thin divider line.
 */
public class InfoFlowCardContainer extends LinearLayout {

    private View divider;

    public InfoFlowCardContainer(Context context) {
        this(context, null);
    }

    public InfoFlowCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The view drawn as the divider; it is added below the card when it has no parent yet.
     */
    public void setDivider(View divider) {
        if (this.divider != null) {
            removeView(this.divider);
        }
        this.divider = divider;
        if (divider != null && divider.getParent() == null) {
            addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2))));
        }
    }

    public View getDivider() {
        return divider;
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE
     */
    public void setDividerVisibility(int visibility) {
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }
}
