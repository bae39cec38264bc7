package unnamed;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appmarket.support.widget.title.spinner.SpinnerTitle;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;

import java.lang.reflect.Constructor;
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

    /**
     * The title view of the model's type with the model's bean; null for an unknown type.
     */
    public static SpinnerView create(Activity activity, TitleModel titleModel) {
        if (activity == null || titleModel == null || titleModel.getTitle() == null) {
            return null;
        }
        Class<? extends SpinnerView> viewClass = VIEWS.get(titleModel.getTitle());
        if (viewClass == null) {
            return null;
        }
        try {
            Constructor<? extends SpinnerView> constructor =
                viewClass.getConstructor(Activity.class, BaseTitleBean.class);
            return constructor.newInstance(activity, titleModel.getTitleBean());
        } catch (ReflectiveOperationException e) {
            LogUtil.e(TAG, "can not create title view " + viewClass.getName());
            return null;
        }
    }
}
