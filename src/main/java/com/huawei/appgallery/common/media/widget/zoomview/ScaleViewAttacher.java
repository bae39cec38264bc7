package com.huawei.appgallery.common.media.widget.zoomview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Gives an ImageView pinch zoom, double-tap zoom, drag and fling, and turns taps into click and tap
 * callbacks. The view must use ScaleType.MATRIX; the scale type set here only decides how the
 * drawable is first fitted (the base matrix). The user's zoom and pan live in a second matrix that
 * is applied on top of it.
 *
 * <p>All scales are absolute: the factor from the drawable's own pixels to view pixels. Until
 * setMinScale or setMaxScale is called, the default scale is the minimum and three times the fitted
 * scale the maximum. When an origin scale is set and it is smaller than the fitted scale, the drawable is
 * shown at the origin scale, so a small image is not blown up beyond its own size.
 */
public class ScaleViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float UNSET = -1f;

    private static final float DEFAULT_MAX_FACTOR = 3f;

    private static final float DEFAULT_DOUBLE_TAP_FACTOR = 1.75f;

    private static final float SCALE_EPSILON = 0.01f;

    private static final int ZOOM_DURATION = 200;

    private static final int EDGE_NONE = -1;

    private static final int EDGE_LEFT = 0;

    private static final int EDGE_RIGHT = 1;

    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;

    private final Matrix baseMatrix = new Matrix();

    private final Matrix suppMatrix = new Matrix();

    private final Matrix drawMatrix = new Matrix();

    private final RectF displayRect = new RectF();

    private final float[] matrixValues = new float[9];

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private final GestureDetector gestureDetector;

    private final ScaleGestureDetector scaleDetector;

    private float minScale = UNSET;

    private float maxScale = UNSET;

    private float fillBigScale = UNSET;

    private float fillSmallScale = UNSET;

    private float originScale = UNSET;

    private boolean zoomable = true;

    private boolean hasDrawable = true;

    private boolean allowParentInterceptOnEdge = true;

    private int scrollEdge = EDGE_BOTH;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private View.OnClickListener clickListener;

    private View.OnLongClickListener longClickListener;

    private OnMatrixChangedListener matrixChangedListener;

    private OnScaleTapListener scaleTapListener;

    private OnViewTapListener viewTapListener;

    private FlingRunnable flingRunnable;

    public ScaleViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleListener());
        update();
    }

    /**
     * Told where the drawable lies after every zoom, pan or fit.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF displayRect);
    }

    /**
     * A tap inside the displayed image; x and y are relative to the image, from 0 to 1.
     */
    public interface OnScaleTapListener {
        void onScaleTap(View view, float x, float y);
    }

    /**
     * A tap anywhere on the view, in view coordinates.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public boolean canZoom() {
        return zoomable;
    }

    public RectF getDisplayRect() {
        checkMatrixBounds();
        RectF rect = getDisplayRect(getDrawMatrix());
        return rect == null ? null : new RectF(rect);
    }

    public float getMinScale() {
        return minScale != UNSET ? minScale : getDefaultScale();
    }

    public float getMaxScale() {
        return maxScale != UNSET ? maxScale : getBaseScale() * DEFAULT_MAX_FACTOR;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getmFillBigScale() {
        return fillBigScale;
    }

    public void setmFillBigScale(float fillBigScale) {
        this.fillBigScale = fillBigScale;
    }

    public float getmFillSmallScale() {
        return fillSmallScale;
    }

    public void setmFillSmallScale(float fillSmallScale) {
        this.fillSmallScale = fillSmallScale;
    }

    /**
     * Sets the scale at which the drawable shows at its natural size and shows the drawable at its
     * default scale again. May be called from any thread: the matrix work is posted to the view.
     */
    public void setOriginScale(float originScale) {
        this.originScale = originScale;
        imageView.post(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
    }

    /**
     * The current absolute scale of the drawable.
     */
    public float getScale() {
        return getMatrixScale(getDrawMatrix());
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * MATRIX is refused: it is the view's own type, the base fit has to be one of the others.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX || scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        update();
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        this.allowParentInterceptOnEdge = allowParentInterceptOnEdge;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    /**
     * False while the view shows no loaded image (for example after a failed load): gestures then
     * neither zoom nor pan, taps are still reported.
     */
    public void setHasDrawable(boolean hasDrawable) {
        this.hasDrawable = hasDrawable;
    }

    public void setOnClickLinstener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangedListener = listener;
    }

    public void setOnScaleTapListener(OnScaleTapListener listener) {
        this.scaleTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Animates to the given absolute scale around the focal point, kept within the min and max
     * scales.
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        imageView.post(new AnimatedZoomRunnable(getScale(), target, focalX, focalY));
    }

    /**
     * Drops the user's zoom and pan and shows the drawable at its default scale.
     */
    public void reset() {
        cancelFling();
        suppMatrix.reset();
        float base = getBaseScale();
        if (originScale != UNSET && base > 0 && originScale < base) {
            float factor = originScale / base;
            suppMatrix.postScale(factor, factor, getViewWidth() / 2f, getViewHeight() / 2f);
        }
        checkAndDisplayMatrix();
    }

    /**
     * Fits the current drawable again; called whenever the drawable or the view size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            suppMatrix.reset();
            imageView.setImageMatrix(null);
            return;
        }
        updateBaseMatrix(drawable);
        reset();
    }

    /**
     * Detaches from the view: no more touch or layout callbacks, and a running fling stops.
     */
    public void cleanup() {
        cancelFling();
        imageView.setOnTouchListener(null);
        imageView.removeOnLayoutChangeListener(this);
        clickListener = null;
        longClickListener = null;
        matrixChangedListener = null;
        scaleTapListener = null;
        viewTapListener = null;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean canTransform = zoomable && hasDrawable && imageView.getDrawable() != null;
        ViewParent parent = v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the pager from taking the gesture until a drag reaches an edge.
                if (canTransform && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pinch that ended below the minimum springs back to it.
                if (canTransform && getScale() < getMinScale()) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        v.post(new AnimatedZoomRunnable(getScale(), getMinScale(), rect.centerX(), rect.centerY()));
                    }
                }
                break;
            default:
                break;
        }
        if (canTransform) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private float getBaseScale() {
        return getMatrixScale(baseMatrix);
    }

    private int getViewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void updateBaseMatrix(Drawable drawable) {
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        switch (scaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            default: {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                baseMatrix.setRectToRect(src, dst, toScaleToFit(scaleType));
                break;
            }
        }
    }

    private static Matrix.ScaleToFit toScaleToFit(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_START:
                return Matrix.ScaleToFit.START;
            case FIT_END:
                return Matrix.ScaleToFit.END;
            case FIT_XY:
                return Matrix.ScaleToFit.FILL;
            default:
                return Matrix.ScaleToFit.CENTER;
        }
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            Matrix matrix = getDrawMatrix();
            imageView.setImageMatrix(matrix);
            if (matrixChangedListener != null) {
                RectF rect = getDisplayRect(matrix);
                if (rect != null) {
                    matrixChangedListener.onMatrixChanged(new RectF(rect));
                }
            }
        }
    }

    /**
     * Keeps the drawable on screen: an axis smaller than the view is centred on it, a larger one
     * may not leave a gap at either side. Records which horizontal edge is reached.
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getViewHeight();
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2f - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2f - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    private float getDefaultScale() {
        float base = getBaseScale();
        return originScale != UNSET && originScale < base ? originScale : base;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            float scale = getScale();
            // Pinching may go below the minimum (it springs back on release) but not past the
            // maximum.
            if ((scale < getMaxScale() || factor < 1f) && (scale > getMinScale() / 2f || factor > 1f)) {
                float target = Math.min(scale * factor, getMaxScale());
                scaleBy(target / scale, detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!zoomable || !hasDrawable || scaleDetector.isInProgress()) {
                return false;
            }
            suppMatrix.postTranslate(-distanceX, -distanceY);
            checkAndDisplayMatrix();
            ViewParent parent = imageView.getParent();
            if (allowParentInterceptOnEdge && parent != null) {
                // At an edge, a further drag in that direction belongs to the parent (the pager).
                boolean atEdge = scrollEdge == EDGE_BOTH
                        || (scrollEdge == EDGE_LEFT && distanceX < 0)
                        || (scrollEdge == EDGE_RIGHT && distanceX > 0);
                parent.requestDisallowInterceptTouchEvent(!atEdge);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!zoomable || !hasDrawable || scaleDetector.isInProgress()) {
                return false;
            }
            cancelFling();
            flingRunnable = new FlingRunnable();
            flingRunnable.start((int) velocityX, (int) velocityY);
            imageView.post(flingRunnable);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null) {
                longClickListener.onLongClick(imageView);
            }
        }
    }

    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(imageView);
            }
            if (viewTapListener != null) {
                viewTapListener.onViewTap(imageView, e.getX(), e.getY());
            }
            RectF rect = getDisplayRect();
            if (scaleTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                scaleTapListener.onScaleTap(imageView, (e.getX() - rect.left) / rect.width(),
                        (e.getY() - rect.top) / rect.height());
            }
            return true;
        }

        /**
         * Toggles between filling the screen and the default scale; without fill scales, between
         * a fixed step above the fit and the fit.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!zoomable || !hasDrawable || imageView.getDrawable() == null) {
                return false;
            }
            float scale = getScale();
            float bigger = fillBigScale != UNSET ? fillBigScale : getBaseScale() * DEFAULT_DOUBLE_TAP_FACTOR;
            float target;
            if (scale < bigger - SCALE_EPSILON) {
                target = bigger;
            } else {
                target = getDefaultScale();
            }
            zoomTo(target, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    private class AnimatedZoomRunnable implements Runnable {
        private final float fromScale;

        private final float toScale;

        private final float focalX;

        private final float focalY;

        private final long startTime;

        AnimatedZoomRunnable(float fromScale, float toScale, float focalX, float focalY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            float wanted = fromScale + t * (toScale - fromScale);
            float current = getScale();
            if (current > 0) {
                scaleBy(wanted / current, focalX, focalY);
            }
            if (t < 1f) {
                Compat.postOnAnimation(imageView, this);
            }
        }
    }

    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(imageView.getContext());

        private int currentX;

        private int currentY;

        void start(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - getViewWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - getViewHeight()));
            currentX = startX;
            currentY = startY;
            if (maxX > 0 || maxY > 0) {
                scroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                Compat.postOnAnimation(imageView, this);
            }
        }
    }
}
