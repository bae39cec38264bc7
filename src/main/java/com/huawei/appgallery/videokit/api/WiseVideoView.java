package com.huawei.appgallery.videokit.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController;
import com.huawei.appgallery.videokit.impl.render.TextureRenderView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.ExoMediaPlayer;
import unnamed.MediaPlayer2;
import unnamed.MediaPlayerListener;
import unnamed.VideoBaseInfo;
import unnamed.VideoLogger;
import unnamed.VideoMediaPlayer;
import unnamed.VideoProgressDao;

/**
 * A video with its controller: plays the url through an ExoMediaPlayer into a texture view, tells
 * the controller each play state, moves into the activity's content view for full screen, and
 * stores the position of a video (by media id) so that the next play resumes there.
 * <p>
 * Play states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 buffering, 7 buffered. View states: 10 normal, 11 full screen.
 */
public class WiseVideoView extends FrameLayout
        implements VideoMediaPlayer, MediaPlayerListener, BaseVideoController.VideoEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int VIEW_STATE_NORMAL = 10;
    public static final int VIEW_STATE_FULL_SCREEN = 11;

    private static final String TAG = "WiseVideoView";

    /**
     * Every video view that exists, held weakly so a view that is gone drops out by itself.
     */
    private static final Set<WiseVideoView> VIEWS = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Holds the render view and the controller; it is what moves for full screen.
     */
    private final FrameLayout playerContainer;

    private MediaPlayer2 mediaPlayer;
    private TextureRenderView renderView;
    private BaseVideoController controller;
    private VideoBaseInfo baseInfo;

    private String url;
    private String videoKey;
    private String mediaId;
    private int playState = STATE_IDLE;
    private int viewState = VIEW_STATE_NORMAL;

    /**
     * Position to seek to once the player is prepared (the stored progress), 0 for none.
     */
    private long pendingPosition;

    public WiseVideoView(Context context) {
        this(context, null);
    }

    public WiseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(0xFF000000);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        synchronized (VIEWS) {
            VIEWS.add(this);
        }
    }

    /**
     * The video views that exist. Callers may remove entries while iterating.
     */
    public static Set<WiseVideoView> getWiseVideoMap() {
        return VIEWS;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        if (controller != null) {
            controller.setMUrl(url);
            controller.setVideoKey(getVideoKey());
        }
    }

    /**
     * The key the view is known by to the card video manager and the state events; the url when
     * none was set.
     */
    public String getVideoKey() {
        if (!TextUtils.isEmpty(videoKey)) {
            return videoKey;
        }
        return url != null ? url : "";
    }

    /**
     * The id the position of this video is stored under; the url when none was set.
     */
    public String getMediaId() {
        return !TextUtils.isEmpty(mediaId) ? mediaId : url;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
        if (controller != null) {
            controller.setMediaId(mediaId);
        }
    }

    /**
     * Takes the url from the info and hands the info to the controller (title, cover, report data).
     */
    public void setBaseInfo(VideoBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getVideoUrl())) {
            setUrl(baseInfo.getVideoUrl());
        }
        if (controller != null && baseInfo != null) {
            controller.setBaseInfo(baseInfo);
        }
    }

    /**
     * Puts the controller over the video and connects it to this view.
     */
    public void setController(BaseVideoController controller) {
        if (this.controller != null) {
            playerContainer.removeView(this.controller);
        }
        this.controller = controller;
        if (controller == null) {
            return;
        }
        controller.setMediaPlayer(this);
        controller.setVideoEventListener(this);
        controller.setVideoKey(getVideoKey());
        controller.setMUrl(url);
        controller.setMediaId(getMediaId());
        if (baseInfo != null) {
            controller.setBaseInfo(baseInfo);
        }
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayState(playState);
        controller.setViewState(viewState);
    }

    public boolean isControllerLocked() {
        return controller != null && controller.getMIsLocked();
    }

    public int getPlayState() {
        return playState;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Starts playback: a paused or buffering video goes on, anything else is played from its
     * stored position (or the start).
     */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            VideoLogger.w(TAG, "start without url");
            return;
        }
        if (mediaPlayer != null && (playState == STATE_PAUSED || playState == STATE_BUFFERED
                || playState == STATE_BUFFERING || playState == STATE_PREPARED)) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (mediaPlayer != null && (playState == STATE_PLAYING || playState == STATE_PREPARING)) {
            return;
        }
        releasePlayer();
        pendingPosition = queryStoredProgress();
        ExoMediaPlayer player = new ExoMediaPlayer(getContext(), url);
        player.setPlayerListener(this);
        // Creates the library player; null keeps the default user agent.
        player.setDataSource(null);
        mediaPlayer = player;
        renderView = new TextureRenderView(getContext(), player);
        playerContainer.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        player.prepareMediaSource(url);
        player.attachOutputs();
        setPlayState(STATE_PREPARING);
    }

    /**
     * Pauses and stores the position.
     */
    public void pause() {
        if (mediaPlayer == null || playState == STATE_IDLE || playState == STATE_ERROR
                || playState == STATE_COMPLETED) {
            return;
        }
        saveProgress();
        mediaPlayer.pause();
        setPlayState(STATE_PAUSED);
    }

    /**
     * Stores the position, releases the player and goes back to idle (and out of full screen).
     */
    public void release() {
        if (viewState == VIEW_STATE_FULL_SCREEN) {
            exitFullScreen();
        }
        if (mediaPlayer != null && playState != STATE_COMPLETED && playState != STATE_ERROR) {
            saveProgress();
        }
        releasePlayer();
        setPlayState(STATE_IDLE);
        if (controller != null) {
            controller.onRelease();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            renderView.release();
            playerContainer.removeView(renderView);
            renderView = null;
        }
    }

    private void setPlayState(int state) {
        if (playState == state) {
            return;
        }
        playState = state;
        VideoLogger.d(TAG, "playState = " + state);
        if (controller != null) {
            controller.setPlayState(state);
            controller.sendState(1, state);
        }
    }

    private void setViewState(int state) {
        viewState = state;
        if (controller != null) {
            controller.setViewState(state);
        }
    }

    /**
     * Moves the video into the activity's content view, over everything else.
     */
    public void enterFullScreen() {
        Activity activity = findActivity();
        if (activity == null || viewState == VIEW_STATE_FULL_SCREEN) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        removeView(playerContainer);
        content.addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (controller != null) {
            controller.enterFullScreen(activity);
        }
        setViewState(VIEW_STATE_FULL_SCREEN);
    }

    /**
     * Puts the video back into this view.
     */
    public void exitFullScreen() {
        if (viewState != VIEW_STATE_FULL_SCREEN) {
            return;
        }
        Activity activity = findActivity();
        if (playerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
        }
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (controller != null && activity != null) {
            controller.applyWindowStyle(activity);
        }
        setViewState(VIEW_STATE_NORMAL);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String getUserId() {
        String userId = UserSession.getInstance().getUserId();
        return userId != null ? userId : "";
    }

    private long queryStoredProgress() {
        String id = getMediaId();
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return VideoProgressDao.getInstance(getContext()).queryProgress(getUserId(), id);
    }

    /**
     * Stores the current position of this video.
     */
    public void saveProgress() {
        String id = getMediaId();
        if (mediaPlayer == null || TextUtils.isEmpty(id)) {
            return;
        }
        long position = pendingPosition > 0 ? pendingPosition : getCurrentPosition();
        VideoProgressDao.getInstance(getContext()).saveProgress(getUserId(), id, position);
    }

    // VideoMediaPlayer

    @Override
    public long getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        long duration = mediaPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        long duration = getDuration();
        if (mediaPlayer == null || duration <= 0) {
            return 0;
        }
        return (int) Math.min(100, mediaPlayer.getBufferedPosition() * 100 / duration);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlayable();
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    // MediaPlayerListener

    @Override
    public void onPrepared() {
        // The load control reports prepared before the duration is known (0 here); the player
        // keeps such a seek until the media is read.
        if (pendingPosition > 0 && (getDuration() == 0 || pendingPosition < getDuration())) {
            mediaPlayer.seekTo(pendingPosition);
        }
        pendingPosition = 0;
        if (playState == STATE_PREPARING) {
            setPlayState(STATE_PREPARED);
        }
    }

    @Override
    public void onCompletion() {
        // A video played to the end starts from the beginning next time.
        String id = getMediaId();
        if (!TextUtils.isEmpty(id)) {
            VideoProgressDao.getInstance(getContext()).resetProgress(getUserId(), id);
        }
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == 701) {
            setPlayState(STATE_BUFFERING);
        } else if (what == 702) {
            setPlayState(STATE_BUFFERED);
            setPlayState(isPlaying() ? STATE_PLAYING : STATE_PAUSED);
        } else if (what == 3 && isPlaying()) {
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }

    /**
     * Ready and set to play counts as playing even before a frame is drawn (a source without
     * video has none).
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 3 && playWhenReady && (playState == STATE_PREPARING || playState == STATE_PREPARED)) {
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onTracksChanged() {
    }

    @Override
    public void onError(int what, int extra) {
        VideoLogger.e(TAG, "play error " + what + ", " + extra);
        releasePlayer();
        setPlayState(STATE_ERROR);
    }

    // BaseVideoController.VideoEventListener

    /**
     * The controller's pause.
     */
    @Override
    public void onStop() {
        pause();
    }

    /**
     * The controller's speed choice.
     */
    @Override
    public void changeProgress(float speed) {
        if (mediaPlayer != null) {
            // The player's setVolume sets the playback parameters, that is the speed.
            mediaPlayer.setVolume(speed);
        }
    }

    @Override
    public boolean isFullScreen() {
        return viewState == VIEW_STATE_FULL_SCREEN;
    }

    /**
     * The controller's play request (after its network checks).
     */
    @Override
    public void onShowNetworkTipsDialog() {
        start();
    }

    /**
     * The controllers' full screen request (BaseVideoController.notifyReplay: the full screen
     * buttons of the card and detail controllers, and the detail controller before its activity
     * finishes): full screen from the inline video, back from full screen.
     */
    @Override
    public void onReplay() {
        changeOrientation();
    }

    @Override
    public boolean isLocked() {
        return isControllerLocked();
    }

    /**
     * The controller's way back from full screen.
     */
    @Override
    public void onRetry() {
        exitFullScreen();
    }

    /**
     * Full screen and back.
     */
    @Override
    public void changeOrientation() {
        if (isFullScreen()) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewState != VIEW_STATE_FULL_SCREEN && mediaPlayer != null && playState == STATE_PLAYING) {
            pause();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE && playState == STATE_PLAYING) {
            pause();
        }
    }
}
