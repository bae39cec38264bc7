// Stand-in for the uikit widget HwSearchView: the androidx appcompat SearchView, whose search bar row
// also answers to the app's id "hwsearchview_search_bar" (looked up by name, when the app has it).
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public class HwSearchView extends SearchView {

    public HwSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.searchViewStyle);
    }

    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barId = getResources().getIdentifier("hwsearchview_search_bar", "id", context.getPackageName());
        View bar = findViewById(androidx.appcompat.R.id.search_bar);
        if (barId != 0 && bar != null) {
            bar.setId(barId);
        }
    }
}
