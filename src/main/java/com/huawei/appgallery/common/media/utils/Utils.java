/*
 * Small shared helpers: bytes to lowercase hex text, millisecond durations formatted as clock
 * text, and the device's full screen metrics.
 */
package com.huawei.appgallery.common.media.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {
	
	/**
	 * byte[]转HEX字符串
	 * */
	public static String bytesToHexString(byte[] src){   
		StringBuilder stringBuilder = new StringBuilder();

		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF turns a negative byte into 0–255. Single-digit results get a
			// leading zero, so 0x0A becomes "0a", and every byte yields exactly two lowercase
			// characters.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * 将毫秒转换为  "[h:]mm:ss"
	 * @param duration
	 * @return String
	 */
	public static String durationToTime (long duration) {
		// Worked example: 3,725,000 ms gives hour 1, remainder 125,000 gives minute 2, remainder
		// 5,000 gives second 5, so the result is "1:02:05". Leftover milliseconds are dropped.
		int hour = (int) (duration/(3600 * 1000));

		long hourRest = duration%(3600 * 1000);
		int minute = (int) (hourRest/(60 * 1000));
        long minuteRest = hourRest%(60 * 1000);
        int second = (int) (minuteRest/(1000));

        String hourTime = "";
        // The hour part appears only when it is above zero and is not zero-padded, so 65,000 ms
        // gives "01:05".
        if (hour > 0) {
            hourTime = String.valueOf(hour);
        }

        String minuteTime = String.valueOf(minute);
        if (minute < 10) {
            minuteTime = "0" + minuteTime;
        }

		String secondTime = String.valueOf(second);
        if (second < 10) {
            secondTime = "0" + secondTime;
        }

        StringBuffer timeBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(hourTime)) {
            timeBuffer.append(hourTime);
            timeBuffer.append(":");
        }

        timeBuffer.append(minuteTime);
        timeBuffer.append(":");

		timeBuffer.append(secondTime);

		return timeBuffer.toString();
	}


	public static DisplayMetrics getDisplayMetrics (Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
		    Display display = windowManager.getDefaultDisplay();
		    if (display != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics gives the full display size, including areas taken by system
                // bars.
                display.getRealMetrics(metrics);
				return metrics;
			}
		}

		// Null when the window service or its default display is unavailable, so callers must
		// check.
		return null;
	}
}
