/*
 * Image view that measures itself as a square whose side follows the width spec.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // the width spec is used for both dimensions to keep the view square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec in the height slot means any height from the layout is ignored; a
        // view given 200 px of width is measured against 200 px of height too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
