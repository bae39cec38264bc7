package unnamed;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.filter.BaseEventCardBean;

/**
 * 事件监听器基类
 *
 */
public abstract class CardEventHandler {

    /**
     * 获取事件开关标识
     *
     * @return
     */
    public abstract boolean isEnabled();

    /**
     * 初始化操作
     *
     * @param context
     */
    public void onInit(Context context) {

    }

    /**
     * 处理BaseEventCardBean事件
     *
     * @param eventBean
     */
    public void onEvent(BaseEventCardBean eventBean) {

    }
}
