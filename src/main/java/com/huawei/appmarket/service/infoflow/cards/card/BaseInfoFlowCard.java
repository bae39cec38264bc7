/*
 * Base card for info-flow lists on top of BaseDistCard. It stores the binding once ready, and when
 * data arrives it decides whether the divider shows and applies that to the container given
 * through setCardContainer. onPositionChanged is an empty hook for subclasses.
 */
package com.huawei.appmarket.service.infoflow.cards.card;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appmarket.service.infoflow.cards.bean.BaseInfoFlowCardBean;
import com.huawei.appmarket.service.infoflow.view.widget.InfoFlowCardContainer;

import unnamed.InfoFlowDividerHelper;

public class BaseInfoFlowCard<T extends ViewDataBinding> extends BaseDistCard<T> {

    public InfoFlowCardContainer cardContainer;

    public BaseInfoFlowCard(Context context) {
        super(context);
    }

    public void setCardContainer(InfoFlowCardContainer infoFlowCardContainer) {
        this.cardContainer = infoFlowCardContainer;
    }

    @Override
    public void onBindingReady(T t) {
        super.onBindingReady(t);
        // A null binding is not stored.
        if (t != null) {
            setBinding(t);
        }
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        InfoFlowCardContainer infoFlowCardContainer = this.cardContainer;
        // Divider handling needs both a container, set beforehand through setCardContainer, and an
        // info-flow bean; otherwise only the base data binding runs.
        if (infoFlowCardContainer != null && (cardBean instanceof BaseInfoFlowCardBean)) {
            BaseInfoFlowCardBean baseInfoFlowCardBean = (BaseInfoFlowCardBean) cardBean;
            // The helper's decision is written to the bean first, then read back to pick VISIBLE
            // (0) or GONE (8) for the container's divider.
            baseInfoFlowCardBean.setShowDivider(InfoFlowDividerHelper.needShowDivider(baseInfoFlowCardBean));
            infoFlowCardContainer.setDividerVisibility(baseInfoFlowCardBean.isShowDivider() ? 0 : 8);
        }
    }

    public void onPositionChanged(int i) {
    }
}
