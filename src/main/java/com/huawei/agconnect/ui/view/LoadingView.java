/*
 * Displays the loading layout by inflating it into this LinearLayout and adds no other behavior,
 * so its host decides when it is shown.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.huawei.connect.R;

public class LoadingView extends LinearLayout {
    /**
     * 启动loading
     */
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's views its children.
        inflater.inflate(R.layout.loading_layout, this, true);
    }
}
