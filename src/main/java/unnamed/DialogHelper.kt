/*
 * Helpers for platform AlertDialogs. When DeviceUtil.isNotch() is true, getDialogPadding returns
 * the scaled default and createAlertDialogBuilder applies no explicit theme. Otherwise padding
 * comes from the theme's dialogPreferredPadding, and the theme is a light or dark device-default
 * alert style chosen from the night-mode bit.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Button

import java.util.ArrayList

object DialogHelper {
    /**
     * Ids of string resources whose text marks a button for red tinting; when the list is empty,
     * tintMatchingButton does nothing.
     */
    private val redTextResIds = ArrayList<Int>()

    fun tintMatchingButton(mContext: Context, button: Button, text: String) {
        if (!redTextResIds.isEmpty() &&
                !TextUtils.isEmpty(text)) {
            // Each id is resolved to its string and compared with the text; the loop stops at the
            // first match.
            for (resId in redTextResIds) {
                if (text == mContext.getString(resId)) {
                    val colorId = ResourceColors.videokit_update_tips_red
                    val color = mContext.resources.getColor(colorId)
                    button.setTextColor(color)
                    break
                }
            }
        }
    }

    fun getDialogPadding(context: Context?): Int {
        // Starts from 24 scaled by ChangeTextSize; this may be null, and 0 is returned in that
        // case.
        var dialogPadding = ChangeTextSize.scaleSize(context, 24)
        val padding = 0

        if (DeviceUtil.isNotch()) {
            return dialogPadding ?: padding
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val typedValue = TypedValue()
                val outMetrics = DisplayMetrics()
                if (context != null) {
                    context.theme?.resolveAttribute(
                            android.R.attr.dialogPreferredPadding, typedValue, true)
                }
                // With a null context this cast throws, so the catch keeps the scaled default.
                val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                if (display != null) {
                    display.getMetrics(outMetrics)
                    // Converts the resolved attribute to pixels with the default display's
                    // metrics. This replaces the scaled default only on API 22 and later.
                    dialogPadding = TypedValue.complexToDimensionPixelSize(
                            typedValue.data, outMetrics)
                }
            }
        } catch (ex: Exception) {
            Logger.e("DialogUtil", "Exception")
        }

        return dialogPadding ?: padding
    }

    fun makeButtonsAllCaps(dialog: Dialog?) {
        if (dialog is AlertDialog) {
            val alertDialog = dialog
            // getButton can return null for a button the dialog lacks, hence the safe calls.
            val btn1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btn1?.isAllCaps = true
            val btn2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            btn2?.isAllCaps = true
            val btn3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            btn3?.isAllCaps = true
        }
    }

    // Uses the dark dialog theme in night mode on Android Q and later, the light one otherwise
    fun createAlertDialogBuilder(context: Context?): AlertDialog.Builder {
        if (DeviceUtil.isNotch()) {
            return AlertDialog.Builder(context)
        }
        // Masking uiMode keeps only the night bits. A null context gives null here, which selects
        // the light theme.
        val nightMode = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        return if (nightMode == null || nightMode != Configuration.UI_MODE_NIGHT_YES ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        } else {
            AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        }
    }
}
