/*
 * Builds a dialog around a layout that an inner controller inflates, with button clicks routed
 * through a Handler. Builder creates the dialog and points the controller's two stored messages at
 * the dialog's ButtonHandler. buildDialog then attaches the controller's inflated view and the
 * cancel settings. A click sends a copy of one stored message: ButtonHandler dismisses the dialog
 * for what value 1 and forwards the DialogInterface button constants to a listener carried in the
 * message. While shown, the dialog listens for a local RECREATE_DIALOG broadcast that resets the
 * scroll area's size, and dismiss clears pending messages and unregisters that receiver.
 */
package com.huawei.commonui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import unnamed.AppLogger2;
import unnamed.CommonUtils;
import unnamed.DimenResourceIds;
import unnamed.IdResourceIds;
import unnamed.LayoutResourceIds;
import unnamed.LocalReceiverUtils;
import unnamed.StyleResourceIds;

public class CustomDialog extends Dialog {
    private static final String TAG = "CustomDialog";

    /**
     * The same action string is registered in show and matched in the receiver.
     */
    private static final String RECREATE_DIALOG = "RECREATE_DIALOG";

    public Context dialogContext;

    public DialogController controller;

    public Handler buttonHandler = null;

    /**
     * Lets dismiss unregister the receiver only after show has registered it, and only once even
     * if dismiss runs again.
     */
    public boolean receiverRegistered = false;

    /**
     * Active between show and dismiss. It ignores null intents and empty actions, and reacts only
     * to RECREATE_DIALOG.
     */
    public BroadcastReceiver customDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AppLogger2.error(TAG, "customDialogBroadcast onReceive action is empty");
                return;
            }
            if (RECREATE_DIALOG.equals(action)) {
                // Width fills the parent and height wraps content, then invalidate redraws the
                // scroll area. This relies on inflateContent having found the scroll view.
                ViewGroup.LayoutParams params = controller.scrollView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                controller.scrollView.setLayoutParams(params);
                controller.scrollView.invalidate();
            }
        }
    };

    /**
     * Uses the common_ui_customdialog style as the theme.
     */
    public CustomDialog(Context context) {
        this(context, StyleResourceIds.common_ui_customdialog);
    }

    /**
     * The controller inflates its layout right away, so all dialog views exist as soon as
     * construction ends.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        dialogContext = context;
        buttonHandler = new ButtonHandler(this);
        controller = new DialogController(context);
    }

    public DialogController getController() {
        return controller;
    }

    public void dismiss() {
        AppLogger2.info(TAG, "Enter dismiss");
        // removeCallbacksAndMessages(null) drops every queued button message, so a dismiss message
        // still in the queue does not call dismiss a second time.
        if (buttonHandler != null) {
            buttonHandler.removeCallbacksAndMessages(null);
        }
        if (receiverRegistered) {
            LocalReceiverUtils.unregisterReceiver3(customDialogReceiver);
            receiverRegistered = false;
        }
        super.dismiss();
    }

    /**
     * Resolves the string resource through the dialog's context and shows it in the title row.
     * Does nothing when that context is null.
     */
    public void setTitle(int titleId) {
        if (dialogContext != null) {
            String title = dialogContext.getString(titleId);
            controller.setTitleText(title);
        }
    }

    /**
     * Each show registers the receiver again and sets the flag that dismiss checks.
     */
    public void show() {
        super.show();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECREATE_DIALOG);
        LocalReceiverUtils.registerReceiver2(customDialogReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Collects cancel settings and produces a configured dialog; cancelable and
     * canceledOnTouchOutside start out true.
     */
    public static class Builder {
        public OnCancelListener cancelListener;

        public OnKeyListener keyListener;

        public boolean cancelable;

        public boolean canceledOnTouchOutside;

        public CustomDialog dialog;

        public DialogController controller;

        /**
         * With a null context nothing is created and dialog and controller stay null, so setView
         * and create need a non-null context. Both button messages target the same ButtonHandler.
         */
        public Builder(Context context) {
            if (context == null) {
                return;
            }
            cancelable = true;
            canceledOnTouchOutside = true;
            dialog = new CustomDialog(context);
            controller = dialog.getController();
            controller.setPositiveButtonHandler(dialog.buttonHandler);
            controller.setNegativeButtonHandler(dialog.buttonHandler);
        }

        public Builder setView(View view) {
            if (view != null) {
                controller.setCustomView(view);
            }
            return this;
        }

        /**
         * Attaches the controller's inflated view, then applies the cancel flags. cancelListener
         * and keyListener stay null unless assigned through the public fields.
         */
        public final CustomDialog buildDialog() {
            dialog.addContentView(controller.getContentView(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(controller.getContentView());
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public CustomDialog create() {
            return buildDialog();
        }
    }

    /**
     * Owns the inflated layout and the two template messages the buttons send. As an inner class
     * it reads the dialog's context and its controller field.
     */
    public class DialogController {
        public DisplayMetrics displayMetrics = new DisplayMetrics();

        /**
         * Chooses which template a click sends: true sends positiveMessage and false sends
         * negativeMessage.
         */
        public boolean dismissOnClick = true;

        /**
         * Clicks send copies made with Message.obtain, so each template can be reused for every
         * later click.
         */
        public Message positiveMessage;

        public Message negativeMessage;

        public TextView titleView;

        public RelativeLayout titleLayout;

        public View contentView;

        public RelativeLayout contentLayout;

        public ScrollView scrollView;

        public DialogController(Context context) {
            // The button click listener is created here and attached to the buttons once inflated
            View.OnClickListener buttonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops null views and clicks that CommonUtils.isInvalidClick rejects.
                    if (view == null || CommonUtils.isInvalidClick(view)) {
                        AppLogger2.error(TAG, "clickView is null or click is too fast");
                        return;
                    }
                    int buttonId = view.getId();
                    // Here controller is the enclosing dialog's field, which holds this controller
                    // by the time a click arrives. The positive button sets the flag false, so the
                    // copy of negativeMessage (what BUTTON1) is sent. The negative button sets it
                    // true, so the copy of positiveMessage (what 1) is sent and the dialog is
                    // dismissed. The neutral button keeps the last flag value, which starts as
                    // true.
                    if (buttonId == IdResourceIds.k1_dialog_btn_positive) {
                        controller.setDismissOnClick(false);
                    } else if (buttonId == IdResourceIds.k1_dialog_btn_negative) {
                        controller.setDismissOnClick(true);
                    }
                    if (dismissOnClick) {
                        Message.obtain(positiveMessage).sendToTarget();
                        AppLogger2.debug(TAG, "buttonHandler dismiss:true");
                    } else {
                        Message.obtain(negativeMessage).sendToTarget();
                        AppLogger2.debug(TAG, "buttonHandler dismiss:false");
                    }
                }
            };
            // Listeners are attached only when inflation produced a view. Without a
            // LayoutInflater, contentView stays null and the buttons get no listeners.
            inflateContent(context);
            if (contentView != null) {
                contentView.findViewById(IdResourceIds.k1_dialog_btn_positive).setOnClickListener(buttonClickListener);
                contentView.findViewById(IdResourceIds.k1_dialog_btn_negative).setOnClickListener(buttonClickListener);
                contentView.findViewById(IdResourceIds.k1_dialog_btn_neutral).setOnClickListener(buttonClickListener);
            }
        }

        public void setPositiveButtonHandler(Handler positiveButtonHandler) {
            if (positiveButtonHandler != null) {
                // what 1 makes ButtonHandler dismiss the dialog
                positiveMessage = positiveButtonHandler.obtainMessage(1);
            }
        }

        public final void setNegativeButtonHandler(Handler negativeButtonHandler) {
            if (negativeButtonHandler != null) {
                // BUTTON1 is a DialogInterface button constant inherited through Dialog.
                // ButtonHandler hands it to a listener in msg.obj instead of dismissing, and
                // obtainMessage(int) sets no obj.
                negativeMessage = negativeButtonHandler.obtainMessage(BUTTON1);
            }
        }

        /**
         * Inflates the dialog layout and caches the title, content and scroll views that other
         * methods use. Returns early, leaving those fields unset, on a null context or a missing
         * inflater.
         */
        public final void inflateContent(Context context) {
            if (context == null) {
                return;
            }
            Object object = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (!(object instanceof LayoutInflater)) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) object;
            contentView = inflater.inflate(LayoutResourceIds.k1_commonui_custom_dialog, null);
            titleLayout = (RelativeLayout) contentView.findViewById(IdResourceIds.k1_dialog_rlyt_title);
            LinearLayout buttonLayout =
                    (LinearLayout) contentView.findViewById(IdResourceIds.k1_dialog_llyt_btn_panel);
            scrollView = (ScrollView) contentView.findViewById(IdResourceIds.commui_dialog_scroll_content);
            contentLayout = (RelativeLayout) contentView.findViewById(IdResourceIds.k1_dialog_rlyt_content);
            LinearLayout messageLayout = (LinearLayout) contentView.findViewById(IdResourceIds.k1_dialog_llyt_message);
            titleView = (TextView) contentView.findViewById(IdResourceIds.k1_dialog_tv_title);
            ImageView titleIcon = (ImageView) contentView.findViewById(IdResourceIds.k1_dialog_iv_title);
            TextView messageView = (TextView) contentView.findViewById(IdResourceIds.k1_dialog_tv_message);
            View firstDivider = contentView.findViewById(IdResourceIds.k1_dialog_devider_1);
            View secondDivider = contentView.findViewById(IdResourceIds.k1_dialog_devider_second);
            Button positiveButton = (Button) contentView.findViewById(IdResourceIds.k1_dialog_btn_positive);
            Button negativeButton = (Button) contentView.findViewById(IdResourceIds.k1_dialog_btn_negative);
            Button neutralButton = (Button) contentView.findViewById(IdResourceIds.k1_dialog_btn_neutral);
            ListView selectListView = (ListView) contentView.findViewById(IdResourceIds.k1_dialog_lv_content);
            ProgressBar progressBar = (ProgressBar) contentView.findViewById(IdResourceIds.k1_dialog_pb_progressbar);
            // Display metrics are filled only for Activity contexts; otherwise they keep the
            // values of a fresh DisplayMetrics.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                android.view.WindowManager windowManager = activity.getWindowManager();
                android.view.Display display = windowManager.getDefaultDisplay();
                display.getMetrics(displayMetrics);
            }
        }

        /**
         * Needs a successful inflate, since it writes to titleLayout and titleView directly. It
         * makes both the title row and the text visible.
         */
        public void setTitleText(String text) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }

        /**
         * Removes earlier children, so the content area holds at most one custom view. Width is
         * the custom_dialog_min_width dimension cast to int (280.6 px becomes 280), and height
         * wraps content. A null view leaves the area visible and empty.
         */
        public void setCustomView(View view) {
            if (dialogContext == null) {
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            if (view != null) {
                float dimensionPixelSize = dialogContext.getResources().getDimension(
                        DimenResourceIds.custom_dialog_min_width);
                contentLayout.addView(view, new ViewGroup.LayoutParams((int) dimensionPixelSize,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public View getContentView() {
            return contentView;
        }

        public void setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the dialog
     * reachable.
     */
    public static final class ButtonHandler extends Handler {
        private final static String TAG = "CustomDialog";

        public WeakReference<CustomDialog> dialogRef;

        public ButtonHandler(CustomDialog customDialog) {
            dialogRef = new WeakReference<>(customDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The BUTTON constants are negative DialogInterface values, so they never collide with
            // what value 1. Any other what value is ignored.
            switch (msg.what) {
                case BUTTON3:
                case BUTTON2:
                case BUTTON1:
                    AppLogger2.debug(TAG, "buttonHandler positive or negative or neutral");
                    if (msg.obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) (msg.obj)).onClick(dialogRef.get(), msg.what);
                    }
                    break;
                case 1:
                    AppLogger2.debug(TAG, "buttonHandler dismiss");
                    // The dialog may already have been collected, in which case only a debug line
                    // is logged.
                    CustomDialog dialog = dialogRef.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    } else {
                        AppLogger2.debug(TAG, "buttonHandler dismiss,dialogInterface is null");
                    }
                    break;
            }
        }
    }
}
