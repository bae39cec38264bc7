package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * Shows the short detail dialog of a card: its name and description.
 */
@ComponentProvider(CardDialogHelper.Default.class)
public interface CardDialogHelper {

    void show(Context context, BaseCardBean bean);

    /**
     * A plain dialog with the card's name as title and its description as message.
     */
    class Default implements CardDialogHelper {
        @Override
        public void show(Context context, BaseCardBean bean) {
            if (context == null || bean == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(bean.name_);
            if (!TextUtils.isEmpty(bean.getDescription())) {
                builder.setMessage(bean.getDescription());
            }
            builder.setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
