/*
 * Wraps a MediaPlayer that draws onto a given SurfaceView and adds a bottom control bar with a
 * seek bar, time labels and a play/pause button. playUrl stores the address. surfaceCreated builds
 * the player and calls playUrl, which starts asynchronous preparation. onPrepared then starts
 * playback and shows the bar. The bar hides after MEDIA_CTRL_DISPLAY_DUR, and while it is visible
 * a Handler loop refreshes progress every REF_SEEK_BAR_DUR. Completion, errors, destroy and
 * surface destruction all release the player and set released, which blocks the bar and progress
 * updates until a new surface is created.
 */
package com.huawei.appgallery.common.media.video;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.widget.VideoPlayButton;
import com.huawei.appgallery.common.media.widget.VideoPlayButton.VideoStatus;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放控制器 注：该视频播放基于{@link MediaPlayer}
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class VideoController implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {
	
	// Receives the play, pause, start, stop and error callbacks. It may stay null, and every call
	// to it is guarded.
	public PlayerListener listener; // listener

	// Null until surfaceCreated and again after release or reset, so each use checks it first.
	public MediaPlayer mediaPlayer;
	// Kept even when no player exists yet, so that surfaceCreated can start it later.
	public String videoUrl;
	public SurfaceView surfaceView;
	public SurfaceHolder surfaceHolder;
	public View mediaCtrlLayout;
	public SeekBar seekBar;
	public VideoPlayButton playPauseBtn;
	public TextView videoDur;
	public TextView curTime;
	// Backing buffer for timeFormatter. Formatter appends to it, so stringForTime clears it before
	// each use.
	public StringBuilder timeFormatBuilder;
	public Formatter timeFormatter;
	// 控制视频播放控制区消失的延时时间
	public final static long MEDIA_CTRL_DISPLAY_DUR = 3000;
	// 点击播放按钮或暂停按钮的时间间隔
	public final static long PLAY_PAUSE_CLICK_DUR = 1000;
	// 刷新进度条的间隔时间
	public final static long REF_SEEK_BAR_DUR = 1000;
	// 上次点击了暂停和播放按钮的时间
	public long preClickTime = 0;
	public final static String TAG = "VideoController";
	public boolean isCtrlDisplay = false; // 媒体控制区是否显示
	// Set by reset and cleared in surfaceCreated. While true, showController, hideController and
	// setProgress do nothing.
	public boolean released = false;

	// The control bar is added to the layout as a full-width, wrap-height child anchored to the
	// bottom and starts hidden. The surface is registered as a click source but made unclickable
	// until onPrepared enables it.
	public VideoController(FrameLayout layout, SurfaceView surfaceView) {
		// add controller view
		LayoutInflater inflater = LayoutInflater.from(layout.getContext());
		this.mediaCtrlLayout = inflater.inflate(
				R.layout.media_activity_video_media_controller, null);
		this.seekBar = (SeekBar) mediaCtrlLayout
				.findViewById(R.id.app_detail_video_play_seekbar);
		this.playPauseBtn = (VideoPlayButton) mediaCtrlLayout
				.findViewById(R.id.app_detail_video_play_pause_imageview);
		this.curTime = (TextView) mediaCtrlLayout
				.findViewById(R.id.app_detail_video_status_current_time_textview);
		this.videoDur = (TextView) mediaCtrlLayout
				.findViewById(R.id.app_detail_video_duration_textview);

		FrameLayout.LayoutParams ctrllp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ctrllp.gravity = Gravity.BOTTOM;
		mediaCtrlLayout.setLayoutParams(ctrllp);
		layout.addView(mediaCtrlLayout);
		mediaCtrlLayout.setVisibility(View.GONE);

		// add btn listener
		this.playPauseBtn.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		surfaceView.setClickable(false);
		
		this.surfaceView = surfaceView;
		this.surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// StringBuilder for number format
		this.timeFormatBuilder = new StringBuilder();
		timeFormatter = new Formatter(timeFormatBuilder, Locale.getDefault());
	}

	// The buffered percent (0 to 100) is used directly as the secondary progress.
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (this.seekBar != null) {
			seekBar.setSecondaryProgress(percent);
		}
	}

	// Releases the player before asking the listener, so the listener sees the player already
	// gone. The listener's answer is returned to MediaPlayer as whether the error was handled;
	// with no listener it is false.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MediaLog.LOG.d(TAG, "onError, what:" + what + ", extra:" + extra);
		release();
		boolean handle = false;
		if (null != listener) {
			handle = listener.onVideoError();
		}
		// Marks the controller released and resets the button to the paused look, whatever the
		// listener returned.
		reset();
		return handle;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	// Called after prepareAsync finishes. Exceptions are logged so that a failure here does not
	// escape into the MediaPlayer callback.
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		MediaLog.LOG.d(TAG, "onPrepared");
		try {
			play();
			showController();
			if (null != listener) {
				// The surface only becomes tappable, and so able to show the bar again, when a
				// listener is set.
				surfaceView.setClickable(true);
				listener.onVideoStart();
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "onPrepared error", e);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		MediaLog.LOG.d(TAG, "onCompletion");
		stop();
	}


	// Drives two timers. WHAT_REF updates progress and re-posts itself while the bar is visible.
	// WHAT_HIDE hides the bar.
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_REF:
				setProgress();
				if (isCtrlDisplay) {
					// The loop stops by itself once isCtrlDisplay is false. hideController also
					// removes any pending WHAT_REF.
					handler.sendEmptyMessageDelayed(WHAT_REF, REF_SEEK_BAR_DUR);
				}
				break;
			case WHAT_HIDE:
				hideController();
				break;
			}
		}
	};

	// Only acts if not released and not already visible, so repeated taps do not start a second
	// refresh loop or another hide timer.
	private void showController() {
		MediaLog.LOG.d(TAG, "showController, released:" + this.released
				+ ", isCtrlDisplay:" + isCtrlDisplay);
		if (!released && !isCtrlDisplay) {
			try {
				isCtrlDisplay = true;
				handler.sendEmptyMessage(WHAT_REF);
				mediaCtrlLayout.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(WHAT_HIDE,
						MEDIA_CTRL_DISPLAY_DUR);
			} catch (Exception e) {
				MediaLog.LOG.e(TAG, "hideController error", e);
			}
		}
	}

	public static final int WHAT_REF = 1000;
	public static final int WHAT_HIDE = 1001;

	// The button's status serves as the playing flag, so a second play is ignored. The icon
	// switches to the stop drawable while playing.
	public void play() {
		try {
			if (mediaPlayer == null
					|| playPauseBtn.status == VideoStatus.playing) {
				return;
			}
			mediaPlayer.start();
			playPauseBtn.setImageResource(R.drawable.media_video_play_icon_stop);
			playPauseBtn.status = VideoStatus.playing;
			if (null != listener) {
				listener.onVideoPlay();
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "play error", e);
		}
	}

	// Only pauses from the playing state. Status init or pause returns without touching the
	// player.
	public void pause() {
		try {
			if (mediaPlayer == null
					|| playPauseBtn.status != VideoStatus.playing) {
				return;
			}
			mediaPlayer.pause();
			playPauseBtn.status = VideoStatus.pause;
			playPauseBtn.setImageResource(R.drawable.media_video_play_icon_play);
			if (null != listener) {
				listener.onVideoPause();
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "play error", e);
		}
	}

	// Reached on completion. The player is released before the listener is told, then the
	// controller is marked released.
	public void stop() {
		release();
		try {
			if (null != listener) {
				listener.onVideoStop();
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "stop error", e);
		}
		reset();
	}

	// Resets the player before releasing it, then drops the reference. Errors are logged and
	// ignored.
	private void release() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "release error", e);
		}
	}

	// Clears both references and puts the button in the paused state. Setting released stops the
	// bar from showing again until the next surfaceCreated.
	private void reset() {
		mediaPlayer = null;
		surfaceHolder = null;
		playPauseBtn.status = VideoStatus.pause;
		playPauseBtn.setImageResource(R.drawable.media_video_play_icon_play);
		released = true;
		isCtrlDisplay = false;
	}

	public void destroy() {
		release();
		reset();
	}

	private void hideController() {
		MediaLog.LOG.d(TAG, "hideController, released:" + this.released
				+ ", isCtrlDisplay:" + isCtrlDisplay);
		if (!released && isCtrlDisplay) {
			try {
				isCtrlDisplay = false;
				handler.removeMessages(WHAT_REF);
				mediaCtrlLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				MediaLog.LOG.e(TAG, "hideController error", e);
			}
		}
	}

	// Seek bar progress is scaled to the bar's max. For example, with a max of 1000, a position of
	// 30000 ms and a duration of 120000 ms, progress is 250.
	private void setProgress() {
		try {
			if (this.released || mediaPlayer == null) {
				return;
			}
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (duration > 0) {
				// The product is done in long because max times position can pass the int range on
				// long videos.
				long pos = (long) seekBar.getMax() * position / duration;
				seekBar.setProgress((int) pos);
				MediaLog.LOG.d(TAG, "setProgress, position:" + position
						+ ", pos:" + pos);
			}
			// Both labels are updated even if duration is 0 or less; only the seek bar is skipped
			// then.
			videoDur.setText(stringForTime(duration));
			curTime.setText(stringForTime(position));
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "setProgress error", e);
		}
	}

	// Shows hours only when there is at least one. For example, 3725000 ms gives "1:02:05" and
	// 65000 ms gives "01:05".
	private String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		timeFormatBuilder.setLength(0);
		return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : timeFormatter.format("%02d:%02d",
				minutes, seconds).toString();
	}

	// Taps on the button within PLAY_PAUSE_CLICK_DUR of the last accepted tap are dropped; since
	// preClickTime starts at 0, the first tap always passes. Any other view, here the surface,
	// just shows the bar.
	@Override
	public void onClick(View v) {
		if (playPauseBtn == v) {
			long now = System.currentTimeMillis();
			if (now - preClickTime < PLAY_PAUSE_CLICK_DUR) {
				return;
			}
			preClickTime = now;
			if (playPauseBtn.status == VideoStatus.playing) {
				pause();
			} else {
				play();
			}
			// Restarts the hide countdown so the bar stays up for the full delay after a toggle.
			suspendHideController();
		} else {
			showController();
		}

	}

	@SuppressLint("InlinedApi")
	public void playUrl(String url) {
		// The player exists only after surfaceCreated. The url is always kept, and
		// surfaceCreated starts it.
		videoUrl = url;
		if (mediaPlayer == null) {
			return;
		}
		// The player reports preparation through onPrepared and failures through onError;
		// exceptions thrown here are only logged.
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "playUrl error", e);
		}
	}

	private void suspendHideController() {
		handler.removeMessages(WHAT_HIDE);
		handler.sendEmptyMessageDelayed(WHAT_HIDE, MEDIA_CTRL_DISPLAY_DUR);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	// Builds a new player for each surface, wires all of its callbacks to this controller and
	// clears released. It then resumes any address set before the surface existed.
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Keep the screen on while playing
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnErrorListener(this);
			this.released = false;
			if (videoUrl!= null) {
				playUrl(videoUrl);
			}
		} catch (Exception e) {
			MediaLog.LOG.e(TAG, "surfaceCreated error", e);
		}
	}

	// Tears the player down without notifying the listener, unlike stop.
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
		reset();
	}

	public void setPlayerListener(PlayerListener listener) {
		this.listener = listener;
	}

	/*
	 * 视频播放状态回调
	 */
	public static interface PlayerListener {
		/**
		 * 视频开始播放时回调
		 */
		public void onVideoStart();

		/**
		 * 视频停止播放时回调
		 */
		public void onVideoStop();

		/**
		 * 视频播放时回调
		 */
		public void onVideoPlay();

		/**
		 * 视频暂停时回调
		 */
		public void onVideoPause();

		/**
		 * 播放发生错误
		 * 
		 * @return true表示处理了，false表示不处理
		 */
		public boolean onVideoError();
	}

	// Returns 0 when there is no player.
	public int getWidth() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoWidth();
		}
		return 0;
	}

	public int getHeight() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoHeight();
		}
		return 0;
	}


	// Reflects the button status, not the player, so it is false after reset even if no stop
	// callback ran.
	public boolean isPlaying() {
		if (this.playPauseBtn != null
				&& this.playPauseBtn.status == VideoStatus.playing) {
			return true;
		}
		return false;
	}
}
