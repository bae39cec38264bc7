/*
 * Callback for confirming a dialog, in a plain form or with an int index, given the activity and
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public interface ProtocolDialogListener {
    void onDialogConfirm(Activity activity, DialogInterface dialog);

    void onDialogConfirmWithIndex(Activity activity, DialogInterface dialog, int index);
}
