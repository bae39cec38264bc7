/*
 * Mutable holder pairing a title string with a BaseTitleBean, set and read through plain accessors
 * with no checks.
 */
package unnamed;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;

public class TitleModel {
    public String title;
    public BaseTitleBean titleBean;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public BaseTitleBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(BaseTitleBean baseTitleBean) {
        this.titleBean = baseTitleBean;
    }
}
