/*
 * Shows a dialog for a caller that stored a DialogBuilder in ObjectRefRegistry and passed its key
 * as the "dialog_activity_task_id" extra. onCreate looks the builder up, and setupDialog builds,
 * shows and binds a BaseAlertDialogEx from it. Any dismissal finishes the activity. onDestroy
 * unregisters the receiver, cancels pending ticks, dismisses the dialog and removes the registry
 * entry. When the builder's countdown is positive, DialogHandler ticks once a second, putting the
 * remaining count on the auto-click button's label and clicking that button once the count drops
 * below zero. A local home-country-change broadcast also finishes the activity.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import unnamed.ActivityListener2;
import unnamed.ButtonActionListener;
import unnamed.ButtonClickListener;
import unnamed.CutoutUtils;
import unnamed.LogUtil;
import unnamed.ObjectRefRegistry;
import unnamed.ScreenConfig;
import unnamed.StatusBarColor;
import unnamed.ViewChangeListener;

public class DialogActivity extends Activity {

    /**
     * Set only by setupDialog, so it stays null when onCreate finishes early; onDestroy and
     * DialogHandler check it for that reason.
     */
    public BaseAlertDialogEx dialog = null;
    /**
     * Built from the application context, not this activity; the same instance registers
     * closeReceiver in onCreate and unregisters it in onDestroy.
     */
    public LocalBroadcastManager localBroadcastManager =
            LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext());

    /**
     * Registry key from the launching intent, 0 when the extra is absent; onDestroy removes this
     * key from the registry.
     */
    public long taskId;
    /**
     * Created only when the countdown starts, so it stays null for dialogs without auto-click.
     */
    public DialogHandler handler;
    public DialogBuilder builder;

    /**
     * The static accessors give DialogHandler, which is a static class holding only a weak
     * reference, a way to reach this instance's fields and text helpers.
     */
    public static BaseAlertDialogEx getAlertDialog(DialogActivity instance) {
        return instance.dialog;
    }

    public static CharSequence getNegativeButtonText(DialogActivity instance, BaseAlertDialogEx dialog) {
        return instance.applyNegativeText(dialog);
    }

    public static CharSequence getNeutralButtonText(DialogActivity instance, BaseAlertDialogEx dialog) {
        return instance.applyNeutralText(dialog);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity without a transition, so only the
        // dialog's own dismissal is seen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Gives the view-change listener the custom view and the new configuration so it can adapt
        // the view; the custom view passed may be null.
        if (builder != null && DialogBuilder.getViewChangeListener(builder) != null) {
            DialogBuilder.getViewChangeListener(builder).onViewChange(this,
                    DialogBuilder.getCustomView(builder), newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册切换国家广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY");
        // The receiver is registered before the intent checks, so even the early finish() paths
        // reach onDestroy with a receiver to unregister.
        localBroadcastManager.registerReceiver(closeReceiver, intentFilter);
        // 设置窗口
        ScreenConfig.getInstance().applyWindow(getWindow());
        // The no-title feature is requested before super.onCreate and before any content exists,
        // as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        CutoutUtils.enableShortEdgesMode(this);

        // 初始化父类
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarColor.applyLegacyTranslucent(getWindow());

        // 获取intent
        Intent intent = getIntent();
        // With no intent there is no task id to look up, so the activity closes without building a
        // dialog.
        if (intent == null) {
            LogUtil.debug("DialogActivity", "intent is null");
            // 如果获取不到intent 直接关闭并释放 自己
            finish();
            return;
        }

        // 获取任务id
        SafeIntent safeIntent = new SafeIntent(intent);
        taskId = safeIntent.getLongExtra("dialog_activity_task_id", 0L);
        Object obj = ObjectRefRegistry.getInstance().get(taskId);
        // The instanceof test also covers a null lookup result or an object of another type, and
        // both lead to the finish below.
        if (obj instanceof DialogBuilder) {
            builder = (DialogBuilder) obj;
        } else {
            builder = null;
        }

        if (builder == null) {
            LogUtil.debug("DialogActivity", "can not find builder:" + taskId);
            finish();
            return;
        }
        // 构建弹窗并显示
        setupDialog();
        // 通知生命周期监听进入
        if (DialogBuilder.getConfigChangeListener(builder) != null) {
            // Called after setupDialog, so the listener sees an activity whose dialog already
            // exists.
            DialogBuilder.getConfigChangeListener(builder).onActivityEnter(this);
        }

        // 判断是否需要自动执行
        if (DialogBuilder.getCountdown(builder) > 0) {
            // 开始倒计时执行
            handler = new DialogHandler(this);
            // The first tick is sent without delay, so the count replaces the plain label at once.
            // For a countdown of 5, ticks at 0 to 4 seconds show 4, 3, 2, 1 and 0, and the tick at
            // 5 seconds clicks the button.
            handler.sendEmptyMessage(101);
        }
        LogUtil.info("DialogActivity", "show dialog:" + DialogBuilder.getTag(builder));
    }

    @Override
    public void onDestroy() {

        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(closeReceiver);
        }

        if (handler != null) {
            // Drops any queued tick, so the button cannot be auto-clicked after the activity is
            // gone.
            handler.removeMessages(101);
        }

        if (dialog != null && dialog.getDialog() != null) {
            // The builder's fragment reference is cleared before dismiss(), which also runs the
            // dismiss listener set in setupDialog.
            if (builder != null) {
                DialogBuilder.clearFragment(builder);
            }
            dialog.getDialog().dismiss();
        }

        if (builder != null && DialogBuilder.getConfigChangeListener(builder) != null) {
            DialogBuilder.getConfigChangeListener(builder).onActivityExit(this);
        }
        super.onDestroy();

        // Runs last, after the exit callback, so the builder stays registered for the whole
        // teardown.
        ObjectRefRegistry.getInstance().remove(taskId);
    }

    public static CharSequence getPositiveButtonText(DialogActivity instance, BaseAlertDialogEx dialog) {
        return instance.applyPositiveText(dialog);
    }

    public static DialogBuilder getBuilder(DialogActivity instance) {
        return instance.builder;
    }

    /**
     * Needs a non-null builder. The steps run in this order: create the dialog, set texts, button
     * states, listeners, styles, cancelability and the custom view, then show it and bind it to
     * the builder. onDestroy depends on that final binding.
     */
    public final void setupDialog() {
        // 设置信息
        // 创建
        dialog = BaseAlertDialogEx.newDialog(this, BaseAlertDialogEx.class,
                DialogBuilder.getTitle(builder), DialogBuilder.getMessage(builder));
        // 初始化 按钮文案
        applyPositiveText(dialog);
        applyNegativeText(dialog);
        applyNeutralText(dialog);
        // 配置dialog取消功能
        dialog.setCancelableFlag(DialogBuilder.isPositiveButtonEnabled(builder));
        // 设置按钮状态
        dialog.setButtonState(DialogInterface.BUTTON_POSITIVE,
                DialogBuilder.getPositiveButtonId(builder));
        dialog.setButtonState(DialogInterface.BUTTON_NEGATIVE,
                DialogBuilder.getNegativeButtonId(builder));
        dialog.setButtonState(DialogInterface.BUTTON_NEUTRAL,
                DialogBuilder.getNeutralButtonId(builder));

        // Runs the builder's dismiss listener first, then finishes, so every dismissal, whether by
        // button, cancel or onDestroy, ends the activity.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DialogBuilder.getDismissListener(builder) != null) {
                    DialogBuilder.getDismissListener(builder).onDismiss(dialog);
                }
                finish();
            }
        });

        // 设置点击监听器
        dialog.setCallback(new DialogButtonListener());

        // 设置取消监听
        if (DialogBuilder.getCancelListener(builder) != null) {
            dialog.setCancelListener(DialogBuilder.getCancelListener(builder));
        }

        // 设置按键监听
        if (DialogBuilder.getKeyListener(builder) != null) {
            dialog.setKeyListener(DialogBuilder.getKeyListener(builder));
        }

        // 设置自定义按钮
        if (DialogBuilder.getButtonItems(builder).size() > 0) {
            Iterator<Map.Entry<Integer, BaseAlertDialogEx.ButtonStyle>> iter =
                    DialogBuilder.getButtonItems(builder).entrySet().iterator();
            Map.Entry<Integer, BaseAlertDialogEx.ButtonStyle> entry;

            while (iter.hasNext()) {
                entry = iter.next();
                dialog.setButtonStyle(entry.getKey(), entry.getValue());
            }
        }

        // 设置是否可取消
        dialog.setCancelable(DialogBuilder.isCancelable(builder));

        // 设置自定义的View
        if (DialogBuilder.getCustomView(builder) != null) {
            dialog.setCustomView(DialogBuilder.getCustomView(builder));
            // At setup the two-argument onViewChange is used; on later configuration changes the
            // three-argument form is called from onConfigurationChanged.
            if (DialogBuilder.getViewChangeListener(builder) != null) {
                DialogBuilder.getViewChangeListener(builder)
                        .onViewChange(this, DialogBuilder.getCustomView(builder));
            }
        }
        // 显示
        dialog.showByTag(this, DialogBuilder.getTag(builder));
        // 绑定 fragment dialog 用以更新
        DialogBuilder.bindFragment(builder, dialog);
    }

    /**
     * Returns the positive label with the current count added only when that label is non-empty
     * and the positive button is the auto-click button; otherwise the label is returned unchanged,
     * possibly null. The dialog itself always receives the plain label.
     */
    public final CharSequence applyPositiveText(BaseAlertDialogEx dialog) {
        CharSequence sequence;
        if (!TextUtils.isEmpty(DialogBuilder.getPositiveText(builder)) &&
                DialogBuilder.getAutoClickButton(builder) == DialogInterface.BUTTON_POSITIVE) {
            sequence = appendCount(DialogBuilder.getPositiveText(builder));
        } else {
            sequence = DialogBuilder.getPositiveText(builder);
        }
        dialog.setButtonText(DialogInterface.BUTTON_POSITIVE,
                DialogBuilder.getPositiveText(builder));
        return sequence;
    }

    /**
     * Follows the same rule as applyPositiveText, applied to the negative button.
     */
    public final CharSequence applyNegativeText(BaseAlertDialogEx dialog) {
        CharSequence sequence;
        if (!TextUtils.isEmpty(DialogBuilder.getNegativeText(builder)) &&
                DialogBuilder.getAutoClickButton(builder) == DialogInterface.BUTTON_NEGATIVE) {
            sequence = appendCount(DialogBuilder.getNegativeText(builder));
        } else {
            sequence = DialogBuilder.getNegativeText(builder);
        }
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE,
                DialogBuilder.getNegativeText(builder));
        return sequence;
    }

    /**
     * Follows the same rule as applyPositiveText, applied to the neutral button.
     */
    public final CharSequence applyNeutralText(BaseAlertDialogEx dialog) {
        CharSequence sequence;
        if (!TextUtils.isEmpty(DialogBuilder.getNeutralText(builder)) &&
                DialogBuilder.getAutoClickButton(builder) == DialogInterface.BUTTON_NEUTRAL) {
            sequence = appendCount(DialogBuilder.getNeutralText(builder));
        } else {
            sequence = DialogBuilder.getNeutralText(builder);
        }
        dialog.setButtonText(DialogInterface.BUTTON_NEUTRAL,
                DialogBuilder.getNeutralText(builder));
        return sequence;
    }

    /**
     * Reads the count at call time, after the handler's decrement. A source of "OK" with a
     * countdown of 3 gives "OK", then the full-width opening parenthesis, "3" and ')'. An empty
     * source gives only the bracketed count.
     */
    public final CharSequence appendCount(CharSequence source) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(source)) {
            sb.append(source);
        }
        sb.append('\uff08').append(String.valueOf(
                DialogBuilder.getCountdown(builder))).append(')');

        return sb;
    }

    /**
     * Each action forwards to the builder's click listener with the matching button constant. It
     * does nothing when the builder or listener is null, or when the wrapped dialog is not an
     * AlertDialog.
     */
    public class DialogButtonListener implements ButtonActionListener {

        @Override
        public void performCancel() {
            // 点击负按钮
            if (DialogActivity.getBuilder(DialogActivity.this) != null &&
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)) !=
                            null) {
                // getAlertDialog is not null-checked here; the callback is set only after
                // setupDialog has assigned the dialog.
                if (DialogActivity.getAlertDialog(DialogActivity.this).getDialog() instanceof
                        AlertDialog) {
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)).
                            onButtonClick((AlertDialog) DialogActivity.getAlertDialog(
                                            DialogActivity.this).getDialog(),
                                    DialogActivity.getBuilder(DialogActivity.this),
                                    DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }

        @Override
        public void performConfirm() {
            // 点击正按钮
            if (DialogActivity.getBuilder(DialogActivity.this) != null &&
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)) !=
                            null) {
                // Also reached through performClick from DialogHandler when a positive auto-click
                // fires.
                if (DialogActivity.getAlertDialog(DialogActivity.this).getDialog() instanceof
                        AlertDialog) {
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)).
                            onButtonClick((AlertDialog) DialogActivity.getAlertDialog(
                                            DialogActivity.this).getDialog(),
                                    DialogActivity.getBuilder(DialogActivity.this),
                                    DialogInterface.BUTTON_POSITIVE);

                }
            }
        }

        @Override
        public void performNeutral() {
            // 点击中立按钮
            if (DialogActivity.getBuilder(DialogActivity.this) != null &&
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)) !=
                            null) {
                if (DialogActivity.getAlertDialog(DialogActivity.this).getDialog() instanceof
                        AlertDialog) {
                    DialogBuilder
                            .getClickListener(DialogActivity.getBuilder(DialogActivity.this)).
                            onButtonClick((AlertDialog) DialogActivity.getAlertDialog(
                                            DialogActivity.this).getDialog(),
                                    DialogActivity.getBuilder(DialogActivity.this),
                                    DialogInterface.BUTTON_NEUTRAL);
                }
            }
        }
    }

    /**
     * Built with the activity, before onCreate registers it. The action is checked again so that
     * only the home-country change closes the activity.
     */
    public final BroadcastReceiver closeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent receiverIntent) {
            SafeIntent safeIntent = new SafeIntent(receiverIntent);
            if ("com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY".equals(safeIntent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Holds the activity only through a WeakReference, so a queued delayed tick does not keep a
     * destroyed activity reachable.
     */
    public static class DialogHandler extends Handler {
        public final WeakReference<DialogActivity> activityRef;

        public DialogHandler(DialogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Relabels only the button chosen for auto-click; if autoClickButton matches none of the
         * three constants, nothing changes. getButton can return null, and that case is skipped.
         */
        public final void updateButtonText(DialogActivity instance, AlertDialog alertDialog) {
            if (DialogInterface.BUTTON_POSITIVE == DialogBuilder
                    .getAutoClickButton(DialogActivity.getBuilder(instance))) {
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setText(
                            DialogActivity.getPositiveButtonText(instance,
                            DialogActivity.getAlertDialog(instance)));
                }
            } else if (DialogInterface.BUTTON_NEGATIVE == DialogBuilder
                    .getAutoClickButton(DialogActivity.getBuilder(instance))) {
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setText(
                            DialogActivity.getNegativeButtonText(instance,
                            DialogActivity.getAlertDialog(instance)));
                }
            } else if (DialogInterface.BUTTON_NEUTRAL == DialogBuilder
                    .getAutoClickButton(DialogActivity.getBuilder(instance))) {
                Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (neutralButton != null) {
                    neutralButton.setText(DialogActivity.getNeutralButtonText(instance,
                            DialogActivity.getAlertDialog(instance)));
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            DialogActivity instance = activityRef.get();

            // A cleared reference, a finishing activity, a message other than 101, or a missing
            // builder or dialog makes the tick do nothing. No new tick is scheduled, so the
            // countdown stops for good.
            if (instance != null && !instance.isFinishing()
                    && msg.what == 101
                    && DialogActivity.getBuilder(instance) != null
                    && DialogActivity.getAlertDialog(instance) != null) {
                // The count is decremented before it is tested, so a start value of 1 shows 0 once
                // and then clicks on the next tick.
                DialogBuilder.decrementCountdown(DialogActivity.getBuilder(instance));
                // A count of zero or more updates the label and schedules the next tick; dropping
                // below zero takes the click branch.
                if (DialogBuilder.getCountdown(DialogActivity.getBuilder(instance)) >= 0) {
                    // 大于等于0表示还可以刷新界面
                    // 更新按钮文案
                    Dialog superDialog = DialogActivity.getAlertDialog(
                            instance).getDialog();
                    if (superDialog instanceof AlertDialog) {
                        AlertDialog alertDialog = (AlertDialog) superDialog;
                        updateButtonText(instance, alertDialog);
                    }
                    // 定义计时任务
                    this.removeMessages(101);
                    this.sendEmptyMessageDelayed(101, 1000L);
                } else {
                    // 执行
                    Dialog superDialog = DialogActivity.getAlertDialog(
                            instance).getDialog();
                    if (superDialog instanceof AlertDialog) {
                        AlertDialog alertDialog = (AlertDialog) superDialog;
                        // getButton receives the auto-click constant directly, so a value matching
                        // no button yields null and no click is made.
                        Button button = alertDialog.getButton(
                                DialogBuilder.getAutoClickButton(
                                        DialogActivity.getBuilder(instance)));
                        if (button != null) {
                            // A programmatic click goes through the same path as a user tap,
                            // including the ButtonActionListener callback set in setupDialog.
                            button.performClick();
                        }
                    }
                }
            }
        }
    }

    /**
     * A mutable settings holder read through static accessors. countdown and dialogFragment change
     * while the dialog is shown, so the caller's builder instance reflects the live state.
     */
    public static class DialogBuilder {

        public String tag;

        public CharSequence title;

        public CharSequence message;

        public CharSequence positiveText;

        public CharSequence negativeText;

        public CharSequence neutralText;

        public int positiveButtonId;

        public int negativeButtonId;

        public int neutralButtonId;

        public boolean positiveButtonEnabled;

        public ButtonClickListener clickListener;

        public View customView;

        public boolean cancelable;

        /**
         * Counted in one-second ticks by DialogHandler, which decrements this field in place.
         */
        public int countdown;

        /**
         * Compared with DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL; it
         * both selects the button that shows the count and gives the button that is clicked.
         */
        public int autoClickButton;

        public OnCancelListener cancelListener;

        public ViewChangeListener viewChangeListener;

        /**
         * Each key is passed as the button argument of setButtonStyle together with its style.
         */
        public Map<Integer, BaseAlertDialogEx.ButtonStyle> buttonItems;

        /**
         * A weak reference, so the builder does not keep the shown fragment alive; it is set by
         * bindFragment and cleared in onDestroy.
         */
        public WeakReference<DialogFragment> dialogFragment;

        public ActivityListener2 configChangeListener;

        public OnDismissListener dismissListener;

        public OnKeyListener keyListener;

        public static ActivityListener2 getConfigChangeListener(DialogBuilder builder) {
            return builder.configChangeListener;
        }

        public static String getTag(DialogBuilder builder) {
            return builder.tag;
        }

        public static CharSequence getTitle(DialogBuilder builder) {
            return builder.title;
        }

        public static CharSequence getMessage(DialogBuilder builder) {
            return builder.message;
        }

        public static CharSequence getPositiveText(DialogBuilder builder) {
            return builder.positiveText;
        }

        public static CharSequence getNegativeText(DialogBuilder builder) {
            return builder.negativeText;
        }

        public static CharSequence getNeutralText(DialogBuilder builder) {
            return builder.neutralText;
        }

        public static boolean isPositiveButtonEnabled(DialogBuilder builder) {
            return builder.positiveButtonEnabled;
        }

        public static ButtonClickListener getClickListener(DialogBuilder builder) {
            return builder.clickListener;
        }

        public static View getCustomView(DialogBuilder builder) {
            return builder.customView;
        }

        public static boolean isCancelable(DialogBuilder builder) {
            return builder.cancelable;
        }

        public static int getCountdown(DialogBuilder builder) {
            return builder.countdown;
        }

        /**
         * The post-decrement returns the value held before the decrement; DialogHandler ignores
         * the return value and rereads the field.
         */
        public static int decrementCountdown(DialogBuilder builder) {
            return builder.countdown--;
        }

        public static int getAutoClickButton(DialogBuilder builder) {
            return builder.autoClickButton;
        }

        public static OnCancelListener getCancelListener(DialogBuilder builder) {
            return builder.cancelListener;
        }

        public static OnDismissListener getDismissListener(DialogBuilder builder) {
            return builder.dismissListener;
        }

        public static OnKeyListener getKeyListener(DialogBuilder builder) {
            return builder.keyListener;
        }

        public static ViewChangeListener getViewChangeListener(DialogBuilder builder) {
            return builder.viewChangeListener;
        }

        /**
         * Returns the raw Map type, so setupDialog's typed iterator relies on the entries having
         * Integer keys and ButtonStyle values.
         */
        public static Map getButtonItems(DialogBuilder builder) {
            return builder.buttonItems;
        }

        public static int getPositiveButtonId(DialogBuilder builder) {
            return builder.positiveButtonId;
        }

        public static int getNegativeButtonId(DialogBuilder builder) {
            return builder.negativeButtonId;
        }

        public static int getNeutralButtonId(DialogBuilder builder) {
            return builder.neutralButtonId;
        }

        public static void bindFragment(DialogBuilder builder, DialogFragment dialog) {

            builder.setFragment(dialog);
        }

        public static void clearFragment(DialogBuilder builder) {
            builder.clearFragmentRef();
        }

        public final void setFragment(DialogFragment dialog) {
            dialogFragment = new WeakReference<>(dialog);
        }

        public final void clearFragmentRef() {
            // Needs bindFragment to have run first, because dialogFragment has no null check;
            // onDestroy calls this only when a dialog exists, and setupDialog always binds one.
            dialogFragment.clear();
        }
    }
}
