/*
 * Plays one video full screen and closes when playback stops. onCreate reads the path and
 * orientation from the intent, builds a VideoController on the layout's SurfaceView and starts
 * playback. Every global layout pass calls resize, which fits the surface to the screen for the
 * requested orientation. The player is paused in onPause and destroyed in onDestroy; an error
 * shows a failure dialog.
 */
package com.huawei.appgallery.common.media.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.utils.Utils;
import com.huawei.appgallery.common.media.video.VideoController;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ServiceLocator;

public class VideoPlayActivity extends AbstractBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, VideoController.PlayerListener {
    public static final String TAG = "VideoActivity";
    public static final String VIDEO_PATH = "VIDEO_PATH";
    /**
     * Boolean extra; when it is absent, landscape is assumed.
     */
    public static final String VIDEO_ORIENTATION = "VIDEO_ORIENTATION";

    public String videoPath;
    public boolean isLandscape;

    public VideoController player;
    public SurfaceView surfaceView = null;

    private void initView() {
        FrameLayout frameLayout = findViewById(R.id.app_detail_video_container);
        surfaceView = frameLayout.findViewById(R.id.app_detail_video_surfaceview);
        // The controller receives both the container and the surface; this activity listens for
        // its playback events.
        player = new VideoController(frameLayout, surfaceView);
        player.setPlayerListener(this);
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private boolean isLandscape() {
        return isLandscape;
    }

    /**
     * Derives the surface size from the display. If the screen disagrees with the wanted
     * orientation, the long side is rescaled. Example: landscape on a 1080x1920 screen gives
     * height 1080*1080/1920 = 607 and width 1080. Portrait on a 1920x1080 screen gives width 607
     * and height 1080. Nothing happens when the metrics are null.
     */
    private void resize() {
        DisplayMetrics dm = Utils.getDisplayMetrics(this);
        if (dm == null) {
            return;
        }
        if (null != surfaceView) {
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            if (isLandscape()) {
                if (height > width) {
                    height = width * width / height;
                }
            } else {
                if (height < width) {
                    width = height * height / width;
                }
            }
            // Setting the params requests another layout, and so another global layout pass: only a
            // changed size is set, or the page would lay itself out again on every frame.
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                surfaceView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Any exception from finding or showing the dialog service is logged and swallowed.
     */
    private void showFailedDialog() {
        try {
            ServiceLocator.getVideoFailDialogService().show(this);
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "showFailedDialog error", e);
        }
    }

    private void startPlay(String url) {
        player.playUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, which is when window features
        // must be set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.media_activity_app_video);
        initView();

        // If reading the extras throws, videoPath stays null and isLandscape stays false, and
        // startPlay still runs.
        try {
            final SafeIntent intent = new SafeIntent(getIntent());
            videoPath = intent.getStringExtra(VIDEO_PATH);
            isLandscape = intent.getBooleanExtra(VIDEO_ORIENTATION, true);
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "intent error");
        }

        startPlay(videoPath);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.destroy();
        }
    }

    @Override
    public void onGlobalLayout() {
        resize();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPlay() {
    }

    /**
     * Playback ending closes the page.
     */
    @Override
    public void onVideoStop() {
        try {
            finish();
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "onCompletion error", e);
        }
    }

    @Override
    public void onVideoPause() {
    }

    /**
     * The failure dialog is shown before true is returned to the controller.
     */
    @Override
    public boolean onVideoError() {
        showFailedDialog();
        return true;
    }
}
