/*
 * A card bean with a filterType string; the constants are the type values for tip, display and
 * click filters.
 */
package com.huawei.appgallery.foundation.ui.framework.filter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

public class BaseEventCardBean extends BaseCardBean {
  public static final String FILTER_TIP = "tipfilter";
  public static final String FILTER_DISPLAY = "displayfilter";
  public static final String FILTER_CLICK = "clickfilter";
  
  public String filterType;
  
  public String getFilterType() {
    return this.filterType;
  }
}
