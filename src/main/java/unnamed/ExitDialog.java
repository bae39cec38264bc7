package unnamed;

import android.content.Context;

import com.huawei.connect.R;

/**
 * Asked when the user leaves a web page that can be added to the home screen: whether to add a
 * shortcut to it. The confirm button tells the listener and closes the dialog.
 */
public class ExitDialog extends BaseAlertDialog {

    /** Told when the user chose to add the shortcut. */
    public interface ExitDialogListener {
        void onClick();
    }

    public final String iconUrl;
    public ExitDialogListener clickListener;

    public ExitDialog(Context context, String iconUrl) {
        super(context, "", context.getString(R.string.c_shortcut_dlg_content,
            context.getApplicationInfo().loadLabel(context.getPackageManager())));
        this.iconUrl = iconUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setButtonText(ButtonType.CONFIRM, context.getString(R.string.c_shortcut_btn_add));
        setButtonText(ButtonType.CANCEL, context.getString(R.string.c_shortcut_btn_exit));
        setButtonClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
            dismiss();
        });
    }
}
