package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;

/**
 * A page title built from a title bean. {@link #a()} gives the bean and {@link #a(BaseTitleBean)}
 * replaces it and refreshes the view.
 */
public abstract class SpinnerView {

    public Activity activity;

    public Context context;

    public LayoutInflater inflater;

    public BaseTitleBean titleBean;

    public ReselectListener reselectListener;

    public View view;

    public SpinnerView(Activity activity, BaseTitleBean titleBean) {
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.titleBean = titleBean;
    }

    /**
     * Builds the title view; null when the bean can not be shown.
     */
    public abstract View createView();

    /**
     * Shows the current bean again.
     */
    public void refresh() {
    }

    /**
     * Adapts the layout to the parts of the title that are shown.
     */
    public void adjustLayout() {
    }

    public void setReselectListener(ReselectListener listener) {
        this.reselectListener = listener;
    }

    public abstract String getTitleTag();

    public BaseTitleBean a() {
        return titleBean;
    }

    public void a(BaseTitleBean titleBean) {
        this.titleBean = titleBean;
        refresh();
    }
}
