/*
 * Base card that ties a BaseDistCardBean to a DownloadButton and a status line. bindData calls
 * updateButton, which shows or hides the button and stores the ActionType from refreshStatus in
 * downloadType_, then hands the bean to BaseCard. buildStatusSpan reads downloadType_ to choose
 * between a reserve-download message, an upgrade size pair from buildUpgradeSpan, or null. The
 * status text therefore reflects whichever bean last went through updateButton.
 */
package com.huawei.appgallery.foundation.card.base.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.foundation.application.pkgmanage.model.update.ApkUpgradeInfo;
import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.widget.button.DownloadButton;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.ActionType;
import unnamed.AppStatusService;
import unnamed.ColorRes2;
import unnamed.ComponentLookup;
import unnamed.DownloadStatusText;
import unnamed.Logger2;
import unnamed.SizeFormatter;

public class BaseDistCard<T extends ViewDataBinding> extends BaseCard<T> {

    /**
     * Only stores the context. While downloadButton is null, updateButton and the style call in
     * bindData do nothing.
     */
    public BaseDistCard(Context context) {
        this.context = context;
    }

    /**
     * 下载按钮
     */
    public DownloadButton downloadButton;

    /**
     * The default DOWNLOAD_APP makes buildDistStatusSpan return null until updateButton records
     * another type.
     */
    public ActionType downloadType_ = ActionType.DOWNLOAD_APP;

    public void setDownloadType_(ActionType downloadType_) {
        this.downloadType_ = downloadType_;
    }

    /**
     * Updates the button before the base class binds, so downloadType_ is current by then. Beans
     * of another type are logged and still passed to the base class.
     */
    @Override
    public void bindData(BaseCardBean cardBean) {
        if (cardBean instanceof BaseDistCardBean) {
            BaseDistCardBean bean = (BaseDistCardBean) cardBean;
            updateButton(bean);
            if (!bean.isDldBtnEnabled() && downloadButton != null) {
                downloadButton.applyButtonStyle();
            }
        } else {
            Logger2.warn("BaseDistCard",
                    "setCardData, data : " + ((cardBean == null) ? "null" : cardBean.getClass().getSimpleName()));
        }
        super.bindData(cardBean);
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
    }

    /**
     * Non-distribution beans, including null, get no status text.
     */
    @Override
    public SpannableString buildStatusSpan(BaseCardBean cardBean) {
        if (cardBean instanceof BaseDistCardBean) {
            return buildDistStatusSpan((BaseDistCardBean) cardBean);
        } else {
            Logger2.debug("BaseDistCard",
                    "setCardData, data : " + ((cardBean == null) ? "null" : cardBean.getClass().getSimpleName()));
            return null;
        }
    }

    /**
     * Uses the emui_black color unless the title view already shows a different default color. Any
     * action type other than reserve and plain download goes to buildUpgradeSpan, but only when
     * the card's current bean has a package. The package comes from the cardBean field, while the
     * size comes from the argument.
     */
    public final SpannableString buildDistStatusSpan(BaseDistCardBean baseDistCardBean) {
        Context context = ApplicationWrapper.getInstance().getContext();
        int blackColor = context.getResources().getColor(ColorRes2.emui_black);
        // 标题已有非默认颜色时沿用标题颜色
        if (titleView != null && titleView.getTextColors().getDefaultColor() != blackColor) {
            blackColor = titleView.getTextColors().getDefaultColor();
        }
        SpannableString title = null;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(blackColor);
        if (downloadType_ == ActionType.RESERVE_DOWNLOAD_APP) {
            String reserveText = DownloadStatusText.getInstance().getReserveDownloadText();
            title = new SpannableString(reserveText);
            title.setSpan(colorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (downloadType_ != ActionType.DOWNLOAD_APP && cardBean.getPackage() != null) {
            title = buildUpgradeSpan(baseDistCardBean, title);
        }
        return title;
    }

    /**
     * refreshStatus decides the ActionType that buildDistStatusSpan later reads.
     */
    public void updateButton(BaseDistCardBean baseDistCardBean) {
        if (downloadButton != null) {
            // A missing download URL hides the button, except for CTYPE_WISH and CTYPE_ORDER. A
            // hidden button resets downloadType_ to DOWNLOAD_APP.
            if (baseDistCardBean.getDownurl() == null
                    && baseDistCardBean.getCtype() != BaseDistCardBean.CTYPE_WISH
                    && baseDistCardBean.getCtype() != BaseDistCardBean.CTYPE_ORDER) {
                downloadButton.setVisibility(View.GONE);
                setDownloadType_(ActionType.DOWNLOAD_APP);
            } else {
                // setParam must run before refreshStatus so the button computes its status from
                // this bean.
                downloadButton.setVisibility(View.VISIBLE);
                //下载按钮设置详细信息
                downloadButton.setParam(baseDistCardBean);
                //设置按钮类型及文案
                setDownloadType_(downloadButton.refreshStatus());
            }
        }
    }

    /**
     * Returns the passed title unchanged unless upgrade info exists with a positive diff size. For
     * packing type 3 with an OBB, the OBB size is added to both numbers. For example, apkSize 100,
     * diff 20 and OBB 30 format as 50 and 130. The text is "diff full", and fullSizeSpan starts at
     * diffSize.length()+1, just past the space, so it covers only the full size.
     */
    public SpannableString buildUpgradeSpan(BaseDistCardBean baseDistCardBean, SpannableString title) {
        String currPackageName = cardBean.getPackage();
        ApkUpgradeInfo info = getUpgradeInfo(currPackageName);
        if (info != null && info.getDiffSize() > 0) {
            long apkSize = baseDistCardBean.getSize();
            String size;
            String diffSize;
            if (info.getPackingType() == 3) {
                if (info.getObbSize() > 0) {
                    size = SizeFormatter.format(apkSize + info.getObbSize());
                    diffSize = SizeFormatter.format(info.getDiffSize() + info.getObbSize());
                } else {
                    size = SizeFormatter.format(apkSize);
                    diffSize = SizeFormatter.format(info.getDiffSize());
                }
            } else {
                size = SizeFormatter.format(apkSize);
                diffSize = SizeFormatter.format(info.getDiffSize());
            }
            String upgradeStatusStr = diffSize + " " + size;
            title = new SpannableString(upgradeStatusStr);
            title.setSpan(DownloadStatusText.fullSizeSpan, diffSize.length() + 1, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }

    /**
     * 根据包名获取升级信息
     *
     * @param packageName 包名
     * @return 返回升级信息
     */
    public ApkUpgradeInfo getUpgradeInfo(String packageName) {
        // Null or empty names are logged and return null before any service lookup.
        if (TextUtils.isEmpty(packageName)) {
            Logger2.warn("BaseDistCard", "package name is empty");
            return null;
        }
        ApkUpgradeInfo info = ComponentLookup.get(AppStatusService.class).getUpgradeInfo(packageName, false, 0);
        // When the primary lookup finds nothing, the fallback is queried with the same arguments.
        // Its result, possibly null, is returned as is.
        if (info == null) {
            info = ComponentLookup.get(AppStatusService.class).getFallbackUpgradeInfo(packageName, false, 0);
        }
        return info;
    }
}
