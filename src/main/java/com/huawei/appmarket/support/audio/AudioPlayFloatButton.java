package com.huawei.appmarket.support.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.MediaInfo;

/**
 * Floating round button that shows the audio being played: a play icon inside a ring that fills
 * with the played part of the item. MainViewController adds it to the activity that owns the
 * playback and opens the item's detail page when it is tapped.
 */
public class AudioPlayFloatButton extends LinearLayout {

    private static final float STROKE_DP = 2f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ringRect = new RectF();

    private final ImageView iconView;

    private MediaInfo data;

    private boolean shown;

    public AudioPlayFloatButton(Context context) {
        super(context);
        setWillNotDraw(false);
        float strokeWidth = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x25, 0x6f, 0xff));
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_media_play);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public MediaInfo getData() {
        return data;
    }

    public void setData(MediaInfo data) {
        this.data = data;
        refreshProgress();
    }

    /**
     * Part of the item played, 0 to 1; 0 without data or a known duration.
     */
    public float getPlayedFraction() {
        if (data == null || data.getDuration() <= 0) {
            return 0f;
        }
        return Math.min(1f, Math.max(0f, data.getPosition() / (float) data.getDuration()));
    }

    public void refreshProgress() {
        if (data != null) {
            setContentDescription(data.getDetailId());
        }
        invalidate();
    }

    public void onShow() {
        shown = true;
        refreshProgress();
    }

    public void onHide() {
        shown = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        ringRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ringRect, trackPaint);
        canvas.drawArc(ringRect, -90f, 360f * getPlayedFraction(), false, progressPaint);
    }
}
