/*
 * Bottom navigation bar built on the library's HwBottomNavigationView that adds no behaviour of
 * its own: each constructor passes its arguments straight to the matching superclass constructor,
 * so it can be built from code or from layout XML.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

public class AgcBottomView extends HwBottomNavigationView{
    public AgcBottomView(@NonNull Context context) {
        super(context);
    }

    public AgcBottomView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgcBottomView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
