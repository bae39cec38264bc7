package unnamed;

import android.app.AlertDialog;

import com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity.DialogActivity;

/**
 * Told which button of a dialog shown by {@link DialogActivity} was pressed.
 */
public interface ButtonClickListener {

    /**
     * @param which DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL
     */
    void onButtonClick(AlertDialog dialog, DialogActivity.DialogBuilder builder, int which);
}
