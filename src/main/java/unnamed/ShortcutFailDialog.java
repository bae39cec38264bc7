/*
 * Alert dialog with no title that shows the shortcut-fail message from resources and one confirm
 * button labelled with the retry string. onCreate wires the button after the base setup. A click
 * runs the optional ClickListener and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ShortcutFailDialog extends BaseAlertDialog
{
    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public ClickListener clickListener;
 
    public ShortcutFailDialog(Context context)
    {
        super(context, "", context.getString(R.string.agwebview_shortcut_fail_dialog_content));
    }
 
    public static ShortcutFailDialog create(Context context)
    {
        ShortcutFailDialog shortcutFailDialog = new ShortcutFailDialog(context);
        return shortcutFailDialog;
    }
 
    public void setClickListener(ClickListener listener)
    {
        this.clickListener = listener;
    }
 
    @Override
    public void onCreate()
    {
        super.onCreate();
        setupButtons();
    }
 
    public final void setupButtons()
    {
        setButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a context the listener is skipped and the dialog is only dismissed.
                if (context == null)
                {
                    dismiss();
                    return;
                }
               
                // The listener runs before dismiss, and the dialog closes whether or not a
                // listener is set.
                if (clickListener != null)
                {
                    clickListener.onClick();
                }
                dismiss();
            }
        });
       
        // Without a context the retry label cannot be loaded, so the confirm text is left unset.
        if (context == null)
        {
            return;
        }
       
        setButtonText(BaseAlertDialog.ButtonType.CONFIRM, this.context.getString(R.string.agwebview_shortcut_fail_dialog_retry));
    }
 
    /**
     * Callback fired on a confirm click, before the dialog is dismissed.
     */
    public static abstract interface ClickListener
    {
        public abstract void onClick();
    }
}
