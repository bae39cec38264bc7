/*
 * Draws a background drawable in a square centered vertically in the view and, when enabled, a
 * round dot in that square's top-right corner. Drawable, dot color and dot size come from styled
 * attributes. onSizeChanged computes both rectangles and onDraw paints them.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.connect.R;

import unnamed.Styleables;

public class NotifyView extends View {
    public Drawable background;

    public Rect rect;


    public int dotColor;

    public RectF rectDot;


    public float dotSize;

    public boolean showDot = false;

    public Paint dotPaint;

    public NotifyView(Context context) {
        this(context, null);
    }

    public NotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.NotifyView, defStyleAttr, 0);
        try {
            // attribute indexes: 0 background, 1 dot color, 2 dot size
            background = a.getDrawable(0);
            dotColor = a.getColor(1,
                getResources().getColor(R.color.notice_color_red));
            dotSize = a.getDimension(2, getResources().getDimension(R.dimen.notify_dot_size));
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotPaint == null) {
            return;
        }
        dotPaint.setColor(dotColor);
        // Drawing the background needs onSizeChanged to have run already, since rect is only
        // created there.
        if (background != null) {
            background.setBounds(rect);
            background.draw(canvas);
        }
        if (showDot) {
            // A corner radius of half the dot size turns the square dot into a circle.
            canvas.drawRoundRect(rectDot, dotSize / 2, dotSize / 2, dotPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // squareLength is half the view width and width is the vertical center, so rect is a
        // square as wide as the view; for a 40 by 60 view, rect is (0, 10, 40, 50).
        int squareLength = w / 2;
        int width = h / 2;
        rect = new Rect(0, width - squareLength, w, width + squareLength);

        // The dot sits in the square's top-right corner; with dotSize 8 that view gives (32, 10,
        // 40, 18).
        rectDot = new RectF((float)w - dotSize, (float)(width - squareLength), (float)w,
            (float)(width - squareLength) + dotSize);

    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        // Changing the flag queues a redraw; postInvalidate also works off the UI thread.
        this.postInvalidate();
    }
}
