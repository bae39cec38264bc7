package com.huawei.appgallery.foundation.card.gamereserve.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

/**
 * An app card bean that a card may show with decorations of its own (a background, a note);
 * cards of reservable games build on it.
 */
public class BaseDecorateAppCardBean extends BaseDistCardBean {

    public static final long serialVersionUID = -2465093128770129536L;
}
