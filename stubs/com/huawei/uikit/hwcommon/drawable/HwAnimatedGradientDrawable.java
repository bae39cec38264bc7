// Stand-in for the uikit widget HwAnimatedGradientDrawable: a click-effect background. It draws
// nothing at rest; while its view is pressed it fades in to the set alpha (a) and grows from the
// minimum (c) to the maximum (b) rectangle scale, and fades out on release.
package com.huawei.uikit.hwcommon.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

public class HwAnimatedGradientDrawable extends GradientDrawable {
    private static final long PRESS_DURATION_MS = 100L;
    private static final long RELEASE_DURATION_MS = 150L;

    private float maxAlpha = 0.1f;
    private float minRecScale = 0.9f;
    private float maxRecScale = 1.0f;
    private boolean forceDoScaleAnim;
    private boolean pressed;
    private float progress;
    private ValueAnimator animator;

    public HwAnimatedGradientDrawable() {
        setShape(RECTANGLE);
    }

    public HwAnimatedGradientDrawable(Context context) {
        this();
    }

    /**
     * Sets the alpha (0..1) of the pressed state.
     */
    public void a(float alpha) {
        maxAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidateSelf();
    }

    /**
     * Sets the rectangle scale at the start of a press.
     */
    public void c(float scale) {
        minRecScale = scale;
    }

    /**
     * Sets the rectangle scale of the full press.
     */
    public void b(float scale) {
        maxRecScale = scale;
    }

    /**
     * With force set, the press grows the rectangle even when the view is not a click target.
     */
    public void b(boolean force) {
        forceDoScaleAnim = force;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean nowPressed = false;
        boolean enabled = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                nowPressed = true;
            } else if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
        }
        nowPressed = nowPressed && (enabled || forceDoScaleAnim);
        if (nowPressed == pressed) {
            return super.onStateChange(stateSet);
        }
        pressed = nowPressed;
        animateTo(pressed ? 1f : 0f, pressed ? PRESS_DURATION_MS : RELEASE_DURATION_MS);
        return true;
    }

    private void animateTo(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (progress <= 0f) {
            return;
        }
        float scale = minRecScale + (maxRecScale - minRecScale) * progress;
        int save = canvas.save();
        canvas.scale(scale, scale, getBounds().exactCenterX(), getBounds().exactCenterY());
        int oldAlpha = getAlpha();
        super.setAlpha((int) (255 * maxAlpha * progress));
        super.draw(canvas);
        super.setAlpha(oldAlpha);
        canvas.restoreToCount(save);
    }
}
