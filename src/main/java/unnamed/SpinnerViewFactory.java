package unnamed;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appmarket.support.widget.title.spinner.SpinnerTitle;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the title of a list page from the title type the server names: each type has a bean
 * class and a view class. "only_spinner_title" (a title made of spinners) is known from the
 * start; others are registered.
 */
public final class SpinnerViewFactory {

    private static final String TAG = "SpinnerViewFactory";

    private static final Map<String, Class<? extends BaseTitleBean>> BEANS = new ConcurrentHashMap<>();

    private static final Map<String, Class<? extends SpinnerView>> VIEWS = new ConcurrentHashMap<>();

    static {
        register("only_spinner_title", SpinnerTitleBean.class, SpinnerTitle.class);
    }

    private SpinnerViewFactory() {
    }

    public static void register(String titleType, Class<? extends BaseTitleBean> beanClass,
        Class<? extends SpinnerView> viewClass) {
        BEANS.put(titleType, beanClass);
        VIEWS.put(titleType, viewClass);
    }

    /**
     * A new bean of the type; null for an unknown type.
     */
    public static BaseTitleBean createTitleBean(String titleType) {
        Class<? extends BaseTitleBean> beanClass = titleType == null ? null : BEANS.get(titleType);
        if (beanClass == null) {
            return null;
        }
        try {
            return beanClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e(TAG, "can not create title bean " + beanClass.getName());
            return null;
        }
    }
}
