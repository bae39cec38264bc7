/*
 * Shows an AlertDialog inside a retained DialogFragment. Its title and message come from the
 * arguments bundle, and its buttons, texts, styles, custom view and listeners come from fields set
 * before showing. createBuilder assembles the dialog in onCreateDialog, and onStart, which runs
 * once the dialog exists, replaces button texts and applies styles. Each button click goes through
 * a static invoke helper to a handle method that notifies the ButtonActionListener and then the
 * result listener; the fragment then dismisses itself allowing state loss. Static helpers show,
 * find and dismiss dialogs by fragment tag in the activity's fragment manager.
 */
package com.huawei.appgallery.foundation.ui.support.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtil;
import unnamed.ButtonActionListener;
import unnamed.ButtonStyleUtil;
import unnamed.CutoutUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogCloseListener;
import unnamed.Logger2;
import unnamed.StringIds;

/**
 * 基于系统AlertDialog限制改进
 *
 * 1、通过标签来唯一确定，是否展示弹窗
 */
public class BaseAlertDialogEx extends DialogFragment {
    /**
     * Static entry points used by the button click listeners; each calls the matching handle
     * method on the given dialog.
     */
    public static void invokeConfirm(BaseAlertDialogEx dialog, DialogInterface dialogInterface) {
        dialog.handleConfirm(dialogInterface);
    }

    public static void invokeCancel(BaseAlertDialogEx dialog, DialogInterface dialogInterface) {
        dialog.handleCancel(dialogInterface);
    }

    public static void invokeNeutral(BaseAlertDialogEx dialog, DialogInterface dialogInterface) {
        dialog.handleNeutral(dialogInterface);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Listeners run in this order on cancel: close callback, cancel listener, then result
        // listener with the current activity, and only then the superclass handling.
        DialogCloseListener listener = cancelCallback;
        if (listener != null) {
            listener.onDialogClose();
        }
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        if (resultListener != null) {
            resultListener.onCancel(getActivity(), dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as listeners and button states across
        // configuration changes, which the saved Bundle does not carry.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the layout id and button texts are restored here; title and message are read again
        // from the arguments bundle in createBuilder.
        if (null != savedInstanceState) {
            layoutId = savedInstanceState.getInt("centerview_layoutid");
            confirmText = savedInstanceState.getCharSequence("confirm_btn_text");
            cancelText = savedInstanceState.getCharSequence("cancel_btn_text");
            neutralText = savedInstanceState.getCharSequence("neutral_btn_text");
        }
        Dialog dialog = createBuilder(getActivity()).create();
        CutoutUtils.addHuaweiNotchFlag(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message keeps the retained fragment from being dismissed when its
        // dialog is torn down during a configuration change.
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
        // A view given through setCustomView is reused by the next createBuilder, so it is
        // detached from its old parent here; adding a view that still has a parent throws.
        if (null != customView) {
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (null != parent) {
                parent.removeView(customView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An exception from the superclass or from the listener is logged and not rethrown.
        try {
            super.onDismiss(dialog);
            if (null != dismissListener) {
                dismissListener.onDismiss(dialog);
            }
        } catch (Exception e) {
            Logger2.logMessage("BaseAlertDialogEx", "onDismiss error: " + e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreateDialog.
        outState.putInt("centerview_layoutid", layoutId);
        outState.putCharSequence("confirm_btn_text", confirmText);
        outState.putCharSequence("cancel_btn_text", cancelText);
        outState.putCharSequence("neutral_btn_text", neutralText);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The cancelable flag is handed to the style helper before it styles the dialog.
        ButtonStyleUtil.setCancelable(cancelable);
        ButtonStyleUtil.applyStyle(dialog);
        CutoutUtils.addHuaweiNotchFlag(dialog == null ? null : dialog.getWindow());
        // Buttons exist only once super.onStart has shown the dialog, so texts and styles are
        // applied after that call.
        applyButtonTexts(dialog);
        applyButtonStyles(dialog);
        // Set on each start; a null listener leaves any listener set earlier in place.
        if (dialog != null && this.keyListener != null) {
            dialog.setOnKeyListener(this.keyListener);
        }
    }

    /**
     * 创建一个DialogFragment
     *
     * @param title   对话框标题
     * @param content 对话框内容
     * @return DialogFragment
     */
    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx createDialog(CharSequence title,
                                                                               CharSequence content) {
        // Creates a plain BaseAlertDialogEx that carries the title and content in its arguments.
        return newDialog(null, BaseAlertDialogEx.class, title, content);
    }

    /**
     * 根据Tag标签来确定是否销毁弹窗
     *
     * @param context 上下文
     * @param tag     标签
     */
    public static void dismissByTag(Context context, String tag) {
        try {
            // Any exception during lookup or dismissal is logged. A fragment under the tag that is
            // not a BaseAlertDialogEx is left alone.
            Activity activity = ActivityUtil.getActivity(context);
            if (activity == null) {
                return;
            }
            FragmentManager manager = activity.getFragmentManager();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment instanceof BaseAlertDialogEx) {
                BaseAlertDialogEx dialogFragment = (BaseAlertDialogEx) fragment;
                try {
                    dialogFragment.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    Logger2.logMessage("BaseAlertDialogEx", e.toString());
                }
            }
        } catch (Exception e) {
            Logger2.logException("BaseAlertDialogEx", "BaseAlertDialogEx dismiss Exception:", e);
        }
    }

    /**
     * 根据标签Tag，判断是否存在弹窗
     *
     * @param context 上下文
     * @param tag     标签
     * @return 存在结果
     */
    public static boolean hasFragmentWithTag(Context context, String tag) {
        boolean exist;
        // Unlike dismissByTag, a fragment of any type under the tag counts, and a context without
        // an activity yields false.
        Activity activity = ActivityUtil.getActivity(context);
        if (null == activity) {
            exist = false;
        } else {
            FragmentManager manager = activity.getFragmentManager();
            exist = manager.findFragmentByTag(tag) != null;
        }
        return exist;
    }

    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx newDialog(Context context, Class<T> classType,
            CharSequence title, CharSequence content) {
        T instance;
        try {
            // Needs a public no-argument constructor. If reflection fails, the fallback instance
            // has no arguments, so its dialog shows no title or message from this call.
            instance = classType.newInstance();
            Bundle tilebundle = new Bundle();
            tilebundle.putCharSequence("tileContent", title);
            tilebundle.putCharSequence("content", content);
            instance.setArguments(tilebundle);
        } catch (Fragment.InstantiationException | java.lang.InstantiationException | IllegalAccessException e) {
            instance = (T) new BaseAlertDialogEx();
        }
        return instance;
    }

    /**
     * 以类名为标签展示弹窗
     * @param context 上下文
     */
    public void showDialog(Context context) {
        // The tag is always the base class's simple name, even for subclasses, so all dialogs
        // shown this way share one tag.
        showByTag(context, BaseAlertDialogEx.class.getSimpleName());
    }

    public final void handleConfirm(DialogInterface dialogInterface) {
        // The button callback runs before the result listener, which gets the activity and
        // BUTTON_POSITIVE.
        if (null != callback) {
            callback.performConfirm();
        }
        if (null != resultListener) {
            resultListener.onClick(getActivity(), dialogInterface, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * 创建builder
     * @param context 上下文
     * @return Builder
     */
    public AlertDialog.Builder createBuilder(Context context) {
        // Without arguments, the fields keep whatever title and message they already held.
        Bundle tilebundle = getArguments();
        if (tilebundle != null) {
            title = tilebundle.getCharSequence("tileContent");
            message = tilebundle.getCharSequence("content");
        }
        AlertDialog.Builder builder = ButtonStyleUtil.newBuilder(context);
        builder.setTitle(title);
        // An empty string is handled the same as no message.
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(null);
        } else {
            builder.setMessage(message);
        }
        // A button is added only when its state equals BUTTONSTATE_VISIBLE (0). Any other value,
        // such as the neutral button's default of 8, leaves it out.
        if (positiveButtonState == BUTTONSTATE_VISIBLE) {
            // Default label; applyButtonTexts replaces it in onStart when confirmText is
            // non-empty.
            builder.setPositiveButton(StringIds.exit_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Once the activity is finishing, a click neither notifies listeners nor
                    // dismisses.
                    if (ActivityUtil.isActivityFinished(BaseAlertDialogEx.this.getActivity())) {
                        return;
                    }
                    invokeConfirm(BaseAlertDialogEx.this, dialogInterface);
                    try {
                        // Dismissal tolerates saved instance state; any remaining
                        // IllegalStateException is logged.
                        BaseAlertDialogEx.this.dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.logMessage("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }
        if (negativeButtonState == BUTTONSTATE_VISIBLE) {
            builder.setNegativeButton(StringIds.exit_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (ActivityUtil.isActivityFinished(BaseAlertDialogEx.this.getActivity())) {
                        return;
                    }
                    invokeCancel(BaseAlertDialogEx.this, dialogInterface);
                    try {
                        BaseAlertDialogEx.this.dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.logMessage("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }
        if (neutralButtonState == BUTTONSTATE_VISIBLE) {
            // Unlike the other two buttons, this one starts out with neutralText as its label,
            // which may be null.
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (ActivityUtil.isActivityFinished(BaseAlertDialogEx.this.getActivity())) {
                        return;
                    }
                    invokeNeutral(BaseAlertDialogEx.this, dialogInterface);
                    try {
                        BaseAlertDialogEx.this.dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.logMessage("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }
        // When layoutId is non-zero, inflation replaces any view given through setCustomView.
        inflateCustomView(context);
        if (customView != null) {
            builder.setView(customView);
        }
        return builder;
    }

    public void setCancelableFlag(boolean state) {
        cancelable = state;
    }

    /**
     * 开始展示
     * @param context 上下文
     * @param flag 标签
     */
    public void showByTag(Context context, String flag) {
        Activity activity = ActivityUtil.getActivity(context);
        // isAdded is checked so an instance already shown is not added twice, and a finishing
        // activity gets no dialog; the log text names FragmentActivity in either logged case.
        if (activity == null || isAdded()) {
            Logger2.logMessage("BaseAlertDialogEx",
                    "context instance type isn't FragmentActivity, instance:" + context + ",isAdded: " + isAdded());
        } else if (ActivityUtil.isActivityFinished(activity)) {
        } else {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            Fragment prev = activity.getFragmentManager().findFragmentByTag(flag);
            // A fragment under the same tag is removed only when it is no longer added; one still
            // attached stays.
            if (prev != null && !prev.isAdded()) {
                ft.remove(prev);
            }
            // Pushed on the back stack without a name, so Back pops this transaction.
            ft.addToBackStack(null);
            try {
                // show commits the transaction; an IllegalStateException, as after state has been
                // saved, is logged.
                show(ft, flag);
            } catch (IllegalStateException e) {
                Logger2.logMessage("BaseAlertDialogEx", "show dialog error " + e.toString());
            }
        }
    }

    public final void inflateCustomView(Context context) {
        if (layoutId != 0) {
            // Inflated without a parent, so layout params on the XML root are not applied.
            customView = LayoutInflater.from(context).inflate(layoutId, null);
            if (customView != null) {
                Activity toActivity = ActivityUtil.getActivity(context);
                if (toActivity != null) {
                    // Sets horizontal padding only; without an activity, the layout keeps its own
                    // padding.
                    int padding = ButtonStyleUtil.getHorizontalPadding(toActivity);
                    customView.setPadding(padding, 0, padding, 0);
                }
            }
        }
    }

    public final void handleNeutral(DialogInterface dialogInterface) {
        if (null != callback) {
            callback.performNeutral();
        }
        if (null != resultListener) {
            resultListener.onClick(getActivity(), dialogInterface, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    public final void applyButtonTexts(Dialog dialog) {
        // A null dialog or one that is not an AlertDialog is ignored.
        AlertDialog dlg = (dialog != null && dialog instanceof AlertDialog) ? (AlertDialog) dialog : null;
        if (dlg == null) {
            return;
        }
        Button okButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        if (okButton != null) {
            // A null or empty text keeps the label from createBuilder, e.g. the exit_confirm
            // string for the positive button.
            if (!TextUtils.isEmpty(confirmText)) {
                okButton.setText(confirmText);
            }
            // Each present button is adjusted with its final text, using the application context.
            ButtonStyleUtil.adjustButton(ApplicationWrapper.getInstance().getContext(),
                    okButton, okButton.getText().toString());
        }
        Button cancelButton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancelButton != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            ButtonStyleUtil.adjustButton(ApplicationWrapper.getInstance().getContext(),
                    cancelButton, cancelButton.getText().toString());
        }
        Button neutralButton = dlg.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
            }
            ButtonStyleUtil.adjustButton(ApplicationWrapper.getInstance().getContext(),
                    neutralButton, neutralButton.getText().toString());
        }
    }

    public final void handleCancel(DialogInterface dialogInterface) {
        if (null != callback) {
            callback.performCancel();
        }
        if (null != resultListener) {
            resultListener.onClick(getActivity(), dialogInterface, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public final void applyButtonStyles(Dialog dialog) {
        // With no styles, the dialog is not inspected at all.
        if ((buttonStyles.size() <= 0)) {
            return;
        }
        AlertDialog dlg = (dialog != null && dialog instanceof AlertDialog) ? (AlertDialog) dialog : null;
        if (dlg == null) {
            return;
        }
        // Keys are button ids such as BUTTON_POSITIVE, so each button has at most one style and
        // the order of the loop has no effect.
        for (Map.Entry<Integer, ButtonStyle> entry: buttonStyles.entrySet()) {
            int buttonId = entry.getKey();
            ButtonStyle style = entry.getValue();
            if (style != null) {
                Button button = dlg.getButton(buttonId);
                if (button != null) {
                    // Zero means leave unchanged, so a color value of 0 (fully transparent) cannot
                    // be set this way.
                    if (style.getTextColor() != 0) {
                        button.setTextColor(style.getTextColor());
                    }
                    if (style.getBackgroundRes() != 0) {
                        button.setBackgroundResource(style.getBackgroundRes());
                    }
                }
            }
        }
    }

    /**
     * 为包含在对话框中的自定义视图设置指定的视图
     * @param view 视图
     */
    public void setCustomView(View view) {
        customView = view;
    }

    /**
     * 设置固定按钮文本
     * @param button 按钮类型
     * @param text 文本
     */
    public void setButtonText(int button, CharSequence text) {
        // Ids other than the three DialogInterface button constants are ignored.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            confirmText = text;
        } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            cancelText = text;
        } else if (button == DialogInterface.BUTTON_NEUTRAL) {
            neutralText = text;
        }
    }

    /**
     * 设置按钮状态
     * @param button 按钮类型
     * @param state 状态
     */
    public void setButtonState(int button, int state) {
        // States are read in createBuilder, so they take effect only if set before the dialog is
        // created.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            positiveButtonState = state;
        } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            negativeButtonState = state;
        } else if (button == DialogInterface.BUTTON_NEUTRAL) {
            neutralButtonState = state;
        }
    }

    /**
     * 设置弹窗消失回调
     * @param dismissListener 回调
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置按钮回调
     * @param callback 按钮回调
     */
    public void setCallback(ButtonActionListener callback) {
        this.callback = callback;
    }

    /**
     * 设置取消回调
     * @param cancelListener 回调
     */
    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置按键监听器
     * @param listener 监听器
     */
    public void setKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * 设置按钮样式
     * @param buttonId 类型
     * @param style 样式
     */
    public void setButtonStyle(int buttonId, ButtonStyle style) {
        // A later call for the same id replaces the earlier style. A null style is stored but
        // skipped in applyButtonStyles.
        this.buttonStyles.put(buttonId, style);
    }

    // Short forms of createDialog, showDialog, setButtonText and setCallback as callers use them.
    public static BaseAlertDialogEx a(CharSequence title, CharSequence content) { return createDialog(title, content); }
    public void c(Context context) { showDialog(context); }
    public void a(int button, CharSequence text) { setButtonText(button, text); }
    public void a(ButtonActionListener callback) { setCallback(callback); }

    /**
     * A zero in either field means that property is not applied to the button.
     */
    public static class ButtonStyle {
        public int textColor;
        public int backgroundRes;

        public int getTextColor() {
            return textColor;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }
    }

    /**
     * These equal the values of View.VISIBLE and View.GONE.
     */
    private static final int BUTTONSTATE_VISIBLE = 0;
    private static final int BUTTONSTATE_INVISIBLE = 8;
    public CharSequence title;
    public CharSequence message;
    public CharSequence confirmText;
    public CharSequence cancelText;
    public CharSequence neutralText;
    public View customView;
    public ButtonActionListener callback;
    public DialogClickListener2 resultListener;
    public int positiveButtonState = BUTTONSTATE_VISIBLE;
    public int negativeButtonState = BUTTONSTATE_VISIBLE;
    /**
     * The neutral button stays hidden unless made visible with setButtonState.
     */
    public int neutralButtonState = BUTTONSTATE_INVISIBLE;
    public Map<Integer, ButtonStyle> buttonStyles = new HashMap<>();
    /**
     * Called first in onCancel, before the other cancel listeners.
     */
    public DialogCloseListener cancelCallback = null;
    public DialogInterface.OnDismissListener dismissListener = null;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    /**
     * Used only in onStart, where it is handed to ButtonStyleUtil.
     */
    public boolean cancelable = true;
    /**
     * Zero means no layout to inflate. The value is kept across recreation through the saved
     * state.
     */
    public int layoutId = 0;
}
