package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A round head picture drawn from a name: a filled circle with the name's first character,
 * upper-case, in its centre. The circle's colour follows from the name, so one team always gets
 * the same colour.
 */
public class CircleView extends View {

    private static final int[] COLORS = {
        0xFF3F97E9, 0xFF5CC27B, 0xFFF7A43A, 0xFFE9645A, 0xFF8C72D8, 0xFF47B6C4
    };

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String text = "";

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(COLORS[0]);
    }

    /**
     * The whole name; only its first character is drawn. Null or empty draws the circle alone.
     */
    public void setText(String name) {
        text = name == null ? "" : name.trim();
        int index = TextUtils.isEmpty(text) ? 0 : Math.abs(text.hashCode() % COLORS.length);
        circlePaint.setColor(COLORS[index]);
        setContentDescription(text);
        invalidate();
    }

    /**
     * The character drawn in the circle, "" for an empty name.
     */
    public String getInitial() {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, text.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        String initial = getInitial();
        if (!initial.isEmpty()) {
            textPaint.setTextSize(radius);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(initial, cx, baseline, textPaint);
        }
    }
}
