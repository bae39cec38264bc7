/*
 * Implements drag-to-dismiss for a video container: while moveEnabled is true,
 * onInterceptTouchEvent observes touches but never consumes them. It records the start on down,
 * moves and shrinks the layout on move, and on up either animates toward the lock position or
 * resets. Scale and background alpha changes go as Messages to the Handler given by setHandler,
 * which also gets an end-of-animation message. setTargetPosition should run before a drag, since
 * its base width sets the scale animateBack shrinks to. The status bar of a hosting Activity
 * darkens in step with the alpha.
 */
package com.huawei.appgallery.videokit.impl.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 视频过渡动画FrameLayout父容器
 *
 */
public class DragFrameLayout extends FrameLayout {
    /**
     * Message what code whose obj is the background alpha ratio as a Float, sent by
     * sendRatioMessage.
     */
    private static final int MSG_CUR_RATIO = 0;

    /**
     * Empty message sent through getHandler when the animateBack animation set ends.
     */
    private static final int MSG_ANIM_OVER = 1;

    /**
     * Message what code whose obj is the current drag scale as a Float, sent by sendScaleMessage.
     */
    private static final int MSG_SCALE_RATIO = 2;

    /**
     * A new scale or alpha within this of the last sent value counts as unchanged, so onDragMove
     * sends no message for it.
     */
    private static final float DEVIATION = 0.000001f;

    /**
     * Lower clamp for the scale while dragging; the release animation uses minScale instead.
     */
    private static final float MIN_SCALE = 0.7f;

    /**
     * Default scaleRatio: the alpha ratio falls to its floor once the drag distance reaches
     * viewHeight times this.
     */
    private static final float SCALE_RATIO = 0.5f;

    /**
     * Serves both as the default dismissRatio, a fraction of viewWidth, and as the floor of the
     * background alpha ratio in onDragMove.
     */
    private static final float RATIO_FACTOR = 0.2f;

    private static final float ALPHA_MAIN = 1.0f;

    private static final long ANIM_DURATION = 300L;

    /**
     * Target of every MSG_* message; while null, no message is sent. getHandler returns this
     * field.
     */
    public Handler handler;

    // 单击切换效果时，目标窗体的坐标
    public int lockX;

    public int lockY;

    /**
     * Used only in calcOffsetY to shift the vertical end position of animateBack.
     */
    public int dragOffset;

    /**
     * Divided by the measured width on ACTION_DOWN to give minScale.
     */
    public int dragBaseWidth;

    /**
     * A move is ignored while both axes stay below this many pixels from the down point.
     */
    public int touchSlop;

    public float downRawX;

    public float downRawY;

    public float startTranslationX;

    public float startTranslationY;

    public boolean moveEnabled = false;

    /**
     * Set true on down and by resetPosition, and false once a move past the slop is applied. On
     * up, a short drag that has this false is reset, while a touch that never passed the slop
     * leaves it true and nothing happens.
     */
    public volatile boolean dragging = false;

    public int viewWidth;

    public int viewHeight;

    /**
     * Scale that animateBack ends at. Example: base width 540 over a measured width of 1080 gives
     * 0.5.
     */
    public float minScale;

    public float scaleRatio;

    public float dismissRatio;

    public long animDuration;

    public DragFrameLayout(Context context) {
        super(context);
        init();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isDragging() {
        return dragging;
    }

    public final void init() {
        dismissRatio = RATIO_FACTOR;
        animDuration = ANIM_DURATION;
        scaleRatio = SCALE_RATIO;
    }

    /**
     * Overrides View.getHandler so that it returns the handler given to setHandler rather than the
     * view's own.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 控制事件拦截
     *
     * @param ev 触摸事件参数
     * @return true:当前View拦截;false: 当前View不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!moveEnabled) {
            return false;
        }
        // Every branch falls through to return false, so child views still receive all events and
        // this layout only watches them.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                minScale = dragBaseWidth / (float) getMeasuredWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                onDragMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                // Example: with viewWidth 1080 and dismissRatio 0.2, a release 216 px or more from
                // the start translation animates away.
                if (distanceFromStart(getTranslationX(), getTranslationY()) >= viewWidth * dismissRatio) {
                    dragging = false;
                    animateBack();
                } else if (!dragging) {
                    resetPosition();
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void setMoveView(boolean move) {
        this.moveEnabled = move;
    }

    // 设置视频动画的动画目标位置及缩放比例
    public void setTargetPosition(int[] tmpLockRect, int tmpDragOffset, int baseWidth) {
        lockX = tmpLockRect[0];
        lockY = tmpLockRect[1];
        dragOffset = tmpDragOffset;
        dragBaseWidth = baseWidth;
    }

    /**
     * Restores full size, zero translation and full background alpha, and marks the gesture as not
     * moved.
     */
    public final void resetPosition() {
        dragging = true;
        sendRatioMessage(ALPHA_MAIN);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        setScaleX(ALPHA_MAIN);
        setScaleY(ALPHA_MAIN);
    }

    /**
     * 背景色的透明度
     */
    public final void sendRatioMessage(float ratio) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_CUR_RATIO);
            msg.obj = ratio;
            handler.sendMessage(msg);
        }
    }

    /**
     * Translation follows the finger from the start translation, so the distance equals the
     * finger's straight-line travel. Example: 270 px on a 1080x1920 view gives scale 1 - 270/1080
     * = 0.75 and alpha 1 - 270/960 ≈ 0.72. Scale is clamped to [0.7, 1] and alpha to [0.2, 1].
     */
    public final void onDragMove(MotionEvent event) {
        float deltaX = event.getRawX() - downRawX;
        float deltaY = event.getRawY() - downRawY;
        // Passing the slop on either axis alone is enough to apply the move.
        if (Math.abs(deltaY) < touchSlop && Math.abs(deltaX) < touchSlop) {
            return;
        }
        setTranslationX(deltaX + startTranslationX);
        setTranslationY(deltaY + startTranslationY);
        float distance = distanceFromStart(getTranslationX(), getTranslationY());
        float tmpScale = ALPHA_MAIN - distance / viewWidth;
        if (tmpScale > ALPHA_MAIN) {
            tmpScale = ALPHA_MAIN;
        }
        if (tmpScale < MIN_SCALE) {
            tmpScale = MIN_SCALE;
        }
        float tmpRatio = ALPHA_MAIN - distance / (viewHeight * scaleRatio);
        // 背景透明度
        if (tmpRatio < RATIO_FACTOR) {
            tmpRatio = RATIO_FACTOR;
        }
        // 背景透明度
        if (tmpRatio > ALPHA_MAIN) {
            tmpRatio = ALPHA_MAIN;
        }
        // lastScale and lastAlphaRatio start at 0, so the first applied move always sends both
        // messages.
        if (Math.abs(lastScale - tmpScale) > DEVIATION) {
            lastScale = tmpScale;
            sendScaleMessage(tmpScale);
        }
        if (Math.abs(lastAlphaRatio - tmpRatio) > DEVIATION) {
            lastAlphaRatio = tmpRatio;
            sendRatioMessage(tmpRatio);
            setStatusColor(tmpRatio);
        }
        setScaleX(tmpScale);
        setScaleY(tmpScale);
        dragging = false;
    }

    public float lastScale;

    public float lastAlphaRatio;

    /**
     * Acts only when hosted by an Activity on API 21 or later. Status bar alpha tracks the same
     * ratio as the background.
     */
    private void setStatusColor(float ratio) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 当前版本高于5版本支持修改状态栏背景颜色
            // 为Activity获取Window
            Window window = ((Activity) getContext()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为黑色
            int color = withAlpha(ratio, Color.BLACK);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置颜色透明度
     *
     * @param factor 0.0 全透明 1.0 完全颜色
     * @param rgb 色值
     * @return 颜色值
     */
    public static int withAlpha(float factor, int rgb) {
        // Example: factor 0.5 gives (int)127.5 = 127, so black becomes 0x7F000000. Alpha is
        // clamped to 0..255 before it replaces the top byte.
        int alpha = (int) (factor * 255.0f);
        alpha = Math.min(255, alpha);
        alpha = Math.max(0, alpha);
        return (alpha << 24) + (rgb & 0x00ffffff);
    }

    /**
     * The default pivot is the center, so scaling by s pulls the left edge in by (width -
     * s*width)/2. Subtracting that puts the scaled left edge at offsetX. Example: width 1080 and s
     * 0.5 give offsetX - 270.
     */
    public final float calcOffsetX(float width, float tmpScale, float offsetX) {
        return offsetX - (width - tmpScale * width) / 2.0f;
    }

    /**
     * Like calcOffsetX, it also shifts up by (s*height - dragOffset)/2. Example: height 1920, s
     * 0.5 and dragOffset 200 give offsetY - 480 - 380 = offsetY - 860.
     */
    public final float calcOffsetY(float height, float tmpScale, float offsetY) {
        return offsetY - (height - tmpScale * height) / 2.0f - (tmpScale * height - dragOffset) / 2.0f;
    }

    /**
     * Euclidean distance of a translation from the translation captured on ACTION_DOWN.
     */
    public final float distanceFromStart(float x, float y) {
        return (float) Math.sqrt(Math.pow(x - startTranslationX, 2) + Math.pow(y - startTranslationY, 2));
    }

    /**
     * 背景缩放比例
     */
    public final void sendScaleMessage(float scale) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_SCALE_RATIO);
            msg.obj = scale;
            handler.sendMessage(msg);
        }
    }

    public final void animateBack() {
        // Scale animates to minScale, not to MIN_SCALE. Translation starts from the current
        // translation, without the layout position.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, SCALE_X, new float[]{getScaleX(), minScale});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, SCALE_Y, new float[]{getScaleY(), minScale});
        ObjectAnimator translateX = ObjectAnimator.ofFloat(this, TRANSLATION_X,
                new float[]{getTranslationX(), calcOffsetX(viewWidth, minScale, lockX)});
        ObjectAnimator translateY = ObjectAnimator.ofFloat(this, TRANSLATION_Y,
                new float[]{getTranslationY(), calcOffsetY(viewHeight, minScale, lockY)});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, translateX, translateY);
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end is reported through the overridden getHandler, so it reaches the same
                // handler that received the scale and alpha messages.
                if (getHandler() != null) {
                    getHandler().sendEmptyMessage(MSG_ANIM_OVER);
                }
            }
        });
    }
}
