/*
 * An ImageView that forces the MATRIX scale type and hands zooming, scale limits, the display
 * rect, tap listeners and the logical scale type to a ScaleViewAttacher built in its constructor.
 * Each image setter calls the attacher's update after the superclass call, so the attacher works
 * on the new drawable, and the attacher is cleaned up when the view leaves the window. Click and
 * long-click listeners are registered with the attacher, not with the View.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ScaleView extends ImageView implements IScaleView {

    /**
     * ImageView's constructor can call the overridden setters before this field is assigned, which
     * is why those setters check it for null.
     */
    public final ScaleViewAttacher mAttacher;

    public ScaleView(Context context) {
        this(context, null);
        // Only this constructor turns zooming off; the XML constructors keep the attacher's
        // default.
        setZoomable(false);
    }

    public ScaleView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * It has no initializer, so a scale type stored here while the superclass constructor runs
     * survives until the check below applies it.
     */
    public ScaleType mPendingScaleType;

    public ScaleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // super.setScaleType bypasses the override, so the view draws through its matrix while
        // getScaleType reports the attacher's logical type.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new ScaleViewAttacher(this);
        // Applies a scale type that was requested before the attacher existed, then clears it so
        // it is not applied again.
        if (null != mPendingScaleType) {
            setScaleType(mPendingScaleType);
            mPendingScaleType = null;
        }

    }

    @Override
    public boolean canZoom() {
        return mAttacher.canZoom();
    }

    @Override
    public RectF getDisplayRect() {
        return mAttacher.getDisplayRect();
    }

    @Override
    public float getMaxScale() {
        return mAttacher.getMaxScale();
    }

    @Override
    public float getMinScale() {
        return mAttacher.getMinScale();
    }

    @Override
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        return mAttacher.getScaleType();
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
        mAttacher.setAllowParentInterceptOnEdge(allowParentIntercept);
    }

    @Override
    public void onDetachedFromWindow() {
        // The attacher is released before the superclass finishes detaching.
        mAttacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setMaxScale(float maxScale) {
        mAttacher.setMaxScale(maxScale);
    }

    @Override
    public void setMinScale(float minScale) {
        mAttacher.setMinScale(minScale);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the attacher, which decides when a touch counts as a click; the
        // View's own click handling is left unset.
        mAttacher.setOnClickLinstener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        mAttacher.setOnLongClickListener(listener);
    }

    @Override
    public void setOnMatrixChangeListener(ScaleViewAttacher.OnMatrixChangedListener listener) {
        mAttacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnScaleTapListener(ScaleViewAttacher.OnScaleTapListener listener) {
        mAttacher.setOnScaleTapListener(listener);
    }

    @Override
    public void setOnViewTapListener(ScaleViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Before the attacher exists, the type is held in mPendingScaleType and applied in the
        // constructor.
        if (null != mAttacher) {
            mAttacher.setScaleType(scaleType);
        } else {
            mPendingScaleType = scaleType;
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }

    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        mAttacher.zoomTo(scale, focalX, focalY);
    }

    @Override
    public float getmFillBigScale() {
        return mAttacher.getmFillBigScale();
    }

    @Override
    public void setmFillBigScale(float mFillBigScale) {
        mAttacher.setmFillBigScale(mFillBigScale);
    }

    @Override
    public float getmFillSmallScale() {
        return mAttacher.getmFillSmallScale();
    }

    @Override
    public void setmFillSmallScale(float mFillSmallScale) {
        mAttacher.setmFillSmallScale(mFillSmallScale);
    }

    public void setOriginScale(float mOriginScale) {
        mAttacher.setOriginScale(mOriginScale);
    }

    public void reset() {
        mAttacher.reset();
    }

    public void setHasDrawable(boolean hasDrawable) {
        mAttacher.setHasDrawable(hasDrawable);
    }
}
