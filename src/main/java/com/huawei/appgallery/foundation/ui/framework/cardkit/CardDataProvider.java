/*
 * Holds a page's cards as an ordered list of chunks, each pairing a card group node with its card
 * beans and a row limit, and maps flat row positions onto those chunks. createCardChunk asks
 * CardNodeFactory for a node by card type; the chunk is then appended or inserted into the
 * copy-on-write list. getChunkPageCount counts rows for getTotalItemCount, findChunkByPosition and
 * resolveCardIndex, so all three agree on where each chunk starts. Listeners are told of page
 * loads and data changes, and cache flags decide when cached chunks are cleared.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.CardChunk;
import unnamed.CardGroup;
import unnamed.CardNodeFactory;

public class CardDataProvider {

    /**
     * Per node class simple name, the card keys seen so far by resolveCardTypeCode. A key's
     * 1-based place in its list becomes the upper part of the returned code, so the code stays the
     * same for the life of this provider.
     */
    public final Map<String, List<String>> cardIdsByType = new ConcurrentHashMap<>();

    private static final String TAG = "CardDataProvider";

    public Context appContext;

    public boolean fromCache = false;

    /**
     * Copy-on-write, so the reverse and forward iterators below walk a snapshot and do not fail if
     * chunks are added or cleared meanwhile.
     */
    public List<CardChunk> cardChunks = new CopyOnWriteArrayList<>();

    public DataChangeListener dataChangeListener = null;

    public PageLoadListener loadListener = null;

    /**
     * Compared with 2 in notifyPageLoaded; no other value is read here.
     */
    public int loadStatus;

    public boolean hasMore = true;

    public Bundle extraArgs = new Bundle();

    /**
     * Counter handed to each chunk made by createCardChunk, then incremented. It is never reset
     * here, and it also advances for chunks that are created but never added.
     */
    public int chunkIndex = 0;

    public enum PageMode {
        DEFAULT,
        NORMAL_PAGE,
        CSS_PAGE
    }

    /**
     * Stays DEFAULT until updatePageMode resolves it.
     */
    public PageMode pageMode = PageMode.DEFAULT;

    public String cacheTag;

    public CSSStyleSheet cssStyleSheet;

    public CardDataProvider(Context context) {
        // Keeps the application context, so the provider does not hold on to an Activity passed
        // in.
        this.appContext = context.getApplicationContext();
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * When paging is switched off, the card found by findLastCardBean is marked as the page's last
     * card; switching paging back on does not clear that mark.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!this.hasMore) {
            CardBean cardBean = findLastCardBean();
            if (cardBean != null) {
                cardBean.setPageLast(true);
            }
        }
    }

    /**
     * 获取分页共用数据。
     */
    public Bundle getExtraArgs() {
        return extraArgs;
    }

    public interface CardMarker {
    }

    public void setCardMarker(CardMarker cardMarker) {
    }

    /**
     * 获取卡片分片数。
     */
    public int getCardCount() {
        return cardChunks.size();
    }

    public List<CardChunk> getCardChunks() {
        return cardChunks;
    }

    /**
     * 查找最后一张卡片
     */
    public final CardBean findLastCardBean() {
        if (isNullOrEmpty(cardChunks)) {
            return null;
        }

        CardBean cardBean = null;
        // Starting past the end makes the walk go from the last chunk backward, skipping chunks
        // whose getLastCard is null.
        ListIterator<CardChunk> listIterator = cardChunks.listIterator(cardChunks.size());
        while (listIterator.hasPrevious()) {
            CardChunk cardChunk = listIterator.previous();
            cardBean = cardChunk.getLastCard();
            if (cardBean != null) {
                break;
            }
        }

        return cardBean;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    public boolean isEmpty() {
        return cardChunks.isEmpty();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 通知分页加载完毕
     */
    public void notifyPageLoaded() {
        // onPageLoaded fires only for a non-empty list in load status 2, while the data change
        // notice below goes out every time.
        if (loadListener != null && !cardChunks.isEmpty() && this.loadStatus == 2) {
            loadListener.onPageLoaded();
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (this.dataChangeListener != null) {
            this.dataChangeListener.onDataChanged();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(64).append(" CardDataProvider {\n")
                .append("\tsize: ").append(getCardCount())
                .append("\n\thasMore: ").append(hasMore)
                .append("\n\targ: ").append(extraArgs)
                .append("\n\tfromCache: ").append(fromCache)
                .append("\n}").toString();
    }

    public void setLoadListener(PageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface PageLoadListener {
        /**
         * 通知加载完毕。
         */
        void onPageLoaded();
    }

    public CardChunk addCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> cardBeans, String sourceTag) {
        // Uses the current size as the index, so the chunk is appended.
        return addCardChunk(chunkId, cardType, maxLine, cardBeans, sourceTag, cardChunks.size());
    }

    public CardChunk addCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> cardBeans, String sourceTag, int index) {
        CardChunk chunk = createCardChunk(chunkId, cardType, maxLine, cardBeans, sourceTag);
        if (chunk == null) {
            AppLogger.LOG.e("CardDataProvider", "addCardChunk, node == null, cardType = " + cardType);
            return null;
        }
        // The index must lie in 0..size, or the list throws IndexOutOfBoundsException.
        cardChunks.add(index, chunk);
        return chunk;
    }

    public CardChunk createCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> cardBeans, String sourceTag) {
        // A null node, for a card type the factory does not know, makes the whole call return
        // null.
        CardGroup groupNode = CardNodeFactory.createNode(appContext, cardType);
        if (groupNode == null) {
            AppLogger.LOG.e("CardDataProvider", "addCardChunk, node == null, cardType = " + cardType);
            return null;
        }

        CardChunk chunk = new CardChunk(chunkId, groupNode, maxLine, cardBeans);
        // Each new chunk takes the current counter value; for example, the third chunk created
        // gets 2.
        chunk.setCurrentItem(chunkIndex++);
        chunk.onSourceTag(sourceTag);

        return chunk;
    }

    public void insertCardChunks(List<CardChunk> chunks, int position) {
        if (isNullOrEmpty(chunks)) {
            AppLogger.LOG.e(TAG, "addCardChunks, cardChunks is empty");
            return;
        }
        // Null or empty input is logged and ignored; otherwise the chunks go in, in order,
        // starting at position.
        this.cardChunks.addAll(position, chunks);
    }

    /**
     * 清除分片数据
     */
    public void clearCardChunks() {
        if (this.cardChunks == null) {
            return;
        }
        // Tells the load listener before clearing, so a listening BaseRecycleViewAdapter reports
        // its visible holders invisible while their data still exists.
        if (loadListener != null && !cardChunks.isEmpty()) {
            loadListener.onPageLoaded();
        }
        this.cardChunks.clear();
    }

    /**
     * Returns null when there are no chunks or the id is empty. Otherwise it calls removeCardById
     * on each chunk from last to first and returns the first non-null result, so no earlier chunk
     * is asked after a match.
     */
    public CardBean findCardBean(String uris) {
        if (isNullOrEmpty(cardChunks)) {
            return null;
        }

        if (TextUtils.isEmpty(uris)) {
            return null;
        }

        CardBean cardBean = null;
        ListIterator<CardChunk> listIterator = cardChunks.listIterator(cardChunks.size());
        while (listIterator.hasPrevious()) {
            CardChunk cardChunk = listIterator.previous();
            cardBean = cardChunk.removeCardById(uris);
            if (cardBean != null) {
                break;
            }
        }

        return cardBean;
    }

    public int getCardIndexAt(int position) {
        // Gives the plain card type of the chunk holding this row, or -1 past the last row.
        return resolveCardIndex(position, false);
    }

    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    public int getTotalItemCount() {
        int count = 0;
        // Sums the same per-chunk row counts that the position lookups use.
        for (CardChunk chunkInfo : cardChunks) {
            count += getChunkPageCount(chunkInfo);
        }
        return count;
    }

    public CardChunk findChunkById(long chunkId) {
        Iterator<CardChunk> iterator = cardChunks.iterator();
        while (iterator.hasNext()) {
            CardChunk chunk = iterator.next();
            if (chunk.chunkId == chunkId) {
                return chunk;
            }
        }
        return null;
    }

    /**
     * Position is a row index across all chunks. Example: chunks of 3 and 2 rows, position 4: the
     * running total 3 is not above 4, so start becomes 3; the total 5 is, so the second chunk is
     * picked. Returns null past the last row.
     */
    public CardChunk findChunkByPosition(int position) {
        Iterator<CardChunk> iterator = cardChunks.iterator();
        int count = 0;
        int start = 0;
        CardChunk findChunk = null;
        while (iterator.hasNext()) {
            CardChunk chunk = iterator.next();
            int chunkCount = getChunkPageCount(chunk);
            count = count + chunkCount;
            if (count > position) {
                findChunk = chunk;
                // Overwrites the counter set at creation with the index of this row's first card,
                // e.g. (4-3) times cards per line.
                findChunk.currentItem = (position - start) * findChunk.node.getCardNumberPerLine();
                break;
            }
            start = start + chunkCount;
        }

        return findChunk;
    }

    /**
     * Picks the first chunk whose running row total reaches position+1, with start holding the
     * rows before it; ret stays -1 if no chunk qualifies. When cardTypeOnly is set and the node is
     * loadable, the result comes from resolveCardTypeCode; otherwise it is the node's card type.
     */
    public final int resolveCardIndex(int position, boolean cardTypeOnly) {
        int ret = -1;
        int start = 0;
        int count = 0;
        int end = position + 1;
        CardChunk lastChunk = null;
        for (CardChunk chunk : cardChunks) {
            int chunkCount = getChunkPageCount(chunk);
            count = count + chunkCount;
            if (end > count) {
                start = start + chunkCount;
                continue;
            }
            lastChunk = chunk;
            break;
        }

        if (cardTypeOnly && lastChunk != null && lastChunk.node.isLoadable()) {
            ret = resolveCardTypeCode(lastChunk, position, ret, count, start);
        } else if (lastChunk != null) {
            ret = lastChunk.node.getCardType();
        }

        return ret;
    }

    /**
     * Moves pos from start toward count, jumping one line's worth of slots while position+1 still
     * exceeds pos plus cards per line, and takes the card at the first pos that does not. That
     * card's key is found in, or appended to, its class's list. The code is the key's 1-based
     * place shifted left 16 bits plus the card type: the third key for type 7 gives (3<<16)+7 =
     * 196615. If no pos qualifies, ret comes back unchanged.
     */
    public final int resolveCardTypeCode(CardChunk lastChunk, int position, int ret, int count, int start) {
        for (int pos = start; pos < count; pos++) {
            if (position + 1 > pos + lastChunk.node.getCardNumberPerLine()) {
                pos = pos + lastChunk.node.getCardNumberPerLine() - 1;
                continue;
            }
            CardBean cardBean = lastChunk.cards.get(pos);

            String className = lastChunk.node.getClass().getSimpleName();
            List<String> cardIds = cardIdsByType.get(className);
            if (cardIds == null) {
                cardIds = new ArrayList<>();
                cardIdsByType.put(className, cardIds);
            }

            if (!cardIds.contains(cardBean.getCardKey())) {
                cardIds.add(cardBean.getCardKey());
                ret = (cardIds.size() << 16) + lastChunk.node.getCardType();
            } else {
                ret = ((cardIds.indexOf(cardBean.getCardKey()) + 1) << 16) + lastChunk.node.getCardType();
            }

            break;
        }
        return ret;
    }

    /**
     * Uses maxLine when it is non-negative and that many full rows fit in the cards. Otherwise it
     * adds 0.9 to cards per line and truncates to round up. Example: 5 cards, 2 per line, maxLine
     * 3: 6 > 5, so 2.5+0.9 = 3.4 gives 3; with maxLine 2, 4 <= 5 gives 2.
     */
    public int getChunkPageCount(CardChunk chunk) {
        int maxLine = chunk.maxLine;
        int tmpCount;
        if (maxLine < 0 || (chunk.node.getCardNumberPerLine() * maxLine > chunk.size())) {
            // 向上取整
            tmpCount = (int) (1.0f * chunk.size() / chunk.node.getCardNumberPerLine() + 0.9f);
        } else {
            tmpCount = maxLine;
        }

        return tmpCount;
    }


    /**
     * 设置缓存数据的标志
     */
    public void updateCacheState(boolean fromCache, boolean hasCache) {
        // A cached load only sets the flag. The next non-cached load clears the cached chunks
        // through clearCardChunks and drops the flag, if hasCache is true; without hasCache both
        // stay.
        if (fromCache) {
            this.fromCache = true;
        } else if (this.fromCache && hasCache) {
            clearCardChunks();
            this.fromCache = false;
        }
    }

    /**
     * following forces a fresh choice. Otherwise a mode already resolved stays, so a style sheet
     * set later takes effect only after a call with following set.
     */
    public void updatePageMode(boolean following) {
        if (following) {
            this.pageMode = PageMode.DEFAULT;
        }

        if (this.pageMode == PageMode.DEFAULT) {
            this.pageMode = cssStyleSheet == null ? PageMode.NORMAL_PAGE : PageMode.CSS_PAGE;
        }
    }

    public final <V> boolean isNullOrEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }
}
