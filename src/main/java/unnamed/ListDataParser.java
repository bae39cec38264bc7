package unnamed;

import com.huawei.appgallery.foundation.store.bean.detail.DetailResponse;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns one page of a detail response into card chunks of a provider: each layout data block
 * becomes a chunk of the card kind its layout names (see CardNodeFactory), styled by the page's
 * css. The provider learns whether more pages follow and which page it holds last ("MaxPage").
 */
public class ListDataParser {

    private static final String TAG = "ListDataParser";

    /**
     * @param provider the provider to fill
     * @param request the page's request
     * @param response the page's response
     * @param notify whether a list shows the provider, so it is told of the change
     */
    public void parse(CardDataProvider provider, BaseDetailRequest request, DetailResponse response, boolean notify) {
        if (provider == null || response == null) {
            return;
        }
        if (response.getCss() != null) {
            provider.cssStyleSheet = CSSStyleSheet.parse(response.getCss());
        }
        Map<Long, BaseDetailResponse.Layout> layouts = new HashMap<>();
        List<BaseDetailResponse.Layout> layoutList = response.getLayout();
        if (layoutList != null) {
            for (BaseDetailResponse.Layout layout : layoutList) {
                if (layout != null) {
                    layouts.put(layout.getLayoutId(), layout);
                }
            }
        }
        List<BaseDetailResponse.LayoutData> dataList = response.getLayoutData();
        String uri = request != null ? request.getUri() : null;
        if (dataList != null) {
            for (BaseDetailResponse.LayoutData data : dataList) {
                if (data == null || data.getDataList() == null || data.getDataList().isEmpty()) {
                    continue;
                }
                BaseDetailResponse.Layout layout = layouts.get(data.getLayoutId());
                if (layout == null) {
                    Logger2.warn(TAG, "no layout for layoutId: " + data.getLayoutId());
                    continue;
                }
                int layoutType = layout.getLayoutType();
                if (layoutType < 0) {
                    Logger2.warn(TAG, "unknown card layout: " + layout.getLayoutName());
                    continue;
                }
                List<CardBean> cards = new ArrayList<>();
                for (Object item : data.getDataList()) {
                    if (item instanceof CardBean) {
                        cards.add((CardBean) item);
                    }
                }
                CardChunk chunk = provider.addCardChunk(layout.getLayoutId(), layoutType, layout.getMaxRows(),
                        cards, layout.getLayoutName());
                if (chunk != null) {
                    chunk.setTitle(uri);
                    chunk.setSourceKey(layout.getLayoutName());
                    chunk.applyCssRule(provider.cssStyleSheet, layout.getCssSelector());
                }
            }
        }
        provider.setHasMore(response.getHasNextPage() == 1);
        if (request != null) {
            provider.getExtraArgs().putInt("MaxPage", request.getReqPageNum());
        }
        if (notify) {
            provider.notifyPageLoaded();
        }
    }
}
