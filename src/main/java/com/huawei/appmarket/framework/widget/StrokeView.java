/*
 * Draws a 1-pixel, anti-aliased rounded outline in the cardview_stroke colour around the view's
 * full bounds. The x and y corner radius is the ui_4_dp dimension.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorRes2;
import unnamed.DimenRes2;

public class StrokeView extends View {
    public StrokeView(Context context) {
        super(context);
    }

    public StrokeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StrokeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The rectangle is the view's exact bounds and the stroke is centred on its edge, so about
        // half of the line falls outside the canvas. A new Paint is built on every draw.
        super.dispatchDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(ColorRes2.cardview_stroke));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        float dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(DimenRes2.ui_4_dp);
        canvas.drawRoundRect(rectF, dimensionPixelOffset, dimensionPixelOffset, paint);
    }
}
