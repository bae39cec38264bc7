/*
 * Draws a circular progress ring: a faint white full circle as the track, then a colored arc
 * clockwise from 12 o'clock that sweeps progress/100 of 360 degrees. The ring fits the smaller
 * side, inset by STEP pixels. setProgress stores the value and triggers a redraw.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ChangeTextSize;
import unnamed.ResourceColors;

/**
 * 音量、亮度调整进度条
 *
 */
public final class VideoCircleProgressBar extends View {

    /**
     * 伴生对象
     */
    public static final class Companion {
        /**
         * accuracy
         */
        public static final int ACCURACY = 100;

        /**
         * first_section_progress
         */
        public static final int FIRST_SECTION_PRPGRESS = 300;

        private Companion() {
        }
    }

    /**
     * step
     */
    public static final int STEP = 2;

    public final RectF arcRect = new RectF();

    public final Paint paint = new Paint();

    /**
     * The initial 300 gives a 1080 degree sweep, which Canvas.drawArc draws as a full ring until
     * setProgress is called.
     */
    public int progress = Companion.FIRST_SECTION_PRPGRESS;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性信息
     */
    public VideoCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int myWidth = getWidth();
        int myHeight = getHeight();
        // The square is anchored at the top-left, so in a non-square view the ring is not
        // centered.
        if (myWidth != myHeight) {
            myWidth = Math.min(myWidth, myHeight);
            myHeight = myWidth;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        //外环透明度
        int trans = 80;
        // Alpha 80 out of 255 makes the track faint; it is raised to 255 before the progress arc.
        paint.setAlpha(trans);
        canvas.drawColor(Color.TRANSPARENT);
        Integer strokeWidth = ChangeTextSize.INSTANCE.dpToPx(getContext(), 1);
        // A null dp conversion leaves a width of 0, which Paint draws as a hairline.
        paint.setStrokeWidth(strokeWidth != null ? strokeWidth : 0.0F);
        paint.setStyle(Paint.Style.STROKE);
        arcRect.left = STEP;
        arcRect.top = STEP;
        arcRect.right = myWidth - STEP;
        arcRect.bottom = myHeight - STEP;
        int angle = 360;
        int startPos = -90;
        //先画外环灰色
        canvas.drawArc(arcRect, startPos, angle, false, paint);
        //再画显示进度真色
        paint.setAlpha(255);
        Context context = getContext();
        paint.setColor(context.getResources().getColor(ResourceColors.video_progress_color));
        // The float cast avoids integer division. Example: progress 50 gives 50/100*360 = 180
        // degrees, a half ring.
        canvas.drawArc(arcRect, startPos, (float) progress / Companion.ACCURACY * angle, false, paint);
    }

    /**
     * 设置进度
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
