/*
 * Shows a shortcut confirmation dialog and reports the user's choices to a
 * ShortcutConfirmListener: the positive button calls onHide, the negative button may record a "do
 * not remind" choice and then calls onShow, showing the dialog calls onReset, and dismissal calls
 * onDismiss. Texts, theme and layout come from an AppInfoProvider resolved from the fragment
 * arguments in onCreateDialog. The fragment is retained across configuration changes. The listener
 * survives a recreated instance by being parked in a static weak slot under a random key stored in
 * the saved state, then taken back in onCreateDialog.
 */
package com.huawei.appgallery.shortcutmanager.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import unnamed.AppInfoProvider;
import unnamed.FragmentArgsResolver;
import unnamed.RemindStore;
import unnamed.RouteAnnotation;
import unnamed.ShortcutConfirmApi;
import unnamed.ShortcutConfirmListener;
import unnamed.ShortcutIds;
import unnamed.ShortcutLayouts;
import unnamed.ShortcutService;
import unnamed.ShortcutStrings;
import unnamed.StringUtils;

/**
 * A fragment to display a dialog UI to create a shortcut.
 */
@RouteAnnotation(alias = "ShortcutConfirm", protocol = ShortcutService.class)
public class ShortcutConfirm extends DialogFragment implements ShortcutConfirmApi {

    /**
     * One process-wide slot: each saveListener call replaces whatever an earlier save from any
     * instance left here.
     */
    public static String sListenerKey;
    /**
     * Held weakly, so the slot never keeps the listener alive; restoreListener clears it after one
     * successful read.
     */
    public static WeakReference<ShortcutConfirmListener> sListenerRef;
    public AppInfoProvider mParams;
    public ShortcutConfirmListener mListener;
    public TextView contentView;
    public CheckBox mNotRemindCheckBox;

    public static ShortcutConfirmListener getListener(ShortcutConfirm shortcutConfirm) {
        return shortcutConfirm.mListener;
    }

    /**
     * A non-negative getVersionCode value is used directly as the dialog theme resource. Otherwise
     * the style is looked up by name, and getIdentifier yields 0 when no such style exists.
     */
    public int getThemeId() {
        if (mParams.getVersionCode() >= 0) {
            return mParams.getVersionCode();
        }
        return getActivity().getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null);
    }

    /**
     * Uses the getSignature value when it is non-empty, else the default exit string. When
     * isDebuggable is set, the text goes through StringUtils.wrapForDisplay; the positive text
     * below follows the same rule with getDeviceId.
     */
    public String getNegativeButtonText() {
        String text;
        if (!TextUtils.isEmpty(mParams.getSignature())) {
            text = mParams.getSignature();
        } else {
            text = getActivity().getString(ShortcutStrings.c_shortcut_btn_exit);
        }
        if (mParams.isDebuggable()) {
            text = StringUtils.wrapForDisplay(text);
        }
        return text;
    }

    public String getPositiveButtonText() {
        String text;
        if (!TextUtils.isEmpty(mParams.getDeviceId())) {
            text = mParams.getDeviceId();
        } else {
            text = getActivity().getString(ShortcutStrings.c_shortcut_btn_add);
        }
        if (mParams.isDebuggable()) {
            text = StringUtils.wrapForDisplay(text);
        }
        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object, with mParams and mListener, alive across configuration changes, which
        // is why onDestroyView must stop the dialog's dismiss message.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mParams = (AppInfoProvider) FragmentArgsResolver.forFragment(this).resolve();
        if (savedInstanceState != null) {
            // Only on a recreated instance: mListener becomes whatever restoreListener returns,
            // which is null unless this key matches the last save.
            mListener = restoreListener(savedInstanceState.getString("state.appgallery.shortcutmanager.STATE_KEY_LISTENER"));
        }
        return createDialog();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // With a retained instance the dialog is torn down on a configuration change; clearing its
        // dismiss message keeps that teardown from reaching onDismiss and firing the listener's
        // onDismiss as if the user had closed it.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A new key per save, so an older saved bundle no longer matches the slot.
        String key = UUID.randomUUID().toString();
        outState.putString("state.appgallery.shortcutmanager.STATE_KEY_LISTENER", key);
        saveListener(key, mListener);
    }

    /**
     * 创建弹框
     *
     * @return 弹框Dialog
     */
    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getThemeId());
        builder.setPositiveButton(getPositiveButtonText(), new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getListener(ShortcutConfirm.this) != null) {
                    getListener(ShortcutConfirm.this).onHide();
                }
            }

        });
        builder.setNegativeButton(getNegativeButtonText(), new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShortcutConfirm.this.onNegativeClick(dialog);
            }

        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        String appName = StringUtils.sanitize(mParams.getVersionName());
        String contentTxt = getActivity().getString(ShortcutStrings.c_shortcut_dlg_content, appName);
        // isEnabled picks the custom layout with the "do not remind" checkbox. The plain-message
        // branch does not set mNotRemindCheckBox, so onNegativeClick skips the remind step for a
        // dialog built only that way.
        if (mParams.isEnabled()) {
            View customDlgView = createContentView(contentTxt);
            dialog.setView(customDlgView);
        } else {
            dialog.setMessage(contentTxt);
            // A non-empty getChannelId value replaces the formatted message entirely.
            if (!TextUtils.isEmpty(mParams.getChannelId())) {
                dialog.setMessage(mParams.getChannelId());
            }
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getListener(ShortcutConfirm.this) != null) {
                    getListener(ShortcutConfirm.this).onReset();
                }
            }
        });
        return dialog;
    }

    /**
     * Returns the parked listener only when the key matches the last saved key and the reference
     * is still set. It clears the reference on success, so a second call with the same key returns
     * null.
     */
    public static ShortcutConfirmListener restoreListener(String key) {
        if (sListenerKey != null && sListenerKey.equals(key)) {
            if (sListenerRef != null) {
                ShortcutConfirmListener listener = sListenerRef.get();
                sListenerRef = null;
                return listener;
            }
        }
        return null;
    }

    public final View createContentView(String msg) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customView = inflater.inflate(ShortcutLayouts.c_shortcut_confirm, null);
        contentView = (TextView) customView.findViewById(ShortcutIds.content_textview);
        contentView.setText(msg);
        mNotRemindCheckBox = (CheckBox) customView.findViewById(ShortcutIds.not_remind_checkbox);
        mNotRemindCheckBox.setText(ShortcutStrings.c_shortcut_checkbox_not_remind);
        if (!TextUtils.isEmpty(mParams.getChannelId())) {
            contentView.setText(mParams.getChannelId());
        }
        if (!TextUtils.isEmpty(mParams.getPackageName())) {
            mNotRemindCheckBox.setText(mParams.getPackageName());
        }
        return customView;
    }

    /**
     * 点击取消按钮回调
     *
     * @param dialog
     */
    public void onNegativeClick(DialogInterface dialog) {
        Activity activity = getActivity();
        // The choice is stored only when the checkbox exists, is visible and is checked, and
        // getAppName is non-empty. The listener's onShow runs whenever a listener is set.
        if (mNotRemindCheckBox != null && mNotRemindCheckBox.getVisibility() == View.VISIBLE) {
            if (mNotRemindCheckBox.isChecked() && mParams != null) {
                String packageName = mParams.getAppName();
                if (!TextUtils.isEmpty(packageName)) {
                    RemindStore.forActivity(activity).setNotRemind(packageName);
                }
            }
        }
        if (mListener != null) {
            mListener.onShow();
        }
    }

    public static void saveListener(String key, ShortcutConfirmListener listener) {
        sListenerKey = key;
        sListenerRef = new WeakReference<ShortcutConfirmListener>(listener);
    }

}
