package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Told which button of an alert dialog was pressed (DialogInterface.BUTTON_POSITIVE, _NEGATIVE
 * or _NEUTRAL) and when the dialog was cancelled.
 */
public interface DialogClickListener2 {

    void onClick(Activity activity, DialogInterface dialog, int which);

    void onCancel(Activity activity, DialogInterface dialog);
}
