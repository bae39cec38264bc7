package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;

/**
 * The look of the app's alert dialogs and their buttons: whether a touch outside cancels them,
 * button labels shown as written on one line, and the side padding of custom content.
 */
public final class ButtonStyleUtil {

    private static final int CONTENT_PADDING_DP = 24;

    private static volatile boolean cancelable = true;

    private ButtonStyleUtil() {
    }

    /**
     * Whether the next styled dialog may be cancelled by a touch outside it.
     */
    public static void setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
    }

    public static void applyStyle(Dialog dialog) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public static void applyDialogStyle(Dialog dialog) {
        applyStyle(dialog);
    }

    public static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Shows the label as written (no forced capitals) on one line, shortened at its end if long.
     */
    public static void adjustButton(Context context, Button button, String text) {
        if (button == null) {
            return;
        }
        button.setAllCaps(false);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        if (text != null) {
            button.setText(text);
        }
    }

    public static void setButtonText(Context context, Button button, String text) {
        adjustButton(context, button, text);
    }

    /**
     * The side padding of custom dialog content, in pixels.
     */
    public static int getHorizontalPadding(Activity activity) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTENT_PADDING_DP,
            activity.getResources().getDisplayMetrics());
    }
}
