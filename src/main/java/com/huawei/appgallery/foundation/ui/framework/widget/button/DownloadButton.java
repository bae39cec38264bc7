/*
 * Download/open button bound to a card bean, with the behaviour supplied by a delegate from
 * ButtonFactory. Callers set the bean with setParam, then call refreshStatus. That method asks the
 * delegate for the action, prompt and progress, applies the style for that status, and greys the
 * button according to the status and the bean's btnDisable flags. setDownloadProgress pushes live
 * progress. Attached buttons whose status is paused or merging are kept in the static
 * DOWNLOAD_BUTTON_LIST and are removed on detach or on any other status.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDelayListener;
import unnamed.ScreenUtil;
import unnamed.LogUtil;
import unnamed.RtlUtil;
import unnamed.StringIds;
import unnamed.TextTypefaceUtils;
import unnamed.ButtonStyleSet;
import unnamed.ActionType;
import unnamed.ButtonDelegate;
import unnamed.Initializable2;
import unnamed.DownloadListener;
import unnamed.ActionInfo;
import unnamed.ButtonStyleInfo;

public class DownloadButton extends BaseDownloadButton
        implements
        RenderListener,
        View.OnClickListener
{
    public static final int NOT_START_DOWNLOAD = -1;

    public static final int DRAWABLE_FULL_ALPHA = 255;

    public static final float BUTTON_DISABLE_ALPHA = 0.38f;

    public static final float BUTTON_ENABLE_ALPHA = 1.0f;

    public static final int MIN_CLICK_DELAY_TIME = 650;

    /**
     * Holds strong references only to buttons that are attached and in PAUSE_DOWNLOAD_APP or
     * MEGER_DIFF_APP. registerButton keeps each button at most once.
     */
    public static final List<DownloadButton> DOWNLOAD_BUTTON_LIST = new ArrayList<>();

    public static String TAG = "DownloadButton";

    public DownloadListener mDownloadListener;

    public BaseDistCardBean cardBean;

    public ActionType status = ActionType.DOWNLOAD_APP;

    public CharSequence prompt = "";

    /**
     * -1 means no progress; applyProgressDrawable only uses values from 0 to 100.
     */
    public int percent = NOT_START_DOWNLOAD;

    public ButtonStyleSet buttonStyle = new ButtonStyleSet();

    public ButtonDelegate buttonDelegate;

    /**
     * While true, refreshStatus does not re-enable the button.
     */
    public boolean eventProcessing = false;

    public boolean isImmersion = false;

    public boolean isAttached = false;

    static
    {
        // Runs once when the class is loaded, before any button exists. If no factory is set,
        // delegates still come from ButtonFactory.createDelegate.
        Initializable2 factory = ButtonFactory.getFactory();
        if (factory == null)
        {
            LogUtil.d(TAG, "button not init,can not use");
        }
        else
        {
            factory.init();
        }
    }

    /**
     * DownloadButton.
     *
     * @param context context
     */
    public DownloadButton(Context context)
    {
        this(context, null);
    }

    /**
     * DownloadButton.
     *
     * @param context context
     * @param attrs   attrs
     */
    public DownloadButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * DownloadButton.
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initButton();
    }

    public static void registerButton(DownloadButton button)
    {
        // Views use identity equals, so the same instance is never added twice.
        if (DOWNLOAD_BUTTON_LIST.contains(button))
        {
            return;
        }
        DOWNLOAD_BUTTON_LIST.add(button);
    }

    public static void unregisterButton(DownloadButton button)
    {
        DOWNLOAD_BUTTON_LIST.remove(button);
    }

    /**
     * 恢复透明度
     */
    public void resetAlpha()
    {
        // The alpha is reset only when the progress bar, its drawable and the label all exist.
        if (getProgressBar() == null
                || getProgressBar().getProgressDrawable() == null
                || getPercentage() == null)
        {
            return;
        }
        getProgressBar().getProgressDrawable().setAlpha(DRAWABLE_FULL_ALPHA);
        getPercentage().setAlpha(BUTTON_ENABLE_ALPHA);
    }

    public final void initButton()
    {
        // Clicks pass through ClickDelayListener with a 650 ms minimum gap before reaching
        // onClick.
        setOnClickListener(new ClickDelayListener(this, MIN_CLICK_DELAY_TIME));
        isImmersion = false;
        setEnabled(true);
        setClickable(true);
        TextTypefaceUtils.setSubTextType(getPercentage());
        // The lookup key is DownloadButton.class, so subclasses get the delegate registered for
        // DownloadButton unless they replace it.
        buttonDelegate = ButtonFactory.createDelegate(DownloadButton.class, getContext());
        buttonStyle = buttonDelegate.getDefaultStyle();
    }

    public DownloadListener getDownloadListener()
    {
        return mDownloadListener;
    }

    /**
     * 获取包名.
     *
     * @return String
     */
    public String getPackage()
    {
        String pkg = "";
        if (null != cardBean)
        {
            pkg = cardBean.getPackage();
        }
        return pkg;
    }

    public boolean isInProgressState()
    {
        // These states mean an operation is already running, and applyStatusStyle greys the button
        // for all of them.
        return status == ActionType.WAIT_INSTALL_APP
                || status == ActionType.INSTALLING_APP
                || status == ActionType.UNINSTALLING_APP
                || status == ActionType.WAIT_UNINSTALL_APP
                || status == ActionType.MEGER_DIFF_APP
                || status == ActionType.VAN_ATTEND_OFF;
    }

    public void updateListMembership()
    {
        // Stays listed only when both conditions hold (paused or merging, and attached); anything
        // else removes it.
        if (!(status == ActionType.PAUSE_DOWNLOAD_APP || status == ActionType.MEGER_DIFF_APP) || !isAttached)
        {
            unregisterButton(this);
            return;
        }
        registerButton(this);
    }

    /**
     * 是否能下载.
     *
     * @return boolean
     */
    public final boolean isDownloadable()
    {
        return ActionType.DOWNLOAD_APP == status
                || ActionType.GOOGLE_PLAY == status
                || ActionType.DEEPLINK_ORDER == status
                || ActionType.INSTALL_APP == status
                || ActionType.UPGRADE_APP == status
                || ActionType.SMART_UPGRADE_APP == status
                || ActionType.PRE_DOWNLAD_APP == status
                || ActionType.NO_APK_APP == status
                || ActionType.WISH_APP_ADD == status
                || ActionType.WISH_APP_CHECK == status;
    }

    /*是否可打开*/
    public final boolean isOpenable()
    {
        return ActionType.OPEN_APP == status || ActionType.H5_APP == status;
    }

    //无权体验
    public final boolean isTryPlay()
    {
        return ActionType.TRY_PLAY_NO_PERMISSION == status;
    }

    public ActionType refreshStatus()
    {
        // The status is reset first, so the early invalid returns leave DOWNLOAD_APP set rather
        // than a stale status.
        status = ActionType.DOWNLOAD_APP;
        resetToIdle();
        if (!eventProcessing)
        {
            // This goes through the overridden setEnabled, which applies the style for
            // DOWNLOAD_APP at this point.
            setButtonEnabled(true);
        }
        if (cardBean == null)
        {
            LogUtil.d(TAG, "refreshStatus error:cardBean is null");
            return ActionType.APP_INVALIED;
        }
        // A missing package is accepted only for ctype 1 or 14.
        if (cardBean.getPackage() == null
                && cardBean.getCtype() != 1
                && cardBean.getCtype() != 14)
        {
            LogUtil.d(TAG, "refreshStatus error:getPackage_ is null");
            return ActionType.APP_INVALIED;
        }
        ActionInfo action = buttonDelegate.getActionInfo(cardBean);
        status = action.getActionType();
        prompt = action.getText();
        // The action's badge count is used as the progress percent. For example, 45 shows 45%,
        // while -1 leaves the progress untouched.
        percent = action.getBadgeCount();
        ButtonStyleInfo buttonStyleInfo = buttonStyle.getStyle(status);
        setIsImmersionByStyle(buttonStyleInfo);
        applyProgressDrawable(buttonStyleInfo.getProgressDrawable(), percent);
        // The delegate gets the action text as a default and may replace it.
        prompt = buttonDelegate.getPrompt(cardBean, status, prompt, getPercentage());
        // A colour of 0 is treated as unset, and the current label colour is kept.
        if (buttonStyleInfo.getTextColor() != 0)
        {
            setTextColor(buttonStyleInfo.getTextColor());
        }
        setText(prompt);
        updateListMembership();
        // Greying runs after the text and colour are set, so it can override them.
        applyStatusStyle();
        setContentDescription(prompt);
        return status;
    }

    public void applyDisabledAlpha()
    {
        if (getProgressBar() == null
                || getProgressBar().getProgressDrawable() == null
                || getPercentage() == null)
        {
            return;
        }
        getProgressBar().getProgressDrawable().setAlpha(DRAWABLE_FULL_ALPHA);
        getPercentage().setAlpha(BUTTON_DISABLE_ALPHA);
    }

    /**
     * 应用置灰样式.
     */
    public void applyButtonStyle()
    {
        // In immersion mode with a style set, the default style's colour and drawable are applied.
        // Otherwise the label is dimmed to 0.38 alpha.
        if (buttonStyle != null && isImmersion)
        {
            ButtonStyleInfo pressStyle = buttonStyle.getDefaultStyle();
            setTextColor(pressStyle.getTextColor());
            setProgressDrawable(pressStyle.getProgressDrawable());
        }
        else
        {
            applyDisabledAlpha();
        }
        // 设置按钮无法点击
        if (ActionType.TRY_PLAY_NO_PERMISSION != status)
        {
            // This calls View.setEnabled directly. The overridden setEnabled(false) calls back
            // into this method, so using it here would recurse without end. TRY_PLAY_NO_PERMISSION
            // buttons stay clickable.
            setSupperEnabled(false);
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        isAttached = true;
        // A button reattached while paused or merging is listed again.
        if (status == ActionType.PAUSE_DOWNLOAD_APP || status == ActionType.MEGER_DIFF_APP)
        {
            registerButton(this);
        }
    }

    @Override
    public void onClick(View view)
    {
        buttonDelegate.onButtonClick(this, cardBean, status);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        isAttached = false;
        unregisterButton(this);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy proxy)
    {
        CSSRule rule = proxy.getRule();
        if (rule.getStyleDeclaration() == null)
        {
            return false;
        }

        CSSValue cssValue = rule.getStyleDeclaration().getPropertyValue("fontColor");
        // A mono colour switches to immersion and rebuilds the style with that colour as both the
        // normal and pressed colour.
        if (cssValue instanceof CSSMonoColor)
        {
            isImmersion = true;
            CSSMonoColor monoColor = (CSSMonoColor) cssValue;
            buttonStyle = buttonDelegate.createStyle(monoColor.getColor(), monoColor.getColor());
        }
        return false;
    }

    public void applyStatusStyle()
    {
        // The branches are checked in order and only the first match applies; statuses matching
        // none keep their current look.
        if (isInProgressState())
        {
            applyButtonStyle();
        }
        else if (isDownloadable())
        {
            refreshForFlagTwo();
        }
        else if (isOpenable())
        {
            refreshForFlagOne();
        }// 快应用也置灰
        else if (ActionType.FAST_APP == status)
        {
            refreshForFlagSeven();
        }
        else if (isTryPlay())
        {
            //无权体验
            applyButtonStyle();
        }
        else if (ActionType.PASSIVE_RESERVED_DISABLE == status)
        {
            applyButtonStyle();
        }

    }

    public final void refreshForFlagTwo()
    {
        //btnDisable: 1:使打开按钮置灰, 2:使下载按钮置灰
        if (cardBean != null && (cardBean.getBtnDisable() & 2) != 0)
        {
            applyButtonStyle();
        }
    }

    public final void refreshForFlagSeven()
    {
        if (cardBean != null && (cardBean.getBtnDisable() & 7) != 0)
        {
            applyButtonStyle();
        }
    }

    public final void refreshForFlagOne()
    {
        if (cardBean != null && (cardBean.getBtnDisable() & 1) != 0)
        {
            applyButtonStyle();
        }
    }

    public void setButtonEnabled(boolean enable)
    {
        setEnabled(enable);
    }

    public void setButtonStyle(ButtonStyleSet buttonStyle)
    {
        this.buttonStyle = buttonStyle;
        invalidate();
    }

    public void setDownloadListener(DownloadListener listener)
    {
        mDownloadListener = listener;
    }

    public void setDownloadProgress(int progress)
    {
        percent = progress;
        // The status changes to paused without updating list membership; that happens on
        // refreshStatus or on attach and detach.
        status = ActionType.PAUSE_DOWNLOAD_APP;
        if (!isEnabled())
        {
            setButtonEnabled(true);
        }
        setProgress(percent);
        prompt = RtlUtil.formatPercent(percent);
        setText(prompt);
        // The accessibility text is the install_progress string followed by the formatted percent.
        setContentDescription(getResources().getString(StringIds.install_progress) + prompt);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling applies the greyed style instead of simply disabling.
        if (!enabled)
        {
            applyButtonStyle();
            return;
        }
        // Enabling restores full alpha, then re-applies the drawable and text colour for the
        // current status when the style provides them.
        ButtonStyleInfo normalButtonStyle = buttonStyle.getStyle(status);
        //把进度条回复正常,清除透明度
        resetAlpha();
        //使能按钮
        setSupperEnabled(true);
        if (normalButtonStyle != null && normalButtonStyle.getProgressDrawable() != null)
        {
            setProgressDrawable(normalButtonStyle.getProgressDrawable());
        }
        if (normalButtonStyle != null && normalButtonStyle.getTextColor() != 0)
        {
            setTextColor(normalButtonStyle.getTextColor());
        }
    }

    public void setEventProcessing(boolean processing)
    {
        eventProcessing = processing;
    }

    /**
     * 设置是否是覆盖模式.
     * @param immersible - 是否是覆盖模式
     */
    public void setIsImmersion(boolean immersible)
    {
        this.isImmersion = immersible;
    }

    public void setIsImmersionByStyle(ButtonStyleInfo buttonStyleInfo)
    {
        // This only clears immersion when the style has no progress drawable; it never sets it.
        if (buttonStyleInfo.getProgressDrawable() == null)
        {
            isImmersion = false;
        }
    }

    public void setParam(BaseDistCardBean cardBean)
    {
        this.cardBean = cardBean;
    }

    public void setProgressDrawable(Drawable drawable)
    {
        // -1 changes the drawable without touching the progress state or value.
        applyProgressDrawable(drawable, NOT_START_DOWNLOAD);
    }

    public void setSupperEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
    }

    /**
     * 设置按钮文本颜色.
     *
     * @param color 颜色值
     */
    public void setTextColor(int color)
    {
        if (getPercentage() != null)
        {
            // The colour is skipped when unchanged, which avoids a redundant update on the label.
            if (getPercentage().getCurrentTextColor() != color)
            {
                getPercentage().setTextColor(color);
            }
        }
    }

    /**
     * 设置字体大小.
     */
    public void setTextSize(int textSize)
    {
        if (getPercentage() != null)
        {
            // textSize is in dp and is converted with ScreenUtil.dpToPx before it reaches the
            // TextView.
            getPercentage().setTextSize(ScreenUtil.dpToPx(getContext(), textSize));
        }
    }

    public void applyProgressDrawable(Drawable drawable, int progress)
    {
        // Both ends are inclusive: 0 and 100 put the button in state 1 and set the progress, while
        // -1 or 101 leave both unchanged.
        if (progress >= 0 && progress <= 100)
        {
            setState(1);
            setProgress(progress);
        }
        if (drawable != null)
        {
            if (getProgressBar() != null)
            {
                getProgressBar().setProgressDrawable(drawable);
            }
        }
    }
}
