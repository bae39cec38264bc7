/*
 * Builds and shows an AlertDialog with a title, a message, up to three buttons and an optional
 * custom view, and hosts it in a DialogFragment. showDialog shows it either straight on an
 * Activity or, for any other context, by starting VirtualActivity and showing it once that
 * activity resumes. onCreateDialog reads the setter-held visibilities, neutral text and custom
 * view through initDialogBuilder, so those setters must run before the dialog is created. Button
 * labels and styles are applied later in onStart, because AlertDialog buttons exist only once the
 * dialog is shown. Each click goes to both DialogCallback and ProtocolDialogListener, then
 * dismisses the dialog.
 */
package com.huawei.appgallery.videokit.impl.view.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.Fragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.huawei.appgallery.videokit.impl.view.VirtualActivity
import unnamed.ActivityHelper
import unnamed.CancelCallback
import unnamed.CutoutHelper
import unnamed.DialogCallback
import unnamed.DialogHelper
import unnamed.HwLogger2
import unnamed.ProtocolDialogListener
import unnamed.ResourceStrings

class VideoBaseAlertDialogEx : DialogFragment() {
    /**
     * Told of each button click with its button index, and of cancellation through
     * onDialogConfirm.
     */
    var buttonCallback: ProtocolDialogListener? = null

    /**
     * Receives performConfirm, performCancel or performNeutral for the matching button.
     */
    private var buttonListener: DialogCallback? = null
    /**
     * These labels replace the builder's labels in onStart, but only when non-empty; neutralText
     * is also the neutral label at build time.
     */
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var neutralText: CharSequence? = null
    /**
     * Only equality with View.VISIBLE matters: any other value keeps the button out of the builder
     * entirely. By default there are positive and negative buttons and no neutral one.
     */
    private var positiveVisibility: Int = View.VISIBLE
    private var negativeVisibility: Int = View.VISIBLE
    private var neutralVisibility: Int = View.GONE
    private var customView: View? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var cancelCallback: CancelCallback? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var keyListener: DialogInterface.OnKeyListener? = null
    /**
     * Set to true only on the VirtualActivity path, so that dismissing the dialog also finishes
     * the activity started for it.
     */
    private var finishOnDismiss = false
    private var cache: HashMap<Any, Any>? = null

    companion object {
        private var logTag = "BaseAlertDialogEx"

        /**
         * Creates the subclass reflectively, which needs a public no-argument constructor. If
         * creation fails, it falls back to a base instance with no arguments, so the dialog has no
         * title or message. The bundle keys must match the ones read in initDialogBuilder.
         */
        @JvmStatic
        fun <T : VideoBaseAlertDialogEx> createInstance(
            context: Context?,
            type: Class<T>,
            title: CharSequence?,
            content: CharSequence?
        ): VideoBaseAlertDialogEx {
            return try {
                type.newInstance().apply {
                    val bundle = Bundle()
                    bundle.putCharSequence("tileContent", title)
                    bundle.putCharSequence("content", content)
                    arguments = bundle
                }
            } catch (e: Fragment.InstantiationException) {
                VideoBaseAlertDialogEx()
            } catch (e: InstantiationException) {
                VideoBaseAlertDialogEx()
            } catch (e: IllegalAccessException) {
                VideoBaseAlertDialogEx()
            }
        }

        /**
         * Works only when the context is an Activity and the fragment under that tag is this type;
         * otherwise it does nothing. dismissAllowingStateLoss lets the dismissal go through even
         * after the activity has saved its state.
         */
        @JvmStatic
        fun dismissDialog(context: Context?, tag: String) {
            try {
                context?.let {
                    if (it is Activity) {
                        val dialogExFrag = it.fragmentManager?.findFragmentByTag(tag)
                        if (dialogExFrag is VideoBaseAlertDialogEx) {
                            try {
                                dialogExFrag.dismissAllowingStateLoss()
                            } catch (e: IllegalStateException) {
                                HwLogger2.error(getLogTag(), e.toString())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                HwLogger2.error(getLogTag(), "BaseAlertDialogEx dismiss Exception:", e)
            }
        }

        @JvmStatic
        fun getLogTag(): String {
            return logTag
        }
    }

    /**
     * Notifies cancelCallback, then cancelListener, then buttonCallback, in that order. The
     * fragment must still be attached, because activity is dereferenced with !!.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelCallback?.onCancel()
        cancelListener?.onCancel(dialog)
        buttonCallback?.onDialogConfirm(
            activity!!, dialog
        )
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. The setter-held fields are not written
        // to the arguments bundle, so they would otherwise be lost.
        retainInstance = true
    }

    /**
     * Returns null when the fragment has no activity, so no dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        val safeActivity: Activity? = activity
        if (safeActivity == null) {
            return null
        }

        val builder: AlertDialog.Builder? = initDialogBuilder(safeActivity)
        val dialog: AlertDialog? = builder?.create()

        CutoutHelper.INSTANCE.enableHuaweiCutout(dialog?.window)

        return dialog
    }

    override fun onDestroyView() {
        // With a retained instance, clearing the dismiss message stops destroying the view during
        // a configuration change from closing the dialog.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
        // Detaches the custom view from its old parent so that the next dialog's builder can add
        // it again; a view that still has a parent cannot be added elsewhere.
        val dialogView = customView
        if (dialogView != null && dialogView.parent is ViewGroup) {
            (dialogView.parent as ViewGroup).removeView(customView)
        }
        clearCache()
    }

    /**
     * super runs first, then the host activity is finished if needed, then the listener. Any
     * exception is logged and swallowed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
            if (finishOnDismiss) {
                activity?.finish()
            }
            dismissListener?.onDismiss(dialog)
        } catch (e: Exception) {
            HwLogger2.error(logTag, "onDismiss error Exception")
        }
    }

    /**
     * Runs after the dialog is shown, when its buttons exist. The dialog must be non-null here
     * because of the !! dereference. The key listener is attached only if one was set.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this.dialog
        DialogHelper.makeButtonsAllCaps(dialog)
        CutoutHelper.INSTANCE.enableHuaweiCutout(dialog?.window)
        applyButtonTexts(dialog!!)
        applyButtonStyles(dialog)

        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener!!)
        }
    }

    /**
     * Does nothing for a dialog that is not an AlertDialog. Each button keeps its builder label
     * unless both the button exists and its text is non-empty.
     */
    private fun applyButtonTexts(dialog: Dialog) {
        val alertDialog = dialog as? AlertDialog ?: return

        val positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        if (positive != null && !TextUtils.isEmpty(positiveText)) {
            positive.text = positiveText
            DialogHelper.tintMatchingButton(dialog.context, positive, positiveText.toString())
        }
        val negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        if (negative != null && !TextUtils.isEmpty(negativeText)) {
            negative.text = negativeText
            DialogHelper.tintMatchingButton(dialog.context, negative, negativeText.toString())
        }
        val neutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        if (neutral != null && !TextUtils.isEmpty(neutralText)) {
            neutral.text = neutralText
            DialogHelper.tintMatchingButton(dialog.context, neutral, neutralText.toString())
        }
    }

    /**
     * Goes through each registered style keyed by button constant, skipping null styles and
     * buttons the dialog lacks.
     */
    private fun applyButtonStyles(dialog: Dialog?) {
        if (buttonStyles.isEmpty()) {
            return
        }
        val alertDialog = dialog as? AlertDialog ?: return
        for ((whichButton, style) in buttonStyles) {
            if (style == null) {
                continue
            }
            val button = alertDialog.getButton(whichButton) ?: continue
            // Zero means not set, so that attribute keeps the dialog's own value.
            if (style.textColor != 0) {
                button.setTextColor(style.textColor)
            }
            if (style.backgroundRes != 0) {
                button.setBackgroundResource(style.backgroundRes)
            }
        }
    }

    /**
     *user click yes.
     * @param dialog DialogInterface
     */
    private fun onPositiveClick(dialog: DialogInterface) {
        // Notifies the local listener first, then the protocol listener with BUTTON_POSITIVE.
        buttonListener?.performConfirm()
        buttonCallback?.onDialogConfirmWithIndex(
            activity!!,
            dialog,
            DialogInterface.BUTTON_POSITIVE
        )
    }

    fun setButtonListener(listener: DialogCallback) {
        buttonListener = listener
    }

    /**
     *user click no.
     * @param dialog DialogInterface
     */
    private fun onNegativeClick(dialog: DialogInterface) {
        // Same order as the positive click, reporting BUTTON_NEGATIVE.
        buttonListener?.performCancel()
        buttonCallback?.onDialogConfirmWithIndex(
            activity!!,
            dialog,
            DialogInterface.BUTTON_NEGATIVE
        )
    }

    private fun onNeutralClick(dialog: DialogInterface) {
        // Same order as the positive click, reporting BUTTON_NEUTRAL.
        buttonListener?.performNeutral()
        buttonCallback?.onDialogConfirmWithIndex(
            activity!!,
            dialog,
            DialogInterface.BUTTON_NEUTRAL
        )
    }

    fun setDismissListener(mDismissListener: DialogInterface.OnDismissListener) {
        dismissListener = mDismissListener
    }

    /**
     * display alert dialog.
     * @param act Context
     * @param tag String
     */
    fun showDialog(act: Context?, tag: String): Boolean {
        // An Activity whose fragment is not yet added is shown directly, and the result is
        // showFragment's. Any other non-null context, including an Activity while the fragment is
        // already added, goes through VirtualActivity.
        if (act != null && act is Activity && !isAdded) {
            finishOnDismiss = false
            return showFragment(act, tag)
        } else if (act != null) {
            val virtualIntent = Intent(act, VirtualActivity::class.java)
            // The fragment's hashCode string ties this intent to the lifecycle callback registered
            // below under the same key.
            virtualIntent.putExtra(VirtualActivity.getLifecycleKey(), hashCode().toString())
            VirtualActivity.Companion.register(
                hashCode().toString(),
                object : VirtualActivity.LifeCycle() {
                    // When the started activity resumes, the dialog is shown, and it is marked to
                    // finish that activity on dismiss; the isAdded check avoids showing it twice.
                    override fun onResume2() {
                        finishOnDismiss = true
                        if (!isAdded) {
                            showFragment(activity, tag)
                        }
                    }
                })
            // Needed to start an activity from a context that is not an Activity.
            virtualIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            act.startActivity(virtualIntent)
            // true here means only that the activity was started, not that the dialog is already
            // visible.
            return true
        } else {
            HwLogger2.error(logTag, "instance:$act,isAdded: $isAdded")
        }
        return false
    }

    /**
     * show dialog.
     * @param activity Activity
     * @param tag String
     */
    private fun showFragment(activity: Activity?, tag: String): Boolean {
        // An unusable activity means the dialog is not shown and false is returned.
        if (ActivityHelper.isActivityUnusable(activity)) {
            return false
        }

        val localTransaction = activity?.fragmentManager?.beginTransaction()
        val fragment = activity?.fragmentManager?.findFragmentByTag(tag)
        // A fragment left under the same tag but not added is removed in the same transaction that
        // adds this one.
        if (fragment != null && !fragment.isAdded && localTransaction != null) {
            localTransaction.remove(fragment)
        }
        // Adding to the back stack lets Back pop the dialog like a transaction.
        localTransaction?.addToBackStack(null)
        try {
            // show commits the transaction; an IllegalStateException, such as after state has been
            // saved, turns into false.
            show(localTransaction, tag)
        } catch (e: IllegalStateException) {
            HwLogger2.error(logTag, "show dialog error IllegalStateException")
            return false
        }
        return true
    }

    private fun initDialogBuilder(context: Context): AlertDialog.Builder? {
        // Arguments, when present, overwrite the title and message each time the dialog is built.
        arguments?.let {
            title = it.getCharSequence("tileContent")
            message = it.getCharSequence("content")
        }

        val builder: AlertDialog.Builder? = DialogHelper.createAlertDialogBuilder(context)

        builder?.setTitle(title)
        // An empty message is passed as null, so the dialog gets no message area.
        if (TextUtils.isEmpty(message)) {
            builder?.setMessage(null)
        } else {
            builder?.setMessage(message)
        }

        if (positiveVisibility == View.VISIBLE) {
            builder?.setPositiveButton(
                ResourceStrings.video_exit_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // When the activity is unusable the click is ignored and the dialog stays
                        // open.
                        if (ActivityHelper.isActivityUnusable(activity)) {
                            return
                        }
                        onPositiveClick(dialog)
                        try {
                            // Dismisses only after the callbacks have run, so they see the dialog
                            // while it is still live.
                            dismissAllowingStateLoss()
                        } catch (e: IllegalStateException) {
                            HwLogger2.error(getLogTag(), "initDialogBuilder IllegalStateException")
                        }
                    }
                })
        }

        if (negativeVisibility == View.VISIBLE) {
            builder?.setNegativeButton(
                ResourceStrings.video_exit_cancel,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        if (ActivityHelper.isActivityUnusable(activity)) {
                            return
                        }
                        onNegativeClick(dialog)
                        try {
                            dismissAllowingStateLoss()
                        } catch (e: IllegalStateException) {
                            HwLogger2.error(getLogTag(), "initDialogBuilder IllegalStateException")
                        }
                    }
                })
        }

        if (neutralVisibility == View.VISIBLE) {
            // Unlike the other two buttons, the neutral label comes from neutralText and not from
            // ResourceStrings.
            builder?.setNeutralButton(neutralText, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (ActivityHelper.isActivityUnusable(activity)) {
                        return
                    }
                    onNeutralClick(dialog)
                    try {
                        dismissAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                        HwLogger2.error(getLogTag(), "initDialogBuilder IllegalStateException")
                    }
                }
            })
        }

        // The view is reused across rebuilds; onDestroyView detaches it so this call can succeed
        // again.
        if (customView != null) {
            builder?.setView(customView)
        }

        return builder
    }

    /**
     * A zero field leaves that attribute of the button unchanged.
     */
    class ButtonStyle {
        var backgroundRes: Int = 0
        var textColor: Int = 0
    }

    /**
     * Keyed by the DialogInterface.BUTTON_* constants that getButton accepts.
     */
    private val buttonStyles: HashMap<Int, ButtonStyle?> = HashMap()

    fun setCustomView(view: View?) {
        customView = view
    }

    /**
     * Any id other than the three button constants is ignored.
     */
    fun setButtonText(id: Int, text: CharSequence) {
        when (id) {
            DialogInterface.BUTTON_POSITIVE -> positiveText = text
            DialogInterface.BUTTON_NEGATIVE -> negativeText = text
            DialogInterface.BUTTON_NEUTRAL -> neutralText = text
        }
    }

    /**
     * Must be called before the dialog is created, since visibility only decides whether the
     * builder adds the button.
     */
    fun setButtonVisibility(id: Int, visibility: Int) {
        when (id) {
            DialogInterface.BUTTON_POSITIVE -> positiveVisibility = visibility
            DialogInterface.BUTTON_NEGATIVE -> negativeVisibility = visibility
            DialogInterface.BUTTON_NEUTRAL -> neutralVisibility = visibility
        }
    }

    fun setKeyListener(mOnKeyListener: DialogInterface.OnKeyListener) {
        keyListener = mOnKeyListener
    }

    /**
     * Called from onDestroyView; a null cache is skipped.
     */
    private fun clearCache() {
        cache?.clear()
    }
}
