/*
 * Holds one page of a detail response: paging flags, title and tab data, layouts in layout_, and
 * per-layout item lists in layoutData_. LayoutData.fromJson reads each layout's dataList and
 * creates one card bean per entry. The bean's class is looked up from the lowercased layout name.
 * A single display config and a single component data object are attached to every card of that
 * layout. getCss withholds the CSS whenever CssSupport reports it is unsupported.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseBean;
import unnamed.CardNodeFactory;
import unnamed.CssSupport;
import unnamed.DisplayConfig;
import unnamed.JsonField;
import unnamed.Logger2;
import unnamed.PrintPolicy;

public class BaseDetailResponse<T> extends BaseResponseBean implements Serializable {
    public static final String COMPONENT_DATA_KEY = "componentData";
    public static final String DATALIST_KEY = "dataList";
    public static final String DISPLAY_CONFIG_KEY = "displayConfig";
    public static final int LAST_PAGE = 0;
    public static final int SUPPORT_SEARCH = 1;
    public static final String TAG = "BaseDetailResponse";
    public static final int UNSUPPORT_SEARCH = 0;
    public static final long serialVersionUID = -3214905677532312281L;
    public String categoryName_;
    public int count_;
    public JSONObject css_;
    public DataFilterSwitch dataFilterSwitch_;
    public int hasNextPage_;
    /**
     * Transient fields are skipped by Java serialization, so layoutData_, layout_ and spinnerInfo_
     * come back null on a deserialized copy; the other fields keep their values.
     */
    public transient List<LayoutData<T>> layoutData_ = null;
    public transient List<Layout> layout_ = null;
    public int marginTop_ = 46;
    public String name_;
    public ArrayList<StartupResponse.TabInfo> defaultTabInfo_;
    public int pageNum;
    public String returnTabId_;
    public String statKey_;
    public SpinnerInfo sortSpinnerInfo_;
    public transient SpinnerInfo spinnerInfo_;
    public ArrayList<StartupResponse.TabInfo> tabInfo_;
    public int totalPages_;
    public String titleType_;
    public int supportResort_ = 0;
    public ShareInfo shareInfo_;
    public int isSupSearch_;

    @JsonField
    public int titleIconType;

    @JsonField
    public String searchRecommendUri;

    @JsonField
    public String searchSchema;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTitleType(String titleType) {
        this.titleType_ = titleType;
    }

    public int getTitleIconType() {
        return this.titleIconType;
    }

    public static class ShareInfo extends JsonBean implements Serializable {
        public static final long serialVersionUID = -4170419962132607688L;
        public String shareDesc_;
        public String shareIcon_;
        public String shareTitle_;
        public String shareUrl_;
    }

    public static class Layout extends JsonBean {
        public String css_;
        public long layoutId_;
        public String layoutName_ = null;
        public int maxRows_;

        public int getLayoutType() {
            // Mapping the layout name to a numeric type is left entirely to CardNodeFactory.
            return CardNodeFactory.getLayoutType(this.layoutName_);
        }

        public String getCssSelector() {
            // An empty css_ falls back to a class selector built from the name: layoutName_
            // "bannercard" gives ".bannercard", and a null name gives ".null".
            if (TextUtils.isEmpty(this.css_)) {
                return "." + this.layoutName_;
            }
            return this.css_;
        }

        public long getLayoutId() {
            return this.layoutId_;
        }

        public String getLayoutName() {
            return this.layoutName_;
        }

        public int getMaxRows() {
            return this.maxRows_;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("Layout {");
            sb.append("\n\tlayoutId_: ");
            sb.append(String.valueOf(this.layoutId_));
            sb.append("\n\tlayoutName_: ");
            sb.append(this.layoutName_);
            sb.append("\n\tmaxRows_: ");
            sb.append(String.valueOf(this.maxRows_));
            sb.append("\n}");
            return sb.toString();
        }
    }

    public String getCategoryName() {
        return this.categoryName_;
    }

    public JSONObject getCss() {
        // Callers must handle null here even when css_ holds data, because the support check wins.
        if (CssSupport.isUnsupported()) {
            return null;
        }
        return this.css_;
    }

    public DataFilterSwitch getDataFilterSwitch() {
        return this.dataFilterSwitch_;
    }

    public List<LayoutData<T>> getLayoutData() {
        return this.layoutData_;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public SpinnerInfo getSpinnerInfo() {
        return this.spinnerInfo_;
    }

    public int getHasNextPage() {
        return this.hasNextPage_;
    }

    public List<Layout> getLayout() {
        return this.layout_;
    }

    public String getName() {
        return this.name_;
    }

    public String getReturnTabId() {
        return this.returnTabId_;
    }

    public SpinnerInfo getSortSpinnerInfo() {
        return this.sortSpinnerInfo_;
    }

    public String getStatKey() {
        return this.statKey_;
    }

    public ArrayList<StartupResponse.TabInfo> getTabInfo() {
        return this.tabInfo_;
    }

    public String getTitleType() {
        return this.titleType_;
    }

    public static class DataFilterSwitch extends JsonBean implements Serializable {
        public static final long serialVersionUID = -7037298388777938043L;
        public String name_;
        public String offvalue_;
        public String onvalue_;
        public String para_;
        public String value_;

        public String getName() {
            return this.name_;
        }

        public String getOffvalue() {
            return this.offvalue_;
        }

        public String getOnvalue() {
            return this.onvalue_;
        }

        public String getPara() {
            return this.para_;
        }

        public String getValue() {
            return this.value_;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            // Identity short-circuits first, so an incomplete switch still equals itself.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DataFilterSwitch)) {
                return false;
            }
            DataFilterSwitch dataFilterSwitch = (DataFilterSwitch) obj;
            // Only this side's completeness is checked; a null field on the other side makes
            // String.equals return false. value_ is ignored, so two switches differing only in the
            // current value compare equal.
            if (isComplete() && this.para_.equals(dataFilterSwitch.getPara()) && this.name_.equals(dataFilterSwitch.getName()) && this.offvalue_.equals(dataFilterSwitch.getOffvalue()) && this.onvalue_.equals(dataFilterSwitch.getOnvalue())) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A constant hash keeps hashCode consistent with equals for every pair of switches.
            return 0;
        }

        public boolean isComplete() {
            // True only when para_, name_, offvalue_ and onvalue_ are all non-null and non-empty;
            // value_ is not checked.
            return (TextUtils.isEmpty(this.para_) || TextUtils.isEmpty(this.name_) || TextUtils.isEmpty(this.offvalue_) || TextUtils.isEmpty(this.onvalue_)) ? false : true;
        }

        public void setValue(String value) {
            this.value_ = value;
        }
    }

    public static class LayoutData<T> extends JsonBean {
        @PrintPolicy(print = PrintLevel.PRINTABLE)
        public List<T> dataList = null;
        public int isInstalledFilter_;
        public int isUpdatableFilter_;
        public long layoutId_;
        public String layoutName_;
        public int swipeDownRefresh_;

        public List<T> getDataList() {
            return (List<T>) this.dataList;
        }

        public int getInstalledFilter() {
            return this.isInstalledFilter_;
        }

        public int getUpdatableFilter() {
            return this.isUpdatableFilter_;
        }

        public long getLayoutId() {
            return this.layoutId_;
        }

        public int getSwipeDownRefresh() {
            return this.swipeDownRefresh_;
        }

        @Override // com.huawei.appgallery.jsonkit.api.JsonBean
        public void fromJson(JSONObject jsonObject) throws IllegalArgumentException, IllegalAccessException, InstantiationException, ClassNotFoundException, JSONException {
            // Runs before the list parsing. parseDataList reads layoutName_, so that field has to
            // be set by then.
            super.fromJson(jsonObject);
            // Without the key, dataList keeps its initial null rather than becoming an empty list.
            if (!jsonObject.has(BaseDetailResponse.DATALIST_KEY)) {
                return;
            }
            // Any exception from the list parsing is logged, not thrown. For example, a null
            // layoutName_ fails before dataList is assigned, leaving it null; a later failure
            // leaves a partly filled list.
            try {
                parseDataList(jsonObject);
            } catch (Exception e) {
                Logger2.warn(BaseDetailResponse.TAG, "fromJson(JSONObject jsonObject) Exception:" + e.getClass().getSimpleName() + ",layoutName_: " + this.layoutName_);
            }
        }

        // The display config and component data are built from the first item and shared by all items.
        public final void parseDataList(JSONObject jsonObject) throws JSONException, InstantiationException {
            // A dataList value that is not an array throws ClassCastException here, and the catch
            // in fromJson logs it.
            JSONArray jsonArray = (JSONArray) jsonObject.get(BaseDetailResponse.DATALIST_KEY);
            // Locale.US makes the lowercasing independent of the device locale; a Turkish locale
            // would otherwise map "I" to a dotless i and miss the lookup.
            Class<? extends CardBean> cardBeanClass = CardNodeFactory.getCardBeanClass(this.layoutName_.toLowerCase(Locale.US));
            this.dataList = new ArrayList();
            BaseBean baseBean = null;
            DisplayConfig displayConfig = null;
            boolean displayConfigCreated = false;
            boolean componentDataCreated = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only the four listed exceptions skip a single entry and continue. A non-object
                // entry (ClassCastException) or a null card class (NullPointerException) escapes
                // the loop and ends parsing for the whole layout.
                try {
                    CardBean newInstance = cardBeanClass.newInstance();
                    newInstance.fromJson((JSONObject) jsonArray.get(i));
                    // The flag is set only after the entry's fromJson succeeds, so the config
                    // comes from the first entry that parses. The flag is set even when the result
                    // is null, so later entries never retry and all get null.
                    if (!displayConfigCreated) {
                        displayConfig = createDisplayConfig(jsonObject, newInstance);
                        displayConfigCreated = true;
                    }
                    newInstance.setDisplayConfig(displayConfig);
                    // Same rule as the display config: one component data object, built once and
                    // shared by reference across every card in this layout.
                    if (!componentDataCreated) {
                        baseBean = createComponentData(jsonObject, newInstance);
                        componentDataCreated = true;
                    }
                    newInstance.setComponentData(baseBean);
                    // Each card stores the same lowercased name used for the class lookup.
                    newInstance.setLayoutName(this.layoutName_.toLowerCase(Locale.US));
                    // The cast to T is unchecked, so a mismatch between T and the looked-up card
                    // class surfaces only when callers read the list.
                    this.dataList.add((T) newInstance);
                } catch (IllegalAccessException e) {
                    Logger2.warn(BaseDetailResponse.TAG, "data create failed IllegalAccessException");
                } catch (InstantiationException e) {
                    Logger2.warn(BaseDetailResponse.TAG, "data create failed InstantiationException");
                } catch (ClassNotFoundException e) {
                    Logger2.warn(BaseDetailResponse.TAG, "data create failed ClassNotFoundException");
                } catch (JSONException e) {
                    Logger2.warn(BaseDetailResponse.TAG, "data create failed JSONException");
                }
            }
        }

        public final DisplayConfig createDisplayConfig(JSONObject jsonObject, CardBean cardBean) {
            DisplayConfig displayConfig = null;
            // Returns null without logging when the card declares no config class or the response
            // has no displayConfig key.
            if (cardBean.getDisplayConfigClass() == null || !jsonObject.has(BaseDetailResponse.DISPLAY_CONFIG_KEY)) {
                return null;
            }
            try {
                Object obj = jsonObject.get(BaseDetailResponse.DISPLAY_CONFIG_KEY);
                // A displayConfig value that is not a JSON object is ignored silently, and null is
                // returned.
                if (obj instanceof JSONObject) {
                    // The config class comes from the card bean, so different card types in the
                    // same response can parse the same key into different config types.
                    displayConfig = (DisplayConfig) cardBean.getDisplayConfigClass().newInstance();
                    displayConfig.fromJson((JSONObject) obj);
                }
            } catch (JSONException e) {
                Logger2.warn(BaseDetailResponse.TAG, "do not DISPLAY_CONFIG_KEY");
            } catch (IllegalAccessException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getDisplayConfigClass() + "IllegalAccessException");
            } catch (InstantiationException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getDisplayConfigClass() + "InstantiationException");
            } catch (ClassNotFoundException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getDisplayConfigClass() + "ClassNotFoundException");
            }
            return displayConfig;
        }

        public final BaseBean createComponentData(JSONObject jsonObject, CardBean cardBean) {
            BaseBean baseBean = null;
            // Same gate as createDisplayConfig: no component data class or no componentData key
            // means null.
            if (cardBean.getComponentDataClass() == null || !jsonObject.has(BaseDetailResponse.COMPONENT_DATA_KEY)) {
                return null;
            }
            try {
                Object obj = jsonObject.get(BaseDetailResponse.COMPONENT_DATA_KEY);
                // A non-object value leaves baseBean null; creation or parse failures are logged
                // by class name, and null is returned.
                if (obj instanceof JSONObject) {
                    baseBean = (BaseBean) cardBean.getComponentDataClass().newInstance();
                    baseBean.fromJson((JSONObject) obj);
                }
            } catch (JSONException e) {
                Logger2.warn(BaseDetailResponse.TAG, "do not COMPONENT_DATA_KEY");
            } catch (IllegalAccessException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getComponentDataClass() + "IllegalAccessException");
            } catch (InstantiationException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getComponentDataClass() + "InstantiationException");
            } catch (ClassNotFoundException e) {
                Logger2.warn(BaseDetailResponse.TAG, cardBean.getComponentDataClass() + "ClassNotFoundException");
            }
            return baseBean;
        }
    }
}
