/*
 * Renders video through a SurfaceView that registers itself as its holder's callback at
 * construction. Each surfaceChanged hands the holder to the player and then signals
 * onSurfaceReady, so the player has its display before the callback runs. Rotation maps onto view
 * rotation, while the transform, crop and release hooks do nothing here.
 */
package com.huawei.appgallery.videokit.impl.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import unnamed.SurfaceCallBack;
import unnamed.SurfacePlayer;
import unnamed.VideoRenderView;

@SuppressLint("ViewConstructor")
public final class SurfaceRenderView extends SurfaceView implements VideoRenderView, SurfaceHolder.Callback {
    public SurfaceCallBack surfaceCallback;
    public final SurfacePlayer renderCallback;

    @Override
    public void setSurfaceCallBack(SurfaceCallBack surfaceCallBack) {
        this.surfaceCallback = surfaceCallBack;
    }

    @Override
    public void setVideoRotation(int rotation) {
        setRotation((float) rotation);
    }

    @Override
    public void setCenterCrop(boolean centerCrop) {
    }

    public SurfaceRenderView(Context context, SurfacePlayer mediaPlayer) {
        super(context);
        this.renderCallback = mediaPlayer;
        initHolder();
    }


    @Override
    public View getView() {
        return this;
    }

    public final void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Format 1 is PixelFormat.RGBA_8888.
        holder.setFormat(1);
    }

    @Override
    public void updateTextureTransform() {// 专门给TextureView 的callback

    }

    @Override
    public void applyTransform() {
        // 专门给TextureView 的callback

    }

    @Override
    public void release() {
    }

    public void setScaleType(int scaleType) {
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Only positive sizes trigger a new layout pass; zero or negative values are ignored.
        if (videoWidth > 0 && videoHeight > 0) {
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // This runs on every format or size change, not only the first. The player may therefore
        // receive the same holder again, and onSurfaceReady may fire more than once.
        SurfacePlayer mediaPlayer2 = this.renderCallback;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setDisplay(holder);
        }
        SurfaceCallBack callBack = this.surfaceCallback;
        if (callBack != null) {
            callBack.onSurfaceReady();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
