/*
 * An ImageView that also carries the playback state; VideoController reads and writes that state
 * and changes the icon to match.
 */
package com.huawei.appgallery.common.media.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频播放暂停按钮
 *
 */
@SuppressLint("NewApi")
public class VideoPlayButton extends ImageView {
	/**
	 * The init state is used only before the first play or pause.
	 */
	public enum VideoStatus {
		init, playing, pause
	}

	/**
	 * A plain field that changes only when callers assign it; setting it does not change the
	 * image.
	 */
	public VideoStatus status = VideoStatus.init;

	public VideoPlayButton(Context context) {
		super(context);
	}

	public VideoPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPlayButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 仅针对新的API
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VideoPlayButton(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

}
