/*
 * Floating indicator shown during seek or brightness/volume gestures. It inflates two rounded
 * panels and starts GONE, so callers must make it visible themselves. seekType 0 selects the
 * position panel with a bar and text. Any other value selects the brightness/volume panel with a
 * circular bar, an icon and text. setSeekType should run first, because setProgress and
 * setTextView route by the stored type.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.IdRes3;
import unnamed.LayoutRes2;

/**
 * 亮度、音量、进度浮层icon
 *
 */
public final class CenterView extends LinearLayout {

    public VideoRoundCornerLayout brightnessVolumeLayout;

    public ImageView brightnessVolumeImage;

    public VideoCircleProgressBar brightnessVolumeProgress;

    public HwTextView brightnessVolumeText;

    public VideoRoundCornerLayout positionLayout;

    public HwTextView positionText;

    public HwProgressBar positionProgress;

    /**
     * Defaults to 0, so before setSeekType progress and text go to the position panel.
     */
    public int seekType;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CenterView(Context context) {
        super(context);
        initViews();
        setVisibility(View.GONE);
    }

    public final void initViews() {
        setGravity(Gravity.CENTER);
        // Without a Context no layout is inflated, the child fields stay null, and every setter
        // becomes a no-op.
        if (getContext() == null) {
            return;
        }
        View v = LayoutInflater.from(getContext()).inflate(LayoutRes2.wisevideo_center_window, this);
        positionLayout = v.findViewById(IdRes3.change_position_round);
        positionText = v.findViewById(IdRes3.change_position_text);
        positionProgress = v.findViewById(IdRes3.change_position_progress);
        brightnessVolumeLayout = v.findViewById(IdRes3.change_brightness_volume_round);
        brightnessVolumeImage = v.findViewById(IdRes3.change_brightness_volume_image);
        brightnessVolumeProgress = v.findViewById(IdRes3.change_brightness_volume_progress);
        brightnessVolumeText = v.findViewById(IdRes3.change_brightness_volume_text);
    }

    /**
     * 设置亮度、音量、进度浮层对应图标
     *
     * @param resId 资源id
     */
    public void setIcon(int resId) {
        // Applied whatever the seekType, since the only icon lives in the brightness/volume panel.
        if (null != brightnessVolumeImage) {
            brightnessVolumeImage.setImageResource(resId);
        }
    }

    /**
     * 设置亮度、音量浮层进度条
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        if (0 == seekType) {
            if (null != positionProgress) {
                positionProgress.setProgress(progress);
            }
        } else {
            if (null != brightnessVolumeProgress) {
                brightnessVolumeProgress.setProgress(progress);
            }
        }
    }

    /**
     * 设置当前浮层类型
     *
     * @param type 类型
     */
    public void setSeekType(int type) {
        // Stores the type and shows exactly one of the two panels, hiding the other.
        this.seekType = type;
        if (0 == seekType) {
            if (null != positionLayout) {
                positionLayout.setVisibility(VISIBLE);
            }
            if (null != brightnessVolumeLayout) {
                brightnessVolumeLayout.setVisibility(GONE);
            }
        } else {
            if (null != brightnessVolumeLayout) {
                brightnessVolumeLayout.setVisibility(VISIBLE);
            }
            if (null != positionLayout) {
                positionLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置浮层文本信息
     *
     * @param textView 浮层文本
     */
    public void setTextView(String textView) {
        if (0 == seekType) {
            if (null != positionText) {
                positionText.setText(textView);
            }
        } else {
            if (null != brightnessVolumeText) {
                brightnessVolumeText.setText(textView);
            }
        }
    }

}
