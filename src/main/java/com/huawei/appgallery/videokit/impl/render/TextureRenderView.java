/*
 * Renders video through a TextureView. The first SurfaceTexture is kept, wrapped in a Surface and
 * given to the player, and later availability events reattach that kept texture, so the player's
 * surface outlives a view detach. With centerCrop, the default, the view measures normally and
 * updateTextureTransform scales the content to cover it. Without it, onMeasure fits the view to
 * the video's aspect ratio and swaps the specs at 90 or 270 degrees.
 */
package com.huawei.appgallery.videokit.impl.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import unnamed.SurfaceCallBack;
import unnamed.SurfacePlayer;
import unnamed.VideoLogger;
import unnamed.VideoRenderView;

@SuppressLint("ViewConstructor")
public final class TextureRenderView extends TextureView implements VideoRenderView, TextureView.SurfaceTextureListener {
    public SurfaceCallBack surfaceCallback;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public int videoHeight;
    public int videoWidth;
    public final SurfacePlayer renderCallback;
    public int viewWidth;
    public int viewHeight;
    public Matrix transformMatrix;
    public boolean centerCrop;

    @Override
    public void setSurfaceCallBack(SurfaceCallBack surfaceCallBack) {
        this.surfaceCallback = surfaceCallBack;
    }

    @Override
    public void setVideoRotation(int rotation) {
        setRotation((float) rotation);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Repeating the same size does nothing. In crop mode the current view size and view matrix
        // are captured and the crop transform is recomputed at once; otherwise a new measure pass
        // applies the aspect fit.
        if (!(this.videoWidth == videoWidth
                && this.videoHeight == videoHeight)) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            if (centerCrop) {
                this.viewWidth = getWidth();
                this.viewHeight = getHeight();
                this.transformMatrix = getMatrix();
                updateTextureTransform();
            } else {
                requestLayout();
            }
        }
    }

    @Override
    public void applyTransform() {
        if (this.transformMatrix != null) {
            Matrix matrix = this.transformMatrix;
            if (matrix != null) {
                setTransform(matrix);
            }

        }
    }

    public TextureRenderView(Context context, SurfacePlayer mediaPlayer) {
        super(context);
        this.renderCallback = mediaPlayer;
        this.centerCrop = true;
        initListener();
    }

    public final void initListener() {
        setSurfaceTextureListener(this);
    }

    public final Matrix getMatrix$VideoKit_release() {
        return this.transformMatrix;
    }

    public final void setMatrix$VideoKit_release(Matrix matrix) {
        this.transformMatrix = matrix;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In crop mode the view takes its normal size, since the texture transform handles the
        // aspect ratio.
        if (this.centerCrop) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        float rotation = getRotation();
        // True only when rotation is exactly 90 or 270; the specs are swapped so the rotated view
        // fits the parent's space.
        if (((rotation > 90.0f ? 1 : (rotation == 90.0f ? 0 : -1)) == 0) || (rotation == 270.0f)) {
            w = heightMeasureSpec;
            h = widthMeasureSpec;
        }
        measureVideo(w, h);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is adopted and passed to the player, and onSurfaceReady fires
        // only then.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;
            this.surface = new Surface(surface);
            SurfacePlayer mediaPlayer2 = this.renderCallback;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setSurface(this.surface);
            }
            SurfaceCallBack callBack = this.surfaceCallback;
            if (callBack != null) {
                callBack.onSurfaceReady();
                return;
            }
            return;
        }

        // On later events, such as re-attachment, the kept texture replaces the new one, so the
        // player keeps drawing into the same Surface.
        setSurfaceTexture(this.surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is kept tells TextureView not to release it, leaving
        // that to release().
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void release() {
        if (this.surface != null) {
            Surface surface = this.surface;
            if (surface != null) {
                surface.release();
            }

        }
        if (this.surfaceTexture != null) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }

        }
    }

    @Override
    public void setRotation(float rotation) {
        // Changes of 1 degree or less are ignored. A larger change re-measures so onMeasure can
        // swap width and height.
        if (Math.abs(rotation - getRotation()) > 1) {
            super.setRotation(rotation);
            requestLayout();
            invalidate();
        }

    }

    public void setScaleType(int scaleType) {
        requestLayout();
    }

    public final void measureVideo(int widthMeasureSpec, int heightMeasureSpec) {
        // With no known video size these stay as the spec sizes, or 0 for an unspecified spec.
        int width = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 1920x1080 video in an exact 1000x1000 gives 1920*1000 > 1000*1080, so
            // height = 1080*1000/1920 = 562.
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * height < width * this.videoHeight) {
                    width = (this.videoWidth * height) / this.videoHeight;
                } else if (this.videoWidth * height > width * this.videoHeight) {
                    height = (this.videoHeight * width) / this.videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Width is fixed and height follows the ratio, e.g. 1920x1080 at width 800 gives
                // 450. An AT_MOST height that is exceeded rescales both from the height.
                width = widthSpecSize;
                height = (this.videoHeight * width) / this.videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = (this.videoWidth * height) / this.videoHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = (this.videoWidth * height) / this.videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = (this.videoHeight * width) / this.videoWidth;
                }
            } else {
                // Neither spec is exact: start at the video size, then clamp the height and then
                // the width. For example, 1920x1080 under AT_MOST 1000x1000 becomes 1777x1000,
                // then 1000x562.
                width = this.videoWidth;
                height = this.videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = (this.videoWidth * height) / this.videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = (this.videoHeight * width) / this.videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void updateTextureTransform() {
        if (!this.centerCrop) {
            VideoLogger.LOG.i("TextureRenderView", "updateTextureViewSize downSize" + this.centerCrop);
            return;
        }
        // The larger ratio makes the video cover the view, with the overflow cut off.
        float sx = ((float) this.viewWidth) / ((float) this.videoWidth);
        float sy = ((float) this.viewHeight) / ((float) this.videoHeight);
        Matrix matrix = new Matrix();
        float scale = Math.max(sx, sy);
        // Applied to a point, the matrix scales the stretched texture back to video pixels,
        // centers it, then scales about the view center. For 1920x1080 in 1000x1000 the scale is
        // 1000/1080 ≈ 0.926, so about 1778x1000 shows, with roughly 389 px cut on each side.
        matrix.preTranslate((((float) this.viewWidth) - ((float) this.videoWidth)) / 2.0f, (((float) this.viewHeight) - ((float) this.videoHeight)) / 2.0f);
        matrix.preScale(((float) this.videoWidth) / ((float) this.viewWidth), ((float) this.videoHeight) / ((float) this.viewHeight));
        matrix.postScale(scale, scale, ((float) this.viewWidth) / 2.0f, ((float) this.viewHeight) / 2.0f);
        setTransform(matrix);
    }
}
