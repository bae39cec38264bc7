/*
 * Reply bean for the tab detail API. It adds a description, a style, a tracking switch, a content
 * type, a single-tab flag, related words and an optional head icon to the base detail response.
 */
package com.huawei.appgallery.foundation.store.bean.detail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;
import java.util.List;

public class DetailResponse<T> extends BaseDetailResponse {


    public static final int APP_TRACE_CLOSE = 0;
    public static final int APP_TRACE_OPEN = 1;

    public static final int CONTENT_TYPE_COLUMN_DETAIL = 1;
    public static final int CONTENT_TYPE_SECOND_DETAIL = 2;
    /**
     * Content type codes: 1 is a column detail, 2 a second-level detail, 3 a normal detail page, 4
     * a category list, and 8 an info flow.
     */
    public static final int CONTENT_TYPE_DETAIL= 3;/** 普通详情页*/
    public static final int CONTENT_TYPE_CATEGORY= 4;/** 分类列表页*/
    public static final int CONTENT_TYPE_INFOFLOW = 8;/** 资讯流*/

    public static final int NEED_FILTER = 1;

    public static final long serialVersionUID = -8781870565522099349L;
    public String dlBradcastAction_;
    public List<String> relatedWords_;
    public String blockDesc_;
    public int gmsSupportFlag_;
    public String gmsUrl_;
    public int dataType_;
    public String tid_;

    public String description_;

    public int style_ = 0;
    /**
     * Tracking counts as open (1) unless the reply sets it to APP_TRACE_CLOSE (0).
     */
    public int isTrackOpen_ = APP_TRACE_OPEN;
    public int contentType_;
    public HeadIcon headIcon_;
    public int singleTab_;

    public void setSingleTab(int singleTab) {
        singleTab_ = singleTab;
    }

    /**
     * JSON-mapped head icon holding a portrait and a landscape icon, with a public no-argument
     * constructor.
     */
    public static class HeadIcon extends JsonBean implements Serializable {

        public static final long serialVersionUID = -6271116063512676237L;

        public String icon_;
        public String landscapeIcon_;

        public HeadIcon() {
        }
    }
}
