/*
 * A video controller with a single mute button, whose volume state is stored per media id in
 * VolumeStatusCache. setPlayState forwards each known play-state code to a handler. Only the
 * playing state (2) does work, re-applying the stored state, and clicking the button toggles it. A
 * stored status of 1 or -1 reads as muted, 2 is written for sound on, and a missing entry reads as
 * not muted.
 */
package com.huawei.appgallery.videokit.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.videokit.impl.controller.BaseVideoController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ResourceStrings;
import unnamed.VideoKitDrawables;
import unnamed.VideoKitIds;
import unnamed.VideoKitLayouts;
import unnamed.VideoLogger;
import unnamed.VolumeStatusCache;

public final class WiseVideoSplashController extends BaseVideoController implements View.OnClickListener {

    /**
     * Set in initViews and null when there is no controller view, so every icon method checks it
     * before use.
     */
    public ImageView muteButton;

    public final void onReleased() {
    }

    public final void onStopped() {
    }

    public final void onBuffering() {
    }

    public final void onError() {
    }

    public final void onPrepared() {
    }

    public final void onIdle() {
    }

    public final void onCompleted() {
    }

    public final void onPaused() {
    }

    public final void onPlaying() {
        // A muted status calls applyVolume(true), which shows the muted icon under the same
        // fullscreen condition as a click.
        applyVolume(isMuted());
    }

    public final boolean isMuted() {
        Integer mutedValue = VolumeStatusCache.instance.getStatus(getMediaId());
        VideoLogger.LOG.i("WiseVideoSplashController", "volumeStatus = " + mutedValue);
        // Example: a cached 1 or -1 returns true; a cached 2, any other value, or no entry returns
        // false.
        return (mutedValue != null && mutedValue.intValue() == -1) || (mutedValue != null && mutedValue.intValue() == 1);
    }

    public final void toggleVolume() {
        // The cache is written in both branches whatever applyVolume does, so the next click flips
        // the stored state even when the icon was left unchanged.
        if (isMuted()) {
            applyVolume(false);
            VolumeStatusCache.instance.setStatus(getMediaId(), 2);
        } else {
            VolumeStatusCache.instance.setStatus(getMediaId(), 1);
            applyVolume(true);
        }
    }

    public final void showMutedIcon() {
        ImageView imageView = this.muteButton;
        if (imageView != null) {
            imageView.setImageResource(VideoKitDrawables.videokit_ic_video_silence);
        }
        ImageView imageView2 = this.muteButton;
        if (imageView2 != null) {
            Context it = getContext();
            imageView2.setContentDescription(it.getResources().getString(ResourceStrings.video_volume_mute));
        }
    }

    public final void showSoundIcon() {
        ImageView imageView = this.muteButton;
        if (imageView != null) {
            imageView.setImageResource(VideoKitDrawables.videokit_ic_sound);
        }
        ImageView imageView2 = this.muteButton;
        if (imageView2 != null) {
            Context it = getContext();
            imageView2.setContentDescription(it.getResources().getString(ResourceStrings.video_volume_open));
        }
    }

    /**
     * true requests the muted state and takes effect only while the listener reports isFullScreen;
     * false takes effect only while it reports isLocked. In either case the status is written and
     * the icon swapped. With no listener, or with the condition false, nothing changes.
     */
    public final void applyVolume(boolean on) {
        if (on) {
            if (getVideoEventListener() != null) {
                BaseVideoController.VideoEventListener videoEventListener = getVideoEventListener();
                if (videoEventListener != null && videoEventListener.isFullScreen()) {
                    VolumeStatusCache.instance.setStatus(getMediaId(), 1);
                    showMutedIcon();
                }
            }
        } else if (getVideoEventListener() != null) {
            BaseVideoController.VideoEventListener videoEventListener2 = getVideoEventListener();
            if (videoEventListener2 != null && videoEventListener2.isLocked()) {
                VolumeStatusCache.instance.setStatus(getMediaId(), 2);
                showSoundIcon();
            }
        }
    }

    static {
        new Companion(null);
    }

    public WiseVideoSplashController(Context context) {
        // Mask 6 sets bits 2 and 4, so the synthetic constructor replaces both attributeSet and
        // defStyle with their defaults.
        this(context, null, 0, 6, null);
    }

    public WiseVideoSplashController(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only defStyle; the given attributeSet is kept.
        this(context, attributeSet, 0, 4, null);
    }

    public WiseVideoSplashController(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setMContext(context);
    }

    @Override
    public void initViews() {
        View mControllerView = getMControllerView();
        this.muteButton = mControllerView != null ? (ImageView) mControllerView.findViewById(VideoKitIds.splashscreen_video_mute) : null;
        ImageView imageView = this.muteButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return VideoKitLayouts.wisevideo_splashscreen_controller;
    }

    @Override
    public void onClick(View view) {
        toggleVolume();
    }

    @Override
    public void setPlayState(int playState) {
        VideoLogger.LOG.d("WiseVideoSplashController", String.valueOf(playState));
        super.setPlayState(playState);
        // Codes -1 through 7 each reach a handler. Any other value only reaches
        // super.setPlayState.
        switch (playState) {
            case -1:
                onError();
                return;
            case 0:
                onIdle();
                return;
            case 1:
                onPrepared();
                return;
            case 2:
                onPlaying();
                return;
            case 3:
                onPaused();
                return;
            case 4:
                onCompleted();
                return;
            case 5:
                onBuffering();
                return;
            case 6:
                onStopped();
                return;
            case 7:
                onReleased();
                return;
            default:
                return;
        }
    }

    public WiseVideoSplashController(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument form: bit 2 of the mask replaces attributeSet with null and bit
        // 4 replaces defStyle with 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
