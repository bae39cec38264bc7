package com.huawei.appgallery.common.media.widget.zoomview;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * A zoomable image view. Scales are absolute: the factor from the drawable's own pixels to view
 * pixels, so 1 shows the drawable at its natural size.
 */
public interface IScaleView {

    boolean canZoom();

    /**
     * Where the drawable currently lies in view coordinates, or null when there is no drawable.
     */
    RectF getDisplayRect();

    float getMaxScale();

    float getMinScale();

    float getScale();

    ImageView.ScaleType getScaleType();

    /**
     * Whether a drag that reaches the image's left or right edge is handed to the parent, so that
     * a pager around the view can turn the page.
     */
    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    void setMaxScale(float maxScale);

    void setMinScale(float minScale);

    void setOnMatrixChangeListener(ScaleViewAttacher.OnMatrixChangedListener listener);

    void setOnScaleTapListener(ScaleViewAttacher.OnScaleTapListener listener);

    void setOnViewTapListener(ScaleViewAttacher.OnViewTapListener listener);

    void setScaleType(ImageView.ScaleType scaleType);

    void setZoomable(boolean zoomable);

    void zoomTo(float scale, float focalX, float focalY);

    /**
     * Scale at which the drawable fills the view on both axes (cropping the overflow); a double
     * tap zooms to it.
     */
    float getmFillBigScale();

    void setmFillBigScale(float mFillBigScale);

    /**
     * Scale at which the whole drawable fits the view.
     */
    float getmFillSmallScale();

    void setmFillSmallScale(float mFillSmallScale);
}
