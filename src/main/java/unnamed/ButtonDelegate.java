package unnamed;

import android.widget.TextView;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.widget.button.DownloadButton;

/**
 * Decides for a download button what its card's app offers, how it looks and what a click does.
 */
public interface ButtonDelegate {

    void onButtonClick(DownloadButton view, BaseDistCardBean cardBean, ActionType actionType);

    ActionInfo getActionInfo(BaseDistCardBean card);

    ButtonStyleSet getDefaultStyle();

    ButtonStyleSet createStyle(int bgColor, int bgPressedColor);

    CharSequence getPrompt(BaseDistCardBean card, ActionType actionType, CharSequence defaultPrompt, TextView button);
}
