/*
 * Builds and shows a prompt before video plays on mobile data or a Wi-Fi hotspot, with a checkbox
 * to turn on auto-play. setupDialog fills in the tip and checkbox text, the negative cancel and
 * positive continue buttons, a back-key handler and the shared dismiss listener. Two static flags
 * are shared by all instances: isDialogShowing stops a second show while one is open, and
 * isAutoPlayEnabled records a continue choice. The Callback2 set through setCallback hears
 * onContinue or onCancel.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx;

import unnamed.AutoPlaySwitch;
import unnamed.AutoPlayUtils;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.HotspotUtils;
import unnamed.IdRes3;
import unnamed.LayoutRes2;
import unnamed.ResourceStrings;
import unnamed.VideoLogger;
import unnamed.eg1;
import unnamed.ne1;

/**
 * 网络变化通知弹窗
 *
 */
public final class VideoNetChangeDialog {
    private static final String TAG = "VideoNetChangeDialog";

    private static final String TAB = "eduvideonetdialog";

    /**
     * Set true on confirm and kept only if AutoPlayUtils.isContinuePlayRetained() is true after
     * the callback. Set false on cancel.
     */
    public static boolean isAutoPlayEnabled = false;

    /**
     * Set by showDialog, cleared by either button and by DismissListener.
     */
    public static boolean isDialogShowing = false;

    public static final Companion Companion = new Companion();

    public VideoBaseAlertDialogEx dialog;

    public View contentView;

    public TextView tipsText;

    public CheckBox autoPlayCheckBox;

    public Context context;

    /**
     * Unformatted checkbox text, kept so setNetworkName can rebuild checkBoxText later.
     */
    public String wifiCheckText;

    /**
     * Unformatted tip text, chosen by hotspot state and kept for setNetworkName.
     */
    public String mobileTipText;

    public String checkBoxText;

    public String tipText;

    /**
     * May stay null; every call to it is null-checked.
     */
    public Callback2 callback;

    public String networkName;

    public VideoNetChangeDialog() {
    }

    /**
     * <br>构造方法</br>
     *
     * @param context 上下文
     */
    public VideoNetChangeDialog(Context context) {
        this();
        this.context = context;
        setupDialog();
    }

    /**
     * <br>构造方法</br>
     *
     * @param context 上下文
     * @param networkName  Wi-Fi热点或Wi-Fi网络名称
     */
    public VideoNetChangeDialog(Context context, String networkName) {
        this();
        this.context = context;
        // At this point the templates and views are still null, so setNetworkName only stores the
        // name, and setupDialog then applies it to both texts.
        setNetworkName(networkName);
        setupDialog();
    }

    /**
     * 自动播放监听器
     *
     */
    public interface Callback2 {
        /**
         * 继续播放
         */
        void onContinue();

        /**
         * 取消播放
         */
        void onCancel();
    }

    /**
     * After setupDialog, rebuilds both texts from the stored templates with eg1.a and pushes them
     * to the views. A null name leaves the current texts as they are.
     */
    public void setNetworkName(String networkName) {
        this.networkName = networkName;
        if (this.networkName == null) {
            return;
        }
        this.checkBoxText = this.networkName != null && this.wifiCheckText != null ?
                eg1.a(this.wifiCheckText, "Wi-Fi", this.networkName, false, 4, (Object) null) : null;
        if (this.autoPlayCheckBox != null) {
            this.autoPlayCheckBox.setText(this.checkBoxText);
        }
        this.tipText = this.networkName != null && this.mobileTipText != null ?
                eg1.a(this.mobileTipText, "Wi-Fi", this.networkName, false, 4, (Object) null) : null;
        if (this.tipsText != null) {
            this.tipsText.setText(this.tipText);
        }
    }

    public void setupDialog() {
        // The dialog is created with an empty title and message; all content comes from the custom
        // view.
        dialog = VideoBaseAlertDialogEx.Companion.createInstance(context, VideoBaseAlertDialogEx.class, "", "");
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.wisevideo_net_dialog, null);
        tipsText = contentView == null ? null : contentView.findViewById(IdRes3.video_network_tips);
        autoPlayCheckBox = contentView == null ? null : contentView.findViewById(IdRes3.check_box);
        wifiCheckText = context == null ? null : context.getString(ResourceStrings.video_open_auto_play_check_box_text);
        checkBoxText = wifiCheckText;
        if (networkName != null) {
            checkBoxText = wifiCheckText != null ?
                    eg1.a(wifiCheckText, "Wi-Fi", networkName != null ? networkName : "", false, 4, (Object) null) : null;
        }
        if (autoPlayCheckBox != null) {
            autoPlayCheckBox.setText(checkBoxText);
        }
        // The hotspot check picks which tip template is shown.
        if (HotspotUtils.INSTANCE.isWifiHotspot(context)) {
            mobileTipText = context == null ? null : context.getString(ResourceStrings.video_using_wifi_hotspot_network);
        } else {
            mobileTipText = context == null ? null : context.getString(ResourceStrings.video_using_mobile_network_text);
        }
        tipText = mobileTipText;
        if (networkName != null) {
            tipText = mobileTipText != null ? eg1.a(mobileTipText, "Wi-Fi", networkName != null ? networkName : "", false, 4, null) : null;
        }
        if (tipsText != null) {
            tipsText.setText(tipText);
        }
        // Padding and the custom view are applied only when both the content view and the Context
        // exist. The bottom padding is 0.
        if (this.contentView != null) {
            Context context = this.context;
            if (context != null) {
                int padding = DialogHelper.INSTANCE.getDialogPadding(context);
                View view = this.contentView;
                if (view != null) {
                    view.setPadding(padding, padding, padding, 0);
                }
                VideoBaseAlertDialogEx videoBaseAlertDialogEx = this.dialog;
                if (videoBaseAlertDialogEx != null) {
                    videoBaseAlertDialogEx.setCustomView(this.contentView);
                }
            }
        }
        Context context2 = this.context;
        if (context2 != null) {
            String it = context2.getString(ResourceStrings.video_exit_cancel);
            if (it != null) {
                VideoBaseAlertDialogEx videoBaseAlertDialogEx2 = this.dialog;
                if (videoBaseAlertDialogEx2 != null) {
                    // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and
                    // BUTTON_POSITIVE.
                    videoBaseAlertDialogEx2.setButtonText(-2, it);
                }
            }
        }
        Context context3 = this.context;
        if (context3 != null) {
            String it2 =  context3.getString(ResourceStrings.video_continue_playing);
            if (it2 != null) {
                VideoBaseAlertDialogEx videoBaseAlertDialogEx3 = this.dialog;
                if (videoBaseAlertDialogEx3 != null) {
                    videoBaseAlertDialogEx3.setButtonText(-1, it2);
                }
            }
        }
        VideoBaseAlertDialogEx videoBaseAlertDialogEx4 = this.dialog;
        if (videoBaseAlertDialogEx4 != null) {
            videoBaseAlertDialogEx4.setKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                    // Back dismisses, reports cancel, and consumes the key. isDialogShowing is
                    // then cleared by DismissListener.
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    // Dismisses by the same "eduvideonetdialog" tag that showDialog passes as TAB.
                    VideoBaseAlertDialogEx.Companion.dismissDialog(VideoNetChangeDialog.this.context, "eduvideonetdialog");
                    VideoLogger.INSTANCE.i(TAG, "OnKeyDown callBack onCancel");
                        if(callback != null) {
                        callback.onCancel();
                    }
                    return true;
                }
            });
        }
        VideoBaseAlertDialogEx videoBaseAlertDialogEx5 = this.dialog;
        if (videoBaseAlertDialogEx5 != null) {
            videoBaseAlertDialogEx5.setDismissListener(DismissListener.INSTANCE);
        }
        VideoBaseAlertDialogEx videoBaseAlertDialogEx6 = this.dialog;
        if (videoBaseAlertDialogEx6 == null) {
            return;
        }
        videoBaseAlertDialogEx6.setButtonListener(new DialogCallback() {
            /**
             * 点击确定按钮
             */
            @Override
            public void performConfirm() {
                isAutoPlayEnabled = true;
                isDialogShowing = false;
                // A ticked checkbox stores setting 0, after which Companion.isWifiNetwork returns
                // false.
                if (autoPlayCheckBox != null && autoPlayCheckBox.isChecked()) {
                    AutoPlaySwitch.INSTANCE.setAutoPlaySetting(VideoNetChangeDialog.this.context, 0);
                }
                VideoLogger.INSTANCE.i(TAG, "callBack continuePlaying");
                if (callback != null) {
                    callback.onContinue();
                }
                // The flag is true while onContinue runs and is cleared afterwards unless
                // continue-play is retained.
                if (!AutoPlayUtils.isContinuePlayRetained()) {
                    isAutoPlayEnabled = false;
                }
            }

            /**
             * 点击取消按钮
             */
            @Override
            public void performCancel() {
                isAutoPlayEnabled = false;
                isDialogShowing = false;
                if (callback != null) {
                    callback.onCancel();
                }
                VideoLogger.INSTANCE.i(TAG, "VideoNetChangeDialog cancel to play");
            }

            /**
             * 点击中间按钮
             */
            @Override
            public void performNeutral() {
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // No-op when the dialog was not built or one is already marked showing. The flag is set
        // only when ne1.a on showDialog's result and true returns true.
        if (dialog != null) {
            if (isDialogShowing) {
                VideoLogger.INSTANCE.i(TAG, "dialog is showing");
                return;
            }
            VideoLogger.INSTANCE.i(TAG, "dialog show");
            if (ne1.a(dialog == null ? null : dialog.showDialog(context, TAB), true)) {
                isDialogShowing = true;
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 是否开启自动播放
         *
         * @return boolean
         */
        public boolean isAutoPlayEnabled() {
            return isAutoPlayEnabled;
        }

        public void setAutoPlayEnabled(boolean autoPlayEnabled) {
            VideoNetChangeDialog.isAutoPlayEnabled = autoPlayEnabled;
        }

        public void setDialogShowing(boolean dialogShowing) {
            VideoNetChangeDialog.isDialogShowing = dialogShowing;
        }

        public boolean isShowing() {
            return isDialogShowing;
        }

        /**
         * 是否Wi-Fi
         *
         * @return boolean
         */
        public boolean isWifiNetwork(Context context) {
            // Returns true for any stored auto-play setting other than 0, the value the confirm
            // button writes when the checkbox is ticked.
            return AutoPlaySwitch.INSTANCE.getAutoPlaySetting(context) != 0;
        }
    }
}
