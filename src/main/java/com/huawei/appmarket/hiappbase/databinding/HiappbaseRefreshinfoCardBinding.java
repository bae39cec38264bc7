/*
 * Declares the data-binding holder for the refresh-info card layout, exposing its prompt text view
 * as promptId and passing the component, root view and field count to ViewDataBinding.
 */
package com.huawei.appmarket.hiappbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class HiappbaseRefreshinfoCardBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView promptId;

    public HiappbaseRefreshinfoCardBinding(Object obj, View view, int i, HwTextView hwTextView, HwTextView hwTextView2) {
        super(obj, view, i);
        this.promptId = hwTextView;
    }
}
