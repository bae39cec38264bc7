/*
 * Wraps a platform AlertDialog in a retained DialogFragment whose title, message, button labels,
 * visibility, styles and listeners are set through public fields and setters before it is shown.
 * The newInstance factories store title, content and the cancelable flag in the arguments Bundle.
 * initDialogBuilder, called from onCreateDialog, reads them back over the fields and builds a
 * dialog with up to three buttons. Label and style overrides are applied in onStart, once the
 * buttons exist. Clicks, cancel and dismiss fan out to the registered listeners, and show,
 * saveShow, isShow and closeDialog find dialogs in the activity's FragmentManager by tag.
 */
package com.huawei.agconnect.ui.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.connect.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.ActivityUtil;
import unnamed.AppLogger2;
import unnamed.ButtonActionListener;
import unnamed.ButtonStyleUtil;
import unnamed.CutoutUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogCloseListener;

/**
 * 对android提供的info框（AlertDialog）进行封装，提供统一的接口供外部调用
 */
public class BaseAlertDialogEx extends DialogFragment {
    public static final String TAG = BaseAlertDialogEx.class.getSimpleName();

    /**
     * Title text; initDialogBuilder replaces it with the "tileContent" argument whenever arguments
     * exist, even when that entry is null.
     */
    public CharSequence tileContent;

    public CharSequence content;

    /**
     * Used as the neutral label when the dialog is built, whereas confirmBtnText and cancelBtnText
     * only replace the fixed resource labels in onStart, and only when they are non-empty.
     */
    public CharSequence neutralBtnText;

    public CharSequence confirmBtnText;

    public CharSequence cancelBtnText;

    public ButtonActionListener onclickListener;

    /**
     * Only View.VISIBLE is checked in initDialogBuilder, so INVISIBLE and GONE both leave the
     * button out of the builder entirely.
     */
    public int confirmBtnVisible = View.VISIBLE;

    public int cancelBtnVisible = View.VISIBLE;

    /**
     * The neutral button is left out unless setButtonVisible turns it on.
     */
    public int neutralBtnVisible = View.GONE;

    /**
     * Overwritten from the "cancelable" argument (default true) in initDialogBuilder, then passed
     * to setCancelable in onCreateDialog.
     */
    public boolean mIsCancelabel = true;

    public View contentView;

    /**
     * Keyed by DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL and applied in
     * onStart.
     */
    public Map<Integer, ButtonStyle> mButtonStyles = new HashMap<Integer, ButtonStyle>();

    public DialogClickListener2 dialogOnClickListener;

    public DialogCloseListener mCloseDlgListener = null;

    public OnCancelListener mCancelListener;

    public OnDismissListener mDismissListener = null;

    public OnKeyListener mOnKeyListener;

    /**
     * 创建对话框并展示
     *
     * @param context 上下文
     */
    public void show(Context context) {
        // Every dialog shown this way shares the class's simple name as its tag, so each one
        // replaces the previous one.
        show(context, BaseAlertDialogEx.class.getSimpleName());
    }

    /**
     * 展示对话框，提交时允许状态丢失
     *
     * @param context 上下文
     * @param tag 对话框的tag
     */
    public void saveShow(Context context, String tag) {
        // Only an Activity gives access to the platform FragmentManager, so any other context is
        // logged and ignored.
        if (context == null || !(context instanceof Activity)) {
            AppLogger2.error(TAG, "context instance type isn't Activity");
            return;
        }

        Activity activity = (Activity) context;
        if (ActivityUtil.isActivityFinished(activity)) {
            return;
        }
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
            ft.addToBackStack(null);
        } else {
            // commitAllowingStateLoss does not throw after the activity has saved its state, as a
            // normal commit would; a dialog committed then may not be restored.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public void addButtonStyle(int which, ButtonStyle style) {
        mButtonStyles.put(which, style);
    }

    /**
     * 展示对话框，替换同tag的对话框
     *
     * @param context 上下文
     * @param tag 对话框的tag
     */
    public void show(Context context, String tag) {
        // isAdded stops the same fragment instance from being added a second time.
        if (context == null || !(context instanceof Activity) || isAdded()) {
            AppLogger2.info(TAG,
                    "context instance type isn't FragmentActivity, instance:" + context + ",isAdded: " + isAdded());
            return;
        }
        Activity activity = (Activity) context;
        if (ActivityUtil.isActivityFinished(activity)) {
            return;
        }

        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        // The old fragment with this tag is removed in the same transaction that adds this one, so
        // only one dialog per tag remains.
        if (prev != null) {
            ft.remove(prev);
        }
        // transaction后，调用此方法，当back key时可以消掉dialog
        ft.addToBackStack(null);
        // DialogFragment.show commits normally, which throws IllegalStateException once the
        // activity state is saved; the dialog is then just not shown.
        try {
            show(ft, tag);
        } catch (IllegalStateException e) {
            AppLogger2.info(TAG, "show dialog IllegalStateException error");
        }
    }

    public void addCenterView(View view) {
        contentView = view;
    }

    /**
     * When a Bundle is set, its values take precedence over the fields. Example:
     * newInstance("Title", "", false) stores an empty content, which is passed as
     * setMessage(null), and cancelable false.
     */
    public AlertDialog.Builder initDialogBuilder(Context context) {
        Bundle bd = getArguments();
        if (bd != null) {
            tileContent = bd.getCharSequence("tileContent");
            content = bd.getCharSequence("content");
            mIsCancelabel = bd.getBoolean("cancelable", true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tileContent);
        if (TextUtils.isEmpty(content)) {
            builder.setMessage(null);
        } else {
            builder.setMessage(content);
        }
        if (confirmBtnVisible == View.VISIBLE) {
            // The positive and negative buttons start with fixed resource labels; onStart swaps in
            // confirmBtnText or cancelBtnText.
            builder.setPositiveButton(R.string.IDS_foundation_exit_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When ActivityUtil.isActivityFinished reports true for the host, the click
                    // does nothing: no callback runs and the dialog is not dismissed here.
                    if (ActivityUtil.isActivityFinished(getActivity())) {
                        return;
                    }
                    positiveButtonCallback(dialog);
                    // Dismissal comes after the callback, so listeners run while the dialog is
                    // still attached; allowing state loss lets a late click still close it.
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        AppLogger2.info(TAG, e.getMessage());
                    }
                }
            });
        }

        if (cancelBtnVisible == View.VISIBLE) {
            builder.setNegativeButton(R.string.IDS_foundation_exit_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityUtil.isActivityFinished(getActivity())) {
                        return;
                    }
                    negativeButtonCallback(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        AppLogger2.error(TAG, e.getMessage());
                    }
                }
            });
        }

        if (neutralBtnVisible == View.VISIBLE) {
            builder.setNeutralButton(neutralBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityUtil.isActivityFinished(getActivity())) {
                        return;
                    }
                    neutralButtonCallback(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        AppLogger2.error(TAG, e.getMessage());
                    }
                }
            });
        }

        // The same contentView object is reused on every build; onDestroyView detaches it so it
        // can be set again.
        if (contentView != null) {
            builder.setView(contentView);
        }

        return builder;
    }

    /**
     * Both listener kinds may be set; the ButtonActionListener always runs before the
     * DialogClickListener2, for all three buttons.
     */
    private void positiveButtonCallback(DialogInterface dialog) {
        if (onclickListener != null) {
            onclickListener.performConfirm();
        }
        if (dialogOnClickListener != null) {
            dialogOnClickListener.onClick(getActivity(), dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void negativeButtonCallback(DialogInterface dialog) {
        if (onclickListener != null) {
            onclickListener.performCancel();
        }
        if (dialogOnClickListener != null) {
            dialogOnClickListener.onClick(getActivity(), dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void neutralButtonCallback(DialogInterface dialog) {
        if (onclickListener != null) {
            onclickListener.performNeutral();
        }
        if (dialogOnClickListener != null) {
            dialogOnClickListener.onClick(getActivity(), dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCloseDlgListener != null) {
            mCloseDlgListener.onClose();
        }

        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }

        if (dialogOnClickListener != null) {
            dialogOnClickListener.onCancel(getActivity(), dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields that the Bundle does not hold, such as listeners and
        // contentView, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = initDialogBuilder(getActivity());
        Dialog dialog = builder.create();
        // Must come after initDialogBuilder, which is where mIsCancelabel is refreshed from the
        // arguments.
        setCancelable(mIsCancelabel);
        Window window = dialog.getWindow();
        // 根据设备添加刘海屏适配
        CutoutUtils.addHuaweiNotchFlag(window);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dismiss message is cleared so that destroying the view on
        // a configuration change does not fire onDismiss and remove the fragment.
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
        // A view can have only one parent, so contentView is detached here; otherwise
        // builder.setView in the next onCreateDialog would fail when the retained fragment
        // rebuilds its dialog.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The custom dismiss listener runs only after the framework dismissal succeeds; exceptions
        // from either are logged and swallowed.
        try {
            super.onDismiss(dialog);
            if (mDismissListener != null) {
                mDismissListener.onDismiss(dialog);
            }
        } catch (IllegalArgumentException e) {
            AppLogger2.error(TAG, "onDismiss IllegalArgumentException error");
        } catch (Exception e) {
            AppLogger2.error(TAG, "onDismiss Exception error");
        }
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and AlertDialog.getButton returns buttons only after
        // that, so label and style changes must follow this call.
        super.onStart();
        Dialog dialog = getDialog();
        ButtonStyleUtil.applyDialogStyle(dialog);
        if (null == dialog) {
            return;
        }
        // 刘海屏适配
        Window window = dialog.getWindow();
        CutoutUtils.addHuaweiNotchFlag(window);
        setButtonTextColor(dialog);
        addButtonStyle(dialog);

        if (mOnKeyListener != null) {
            // Set on each start, so a key listener assigned after the dialog was created still
            // takes effect.
            dialog.setOnKeyListener(mOnKeyListener);
        }
    }

    private void setButtonTextColor(Dialog dialog) {
        AlertDialog alert = null;
        if (null != dialog && dialog instanceof AlertDialog) {
            alert = (AlertDialog) dialog;
        }

        if (null == alert) {
            return;
        }

        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        // An empty or null text keeps the resource label; otherwise the text is set and also
        // passed to ButtonStyleUtil.setButtonText.
        if (positiveButton != null && !TextUtils.isEmpty(confirmBtnText)) {
            positiveButton.setText(confirmBtnText);
            ButtonStyleUtil.setButtonText(ApplicationWrapper.getInstance().getContext(), positiveButton,
                    confirmBtnText.toString());
        }

        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null && !TextUtils.isEmpty(cancelBtnText)) {
            negativeButton.setText(cancelBtnText);
            ButtonStyleUtil.setButtonText(ApplicationWrapper.getInstance().getContext(), negativeButton,
                    cancelBtnText.toString());
        }

        Button threeButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (threeButton != null && !TextUtils.isEmpty(neutralBtnText)) {
            threeButton.setText(neutralBtnText);
            ButtonStyleUtil.setButtonText(ApplicationWrapper.getInstance().getContext(), threeButton,
                    neutralBtnText.toString());
        }
    }

    private void addButtonStyle(Dialog dialog) {
        AlertDialog alert;
        // Each key goes straight to getButton, so a key that is not a button id, or a button that
        // was never added, is skipped.
        if (mButtonStyles.size() <= 0) {
            return;
        }

        alert = null;
        if (null != dialog) {
            if (dialog instanceof AlertDialog) {
                alert = (AlertDialog) dialog;
            }
        }

        if (null == alert) {
            return;
        }

        Set<Entry<Integer, ButtonStyle>> set = mButtonStyles.entrySet();
        for (Entry<Integer, ButtonStyle> entry : set) {
            int id = entry.getKey();

            ButtonStyle style = entry.getValue();
            if (style == null) {
                continue;
            }

            Button button = alert.getButton(id);
            if (null == button) {
                continue;
            }
            // Zero counts as unset; for example, textColor 0 with backgroundRes set changes only
            // the background.
            int color = style.getTextColor();
            if (0 != color) {
                button.setTextColor(color);
            }
            int resId = style.getBackgroundRes();
            if (0 != resId) {
                button.setBackgroundResource(resId);
            }
        }
    }

    public void setOnclickListener(ButtonActionListener buttonOnClickListener) {
        onclickListener = buttonOnClickListener;
    }

    /**
     * Any other which value is ignored, here and in setButtonVisible.
     */
    public void setButtonText(int which, CharSequence text) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirmBtnText = text;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            cancelBtnText = text;
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            neutralBtnText = text;
        }
    }

    public void setButtonVisible(int which, int visible) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirmBtnVisible = visible;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            cancelBtnVisible = visible;
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            neutralBtnVisible = visible;
        }
    }

    /**
     * Always builds a plain BaseAlertDialogEx, whatever T is.
     */
    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx newInstance(CharSequence tileContent,
            CharSequence content) {
        return newInstance(null, BaseAlertDialogEx.class, tileContent, content);
    }

    /**
     * 是否可取消对话框
     *
     * @param tileContent 标题
     * @param content 内容
     * @param cancelabel 是否可取消对话框
     * @return BaseAlertDialogEx
     */
    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx newInstance(CharSequence tileContent,
            CharSequence content, boolean cancelabel) {
        BaseAlertDialogEx baseAlertDialogEx = newInstance(null, BaseAlertDialogEx.class, tileContent, content);
        // The Bundle is null only when the reflective factory fell back to a bare instance;
        // cancelable then stays true.
        Bundle bd = baseAlertDialogEx.getArguments();
        if (bd != null) {
            bd.putBoolean("cancelable", cancelabel);
        }
        baseAlertDialogEx.setArguments(bd);
        return baseAlertDialogEx;
    }

    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx newInstance(Context context, Class<T> cls,
            CharSequence tileContent, CharSequence content) {
        BaseAlertDialogEx baseAlertDialogEx = null;
        try {
            // cls needs an accessible no-argument constructor; on failure a plain instance without
            // arguments is returned, so its title and content come from the fields.
            baseAlertDialogEx = cls.newInstance();
            Bundle bd = new Bundle();
            bd.putCharSequence("tileContent", tileContent);
            bd.putCharSequence("content", content);
            baseAlertDialogEx.setArguments(bd);
        } catch (Fragment.InstantiationException | java.lang.InstantiationException | IllegalAccessException e) {
            baseAlertDialogEx = new BaseAlertDialogEx();
        }
        return baseAlertDialogEx;
    }

    public void setDialogOnClickListener(DialogClickListener2 dialogListener) {
        this.dialogOnClickListener = dialogListener;
    }

    public void setOnKeyListenter(OnKeyListener onKeyListener) {
        this.mOnKeyListener = onKeyListener;
    }

    /**
     * Zero in either field means the button keeps its own value.
     */
    public static class ButtonStyle {
        public int textColor;

        public int backgroundRes;

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int color) {
            textColor = color;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public void setBackgroundRes(int resId) {
            backgroundRes = resId;
        }
    }

    /**
     * True when any fragment holds this tag, whatever its type and whether or not its dialog is
     * visible.
     */
    public static boolean isShow(Context context, String tag) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        return (prev != null);
    }

    public static void closeDialog(Context context, String tag) {
        try {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
                // Only fragments of this class are dismissed; state loss is allowed, and any
                // exception is logged instead of thrown.
                if ((prev != null) && (prev instanceof BaseAlertDialogEx)) {
                    ((BaseAlertDialogEx) prev).dismissAllowingStateLoss();
                }
            }
        } catch (IllegalStateException e) {
            AppLogger2.info(TAG, e.getMessage());
        } catch (Exception e) {
            AppLogger2.error(TAG, "BaseAlertDialogEx dismiss Exception");
        }
    }

    public void setCloseDlgListener(DialogCloseListener listener) {
        this.mCloseDlgListener = listener;
    }

    public void setCancelListener(OnCancelListener listener) {
        this.mCancelListener = listener;
    }

    public void setDismissDlgListener(OnDismissListener listener) {
        this.mDismissListener = listener;
    }
}
