/*
 * Alert dialog subclass whose only override, doNothing, logs an error line and does nothing else.
 */
package unnamed;

import android.content.Context;

/**
 * 空实现的弹窗子类。
 */
public class NoOpAlertDialog extends BaseAlertDialog {

    public NoOpAlertDialog(Context context, String string, CharSequence content) {
        super(context, string, content);
    }

    @Override
    public void doNothing() {
        LogUtil.e("DumbBaseAlertDialog", "nothing to do");
    }

}
