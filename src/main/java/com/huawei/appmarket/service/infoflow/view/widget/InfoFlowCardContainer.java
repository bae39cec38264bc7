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

    public InfoFlowCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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
