/*
 * Measures a RelativeLayout as a square. The side is chosen by the standard attribute: height,
 * width, the larger or the smaller of the two.
 */
package com.huawei.appgallery.common.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;

/**
 * 正方形
 * 
 */
public class SquareLayout extends RelativeLayout {
    public static final String TAG = "SquareLayout";
    // 以高为准
    public static final int HEIGHT = 0;
    // 以宽为准
    public static final int WIDTH = 1;
    // 取最大值
    public static final int MAX = 2;
    // 取最小值
    public static final int MIN = 3;

    /**
     * Holds one of HEIGHT, WIDTH, MAX or MIN. The single-argument constructor skips init, so it
     * stays at the int default 0, which is HEIGHT. Layouts that omit the attribute get WIDTH.
     */
    public int standard;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The TypedArray is recycled in finally, even when reading the attribute throws.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
	        TypedArray a = null;
	        try {
	            a = getContext().obtainStyledAttributes(attrs,
	                    R.styleable.SquareLayout);
	            standard = a.getInteger(R.styleable.SquareLayout_square_attr,
	                    WIDTH);
	        } catch (Exception e) {
	            MediaLog.LOG.w(TAG, "init error");
	        } finally {
	            if (a != null) {
	                a.recycle();
	            }
	        }
        }
    }

    /**
     * The default size is 0 for an unspecified spec and the spec size otherwise. Each side then
     * becomes the smaller of the spec size and that value.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int calculatedWidth = getMeasuredWidth();
        int calculatedHeight = getMeasuredHeight();
        originalWidth = originalWidth < calculatedWidth ? originalWidth
                : calculatedWidth;
        originalHeight = originalHeight < calculatedHeight ? originalHeight
                : calculatedHeight;

        // For example, a 600 by 400 space gives 400 by 400 under MIN and 600 by 600 under MAX. An
        // unknown standard leaves both sides unchanged.
        switch (standard) {
        case HEIGHT:
            originalWidth = originalHeight;
            break;
        case WIDTH:
            originalHeight = originalWidth;
            break;
        case MAX:
            if (originalWidth <= originalHeight) {
                originalWidth = originalHeight;
            } else {
                originalHeight = originalWidth;
            }
            break;
        case MIN:
            if (originalWidth >= originalHeight) {
                originalWidth = originalHeight;
            } else {
                originalHeight = originalWidth;
            }
            break;
        default:
            break;
        }
        // Exact specs force the superclass and its children to lay out within the chosen size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                originalHeight, MeasureSpec.EXACTLY));
    }
}
