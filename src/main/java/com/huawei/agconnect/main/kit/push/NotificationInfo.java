/*
 * Plain holder for one notification's display data, filled by AgcPushService and read by
 * NotificationManager when it builds the system notification. Unset fields keep their defaults:
 * when is the construction time in milliseconds, auto-cancel is on, ongoing is off, and the small
 * icon is the app icon.
 */
package com.huawei.agconnect.main.kit.push;

import com.huawei.connect.R;

/**
 * 用于传递通知栏展示消息的数据结构
 */
public class NotificationInfo {
    /**
     * 通知栏标题
     */
    public String contentTitle;

    /**
     * 通知栏内容
     */
    public String contentText;

    /**
     * 消息的时间戳，一般设置为系统时间戳
     */
    public long when = System.currentTimeMillis();

    /**
     * 点击后是否消失
     */
    public boolean isAutoCancel = true;

    /**
     * 设置是否能够被用户手动移除
     */
    public boolean isOnGoing = false;

    /**
     * 消息显示的小图标
     */
    public int smallIcon = R.mipmap.app_icon;

    /**
     * 点击事件调起的intent
     */
    public String intentUri;

    /**
     * 设置通知本次被收到时出现在StatusBar上的图形和文字
     */
    public String ticker;

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Overrides the construction-time timestamp set by the field initializer.
     */
    public void setWhen(long when) {
        this.when = when;
    }

    public void setIsAutoCancel(boolean autoCancel) {
        isAutoCancel = autoCancel;
    }

    public void setIsOnGoing(boolean onGoing) {
        isOnGoing = onGoing;
    }

    /**
     * Takes a drawable resource id; the default is R.mipmap.app_icon.
     */
    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    /**
     * Expects a URI string that NotificationManager parses with Intent.URI_INTENT_SCHEME; a string
     * that fails to parse leaves the notification without a click action.
     */
    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public long getWhen() {
        return when;
    }

    public boolean getIsAutoCancel() {
        return isAutoCancel;
    }

    public boolean getIsOnGoing() {
        return isOnGoing;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getTicker() {
        return ticker;
    }
}
