package com.huawei.appmarket.service.infoflow.cards.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

/**
 * A card of an information flow list; each card may end with a divider line.
 */
public class BaseInfoFlowCardBean extends BaseDistCardBean {

    private static final long serialVersionUID = 2383651095742458106L;

    /**
     * Set when the card is bound; not from the server.
     */
    public transient boolean showDivider = true;

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
