/*
 * A Serializable JsonBean with three icon strings, held in the exIcons_ field of AppInfoBean and
 * BaseDistCardBean. It has no logic.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

public class WatchVRInfoBean extends JsonBean implements Serializable {

    public static final long serialVersionUID = 8829595127651704378L;

    // 应用质量承载Icon
    public String appQualityIcon_;

    // VRicon
    public String vrIcon_;

    // WatchIcon
    public String watchIcon_;
}
