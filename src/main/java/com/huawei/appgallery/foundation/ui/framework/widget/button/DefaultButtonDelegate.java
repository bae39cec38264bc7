/*
 * Fallback delegate used when no delegate is registered for a button class. It ignores the context
 * and clicks, and returns a new empty ActionInfo and new ButtonStyleSet objects on every call. For
 * prompts it returns an empty string.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;
import android.widget.TextView;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

import unnamed.ButtonStyleSet;
import unnamed.ActionType;
import unnamed.ButtonDelegate;
import unnamed.ActionInfo;

public class DefaultButtonDelegate implements ButtonDelegate
{
    public DefaultButtonDelegate(final Context context)
    {

    }

    @Override
    public void onButtonClick(DownloadButton view, BaseDistCardBean cardBean, ActionType actionType)
    {

    }

    @Override
    public ActionInfo getActionInfo(BaseDistCardBean card)
    {
        return new ActionInfo();
    }

    @Override
    public ButtonStyleSet getDefaultStyle()
    {
        return new ButtonStyleSet();
    }

    @Override
    public ButtonStyleSet createStyle(int bgColor, int bgPressedColor)
    {
        return new ButtonStyleSet();
    }

    @Override
    public CharSequence getPrompt(BaseDistCardBean card, ActionType actionType, CharSequence defaultPrompt, TextView button)
    {
        // The supplied defaultPrompt is discarded, so with this delegate refreshStatus sets blank
        // text and content description.
        return "";
    }
}
