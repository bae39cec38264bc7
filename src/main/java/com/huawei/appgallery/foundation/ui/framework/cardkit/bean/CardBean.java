/*
 * JSON-backed card bean carrying display fields, exposure settings and layout flags that the card
 * kit sets while building pages. CardDataProvider marks a page's last card through setPageLast and
 * uses getCardKey to tell cards apart when building per-type codes.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import unnamed.BaseBean;
import unnamed.DisplayConfig;

public class CardBean extends JsonBean {
    /**
     * Changed only through setCardShowTime in this class.
     */
    public long cardShowTime = 0L;

    /**
     * The three exposure percentages default to -1; nothing in this class reads them.
     */
    public int exposureVerticalPercent = -1;

    public int exposureAreaPercent = -1;
    public int exposureHorizonPercent = -1;
    public String icon_;
    public String gifIcon_;
    public String intro_;
    public String name_;
    public String package_;
    public String detailId_;
    public String layoutName;
    public int packingType_;
    //当前卡片在同类卡片序列中的步长
    public int step;
    public boolean isChunkLast; //卡片是否是分片中最后一张卡片
    /**
     * Set by CardDataProvider.setHasMore on the last card found when no more pages exist.
     */
    public boolean isPageLast;  //卡片是否是页面中最后一张卡片
    public boolean isAlreadyAttached; //卡片是否是已经绑定过了
    public boolean isAlreadyDetached; //卡片是否是已经解除过了绑定
    /**
     * Only setPageSelected changes it here.
     */
    public boolean isPageSelected = true; // 当前分页是否可见，默认为可见
    public String layoutID;
    public boolean isFirstChunk = false;
    public String pageUri;

    public BaseBean componentData;
    public DisplayConfig displayConfig;

    public void setComponentData(BaseBean componentData) {
        this.componentData = componentData;
    }

    /**
     * Returns null in this class, so no component data class is declared unless a subclass
     * overrides it.
     */
    public Class<? extends BaseBean> getComponentDataClass() {
        return null;
    }

    /**
     * Returns null in this class, so no display config class is declared unless a subclass
     * overrides it.
     */
    public Class<? extends DisplayConfig> getDisplayConfigClass() {
        return null;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setChunkLast(boolean chunkLast) {
        this.isChunkLast = chunkLast;
    }

    public void setLayoutId(String layoutId) {
        this.layoutID = layoutId;
    }

    public void setPageSelected(boolean pageSelected) {
        isPageSelected = pageSelected;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    public void setFirstChunk(boolean firstChunk) {
        isFirstChunk = firstChunk;
    }

    public void setCardShowTime(long cardShowTime) {
        this.cardShowTime = cardShowTime;
    }

    public long getCardShowTime() {
        return cardShowTime;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setPageLast(boolean pageLast) {
        this.isPageLast = pageLast;
    }

    public String getGifIcon() {
        return gifIcon_;
    }

    public String getIcon() {
        return icon_;
    }

    /**
     * Joins layout id and detail id with a bar; layout "12" and detail "abc" give "12|abc". A null
     * part shows up as "null" through string concatenation.
     */
    public String getCardKey() {
        return this.getLayoutId() + "|" + this.getDetailId_();
    }

    public String getIntro() {
        return intro_;
    }

    public String getDetailId_() {
        return detailId_;
    }

    public String getLayoutId() {
        return layoutID;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getName() {
        return name_;
    }

    public String getPackage() {
        return package_;
    }

    public int getStep() {
        return step;
    }

    public boolean isPageSelected() {
        return isPageSelected;
    }

    @Override
    public String toString() {
        // Prints the runtime class name and the text fields only, leaving out flags and exposure
        // values.
        return new StringBuilder(128).append(this.getClass().getName()).append(" {")
                .append("\n\ticon_: ").append(icon_)
                .append("\n\tgifIcon_: ").append(gifIcon_)
                .append("\n\tname_: ").append(name_)
                .append("\n\tintro_: ").append(intro_)
                .append("\n\tpackage_: ").append(package_)
                .append("\n\tdetailId_: ").append(detailId_)
                .append("\n").append("}").toString();
    }

    public void setStep(int step) {
        this.step = step;
    }
}
