/*
 * Holds one chunk of a card list: an ordered list of CardBean entries, paging flags, a title, a
 * source key, a set of card keys for duplicate checks, and a CSS rule. Cards enter through the
 * constructor via init, or through addCards and insertCards. addCards calls insertCards, which
 * runs markLastCard after each change so only the final card is flagged as the chunk's last.
 * getCardAt reads positions relative to currentItem. checkAndAddKey records keys separately from
 * the card list, so the key set and the cards are not kept in step. The loading and fully-loaded
 * flags are plain state that callers set and read.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSSelector;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * CardChunk数据
 *
 */
public class CardChunk {

    public long chunkId;
    public CardGroup node;
    public List<CardBean> cards = new ArrayList<>();
    public int maxLine;
    /**
     * Base index for getCardAt; init resets it to 0.
     */
    public int currentItem = 0;
    public int swipeDownRefresh;
    public boolean fullyLoaded;
    public boolean loading;
    public String title;
    public String sourceKey;
    /**
     * Filled only by checkAndAddKey; removeCardById leaves keys here even after their card is
     * gone.
     */
    public Set<String> cardKeys = new HashSet<>();
    /**
     * Chunk对应的CSS规则
     */
    public CSSRule cssRule;


    public CardChunk(long id, CardGroup node, int maxLine, List<CardBean> data) {
        init(id, node, maxLine, data);
    }

    /**
     * 是否加载完全部数据
     */
    public void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    public void setMaxLine(int maxLine) {
    }

    /**
     * 在Chunk数据末尾添加一个数据集合。
     *
     * @param data 数据集合
     * @see #insertCards(int, java.util.List)
     */
    public void addCards(List<CardBean> data) {
        // Inserting at size() appends to the end, and insertCards then re-flags the last card.
        insertCards(size(), data);
    }

    public List<CardBean> getCards() {
        return cards;
    }

    /**
     * 返回Chunk数据的最后一个CardBean
     *
     * @return Chunk数据的最后一个CardBean, 不存在则返回null
     */
    public CardBean getLastCard() {
        // Returns null for an empty list instead of letting get(-1) throw.
        return isNullOrEmpty(cards) ? null : cards.get(size() - 1);
    }

    public String getTitle() {
        return title;
    }

    public int size() {
        return cards.size();
    }

    public boolean getFullyLoaded() {
        return fullyLoaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 重置最后一个CardBean的isChunkLast标志
     */
    public final void markLastCard() {
        // Every card is cleared first because a card appended or inserted after the old last card
        // would otherwise leave two cards flagged. For example, with 3 cards plus 2 appended,
        // index 2 is cleared and index 4 is set.
        if (isNullOrEmpty(cards)) {
            return;
        }

        int len = size();
        for (int i = 0; i < len; i++) {
            CardBean curBean = cards.get(i);
            curBean.setChunkLast(false);
            if (i == len - 1) {
                curBean.setChunkLast(true);
            }
        }
    }

    /**
     * 判断列表对象是否为空
     *
     * @param list 要判断的列表
     * @param <V>  元素类型
     * @return boolean
     */
    public final <V> boolean isNullOrEmpty(List<V> list) {
        return (list == null || list.isEmpty());
    }

    @Override
    public String toString() {
        // Prints only the card count as dataSource, never the cards themselves.
        return new StringBuilder(128).append("CardChunk {\n")
                .append("\tnode: ").append(node).append("\n")
                .append("\tmaxLine: ").append(maxLine).append("\n")
                .append("\tcurrentItem: ").append(currentItem).append("\n")
                .append("\tid: ").append(chunkId).append("\n")
                .append("\tswipeDownRefresh: ").append(swipeDownRefresh).append("\n")
                .append("\tdataSource: ").append(size()).append("\n")
                .append("}").toString();
    }

    /**
     * 初始化
     *
     * @param id      chunk id
     * @param node    节点CardGroup
     * @param maxLine 最大行数
     * @param data    chunk的初始数据集合
     */
    public void init(long id, CardGroup node, int maxLine, List<CardBean> data) {
        chunkId = id;
        this.node = node;
        this.maxLine = maxLine;
        // A null list adds nothing. A non-null list is appended to any cards already present
        // rather than replacing them, and unlike insertCards it does not run markLastCard.
        if (data != null) {
            cards.addAll(data);
        }
        currentItem = 0;
    }

    public void setCurrentItem(int currentItem) {
    }

    /**
     * 从Chunk中删除一个CardBean对象。
     *
     * @param id 卡片ID
     * @return 被删除的CardBean
     */
    public CardBean removeCardById(String id) {
        // A null or empty id, or an empty chunk, returns null without searching.
        if (isNullOrEmpty(cards) || TextUtils.isEmpty(id)) {
            return null;
        }
        // 从后往前找首个需要删除的卡片
        ListIterator<CardBean> iter = cards.listIterator(cards.size());
        // Only the last card whose key matches is removed. Returning right after the removal means
        // the iterator is never advanced over the changed list.
        while (iter.hasPrevious()) {
            CardBean card = iter.previous();
            if (id.equals(card.getCardKey())) {
                cards.remove(card);
                return card;
            }
        }
        return null;
    }

    /**
     * 设置当前chunk数据来源标识
     *
     * @param sourceKey chunk数据来源标识
     */
    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    /**
     * 当前chunk数据的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 卡片去重
     *
     * @param key cardkey
     * @return 该key是否已经存在
     * false 不存在该key，同时把它加入记录
     * true  存在
     */
    public boolean checkAndAddKey(String key) {
        // A null key is neither recorded nor counted as a duplicate.
        if (key == null) {
            return false;
        }
        // For example, a first call with key "a" stores it and returns false; a second call with
        // "a" returns true.
        boolean isExisted = cardKeys.contains(key);
        if (!isExisted) {
            cardKeys.add(key);
        }
        return isExisted;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 在索引位置添加一个数据集合
     *
     * @param index int，索引位置
     * @param data  数据集合
     * @see #addCards(List)
     */
    public void insertCards(int index, List<CardBean> data) {
        // A null list is ignored. index must lie in 0..size(), otherwise addAll throws
        // IndexOutOfBoundsException to the caller.
        if (data != null) {
            cards.addAll(index, data);
            markLastCard();
        }
    }

    public String getSourceKey() {
        return sourceKey;
    }

    /**
     * 获取相对当前的位移后的Card。
     *
     * @param offset 相对当前位置的位移，负数表示前移
     * @return CardBean
     */
    public CardBean getCardAt(int offset) {
        CardBean ret = null;
        int size = cards.size();
        // Only the upper bound is checked here. A negative result, such as currentItem 0 with
        // offset -1, reaches get, which throws; the exception is caught, so null is returned.
        if (currentItem + offset < size) {
            try {
                ret = cards.get(currentItem + offset);
            } catch (IndexOutOfBoundsException e) {
                // do nothing
            }
        }
        return ret;
    }

    //预留
    public void onSourceTag(String sourceTag) {
    }

    /**
     * 为Chunk应用CSS规则
     *
     * @param sheet 样式
     * @param path  节点路径
     * @see CSSRule
     */
    public void applyCssRule(CSSStyleSheet sheet, String path) {
        // A null sheet leaves any previously resolved rule in place.
        if (null != sheet) {
            CSSSelector selector = new CSSSelector(path);
            cssRule = selector.getRule(sheet.getRootRule());
        }
    }

    /**
     * 返回Chunk对应的CSS规则
     *
     * @return CSSRule
     * @see CSSRule
     */
    public CSSRule getCssRule() {
        return cssRule;
    }
}
