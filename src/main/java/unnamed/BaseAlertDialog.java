package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.EnumMap;
import java.util.Map;

/**
 * A two-button alert with a title and a message. Subclasses set the button texts and the confirm
 * button's click listener in {@link #onCreate()}, which runs when the dialog is first shown; the
 * cancel button calls {@link #doNothing()} and closes the dialog.
 */
public class BaseAlertDialog {
    private static final String TAG = "BaseAlertDialog";

    /** The buttons of the dialog. */
    public enum ButtonType {
        CONFIRM,
        CANCEL
    }

    public final Context context;
    public final String title;
    public final CharSequence content;
    public final Map<ButtonType, CharSequence> buttonTexts = new EnumMap<>(ButtonType.class);
    public View.OnClickListener buttonClickListener;
    public AlertDialog dialog;

    public BaseAlertDialog(Context context, String title, CharSequence content) {
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /** Called once, before the dialog is first shown. */
    public void onCreate() {
    }

    /** What the cancel button does besides closing the dialog: by default, nothing. */
    public void doNothing() {
        LogUtil.i(TAG, "cancel clicked");
    }

    /** The listener of the confirm button; it decides itself whether to dismiss the dialog. */
    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        applyButtons();
    }

    public void setButtonText(ButtonType type, CharSequence text) {
        buttonTexts.put(type, text);
        applyButtons();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private CharSequence textOf(ButtonType type, int defaultRes) {
        CharSequence text = buttonTexts.get(type);
        return text != null ? text : context.getString(defaultRes);
    }

    private void applyButtons() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setText(textOf(ButtonType.CONFIRM, android.R.string.ok));
            confirm.setOnClickListener(buttonClickListener != null ? buttonClickListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setText(textOf(ButtonType.CANCEL, android.R.string.cancel));
        }
    }
}
