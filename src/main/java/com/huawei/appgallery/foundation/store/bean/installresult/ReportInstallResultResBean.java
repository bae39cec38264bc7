/*
 * Server reply to the install-result report, filled from JSON by the base response machinery. It
 * carries a result message, points data, WLAN return information, a signature, a gift duration
 * given as a value and a unit, and a game flag. Several of these fields are marked PRIVACY.
 */
package com.huawei.appgallery.foundation.store.bean.installresult;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import unnamed.Security;

/**
 * 上报安装结果返回参数
 */
public class ReportInstallResultResBean extends BaseResponseBean {
    /**
     * 提示信息
     */
    public String resultDesc_;
    /**
     * 赠送积分数
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String points_;
    /**
     * 当前积分数
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String userPoints_;
    /**
     * WLAN返回码
     */
    public String wlanRtnCode_;
    /**
     * WLAN提示
     */
    public String wlanPrompt_;
    /**
     * 签名信息
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String greenSignature_;

    /**
     * 赠送时间值
     */
    public int giftTime_;

    /**
     * 赠送时间单位
     */
    public int giftUnit_;

    /**
     * 是否是游戏
     */
    public int isGame_;

    /**
     * 获得提示信息
     *
     * @return resultDesc_ 提示信息
     */
    public String getResultDesc() {
        return resultDesc_;
    }

    /**
     * 获得赠送积分数
     *
     * @return points_ 赠送积分数
     */
    public String getPoints() {
        return points_;
    }

    @Override
    public String toString() {
        // Only the result message and the awarded points are printed, so userPoints_ and
        // greenSignature_ stay out of logs made from this string.
        StringBuilder builder = new StringBuilder();
        builder.append("ReportInstallResultResBean").append(" [").append("resultDesc_=")
                .append(getResultDesc()).append(", points_=").append(getPoints()).append("]");
        return builder.toString();
    }

    /**
     * Nested JSON bean with a single package-string field.
     */
    public static class GameInfo extends JsonBean {
        public String pkgStr_;
    }
}
