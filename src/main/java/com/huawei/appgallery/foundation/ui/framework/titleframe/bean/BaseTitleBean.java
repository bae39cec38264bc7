/*
 * Carries the data for a page title bar, namely its name, trace and statistics keys, page level,
 * detail id, search settings, icon type and tab list, as a JsonBean with public fields and
 * setters. name_ starts as CacheManager's default name at construction, so a bean whose name is
 * never set still returns that default from getName. The other fields start null or 0.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

import unnamed.CacheManager;
import unnamed.TabItem2;

public class BaseTitleBean extends JsonBean {
    public String traceId;

    public String statKey;

    public String pageLevel;

    public String detailId;

    /**
     * Evaluated per instance at construction, so it holds the default name as it was then and does
     * not follow later changes.
     */
    public String name_ = CacheManager.getInstance().getDefaultName();


    public String searchRecommendUri;

    public String searchSchema;

    public int isSupSearch_;

    public int titleIconType;

    public List<TabItem2> tabItems;

    public void setTabItems(List<TabItem2> tab) {
        this.tabItems = tab;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }

    public void setSearchRecommendUri(String searchRecommendUri) {
        this.searchRecommendUri = searchRecommendUri;
    }

    public void setSearchSchema(String searchSchema) {
        this.searchSchema = searchSchema;
    }

    public void setStatKey(String statKey) {
        this.statKey = statKey;
    }

    public String getName() {
        return name_;
    }

    public int getTitleIconType() {
        return titleIconType;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setTitleIconType(int titleIconType) {
        this.titleIconType = titleIconType;
    }
}
